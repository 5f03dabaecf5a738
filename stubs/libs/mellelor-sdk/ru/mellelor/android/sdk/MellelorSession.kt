// Stand-in for the Mellelor chat SDK's session (see Mellelor.kt).
package ru.mellelor.android.sdk

import android.os.Handler
import com.google.gson.JsonObject

class MellelorSession internal constructor(
    private val http: ChatHttp,
    private val handler: Handler,
    private val callback: SessionCallback,
    private val errorHandler: (MellelorError<*>) -> Unit,
    private val visitorFields: JsonObject?,
    private val clearVisitorData: Boolean,
) {
    interface SessionCallback {
        fun onSuccess()
        fun onFailure(sessionError: MellelorError<*>)
    }

    val stream = MessageStream(http, handler)
    private var started = false

    /** Opens the visitor's session on the server, then keeps polling it for events. */
    fun resume() {
        if (started) return
        try {
            val state = http.post("/session", JsonObject().apply {
                add("visitor", visitorFields)
                addProperty("clear", clearVisitorData)
            })
            stream.apply(state)
            started = true
            stream.startPolling { errorHandler(MellelorError(null, it.message)) }
            callback.onSuccess()
        } catch (e: Exception) {
            callback.onFailure(MellelorError(null, e.message))
        }
    }

    fun destroy() {
        started = false
        stream.stopPolling()
    }
}
