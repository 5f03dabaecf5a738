// Stand-in for the Mellelor chat SDK (ru.mellelor.android.sdk), which no registry serves: only the members the
// chat widget calls. The account name is the chat server's address; calls go to it as plain HTTP with JSON.
package ru.mellelor.android.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.JsonObject

object Mellelor {
    @JvmStatic
    fun newSessionBuilder() = SessionBuilder()

    class SessionBuilder {
        private var account = ""
        private var location = ""
        private var clearVisitorData = false
        private var visitorFields: JsonObject? = null
        private var errorHandler: (MellelorError<*>) -> Unit = {}
        private var notFatalErrorHandler: (MellelorError<*>) -> Unit = {}

        fun setContext(context: Context) = this
        fun setAccountName(accountName: String) = apply { account = accountName }
        fun setLocation(location: String) = apply { this.location = location }
        fun setClearVisitorData(clear: Boolean) = apply { clearVisitorData = clear }
        fun setVisitorFieldsJson(fields: JsonObject) = apply { visitorFields = fields }
        fun setErrorHandler(handler: (MellelorError<*>) -> Unit) = apply { errorHandler = handler }
        fun setNotFatalErrorHandler(handler: (MellelorError<*>) -> Unit) = apply { notFatalErrorHandler = handler }

        /** The session calls back on the thread that builds it. */
        fun build(callback: MellelorSession.SessionCallback): MellelorSession = MellelorSession(
            ChatHttp(account.trimEnd('/'), location), Handler(Looper.myLooper() ?: Looper.getMainLooper()),
            callback, errorHandler, visitorFields, clearVisitorData
        )
    }
}

class MellelorError<T>(val errorType: T?, val errorString: String?)
