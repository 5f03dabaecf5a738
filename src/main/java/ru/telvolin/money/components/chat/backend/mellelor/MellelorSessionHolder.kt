/*
 * Keeps the current session and tells listeners when it comes up or goes down, replaying the
 * present state to each new listener. Stream access is posted to the handler's thread. Any
 * exception there drops the stored session without telling listeners, so later calls find no
 * stream until onSessionUp runs again.
 */
package ru.telvolin.money.components.chat.backend.mellelor

import android.os.Handler
import ru.mellelor.android.sdk.MessageStream
import ru.mellelor.android.sdk.MellelorError
import ru.mellelor.android.sdk.MellelorSession

/**
 * Manages the currently used session.
 * Propagates the session errors to subscribers.
 */
class MellelorSessionHolder(private val handler: Handler) {
    private var session: MellelorSession? = null
    private val listeners = mutableListOf<(SessionState) -> Unit>()

    init {
        session?.let { onSessionUp(it) }
    }

    sealed class SessionState {
        data class Up(val session: MellelorSession) : SessionState()
        object SessionDown : SessionState()
    }

    fun addListener(listener: (SessionState) -> Unit) {
        listeners += listener
        // A new listener gets SessionDown or Up for the present session at once, so it does not
        // wait for the next change.
        listener(
            when (session) {
                null -> SessionState.SessionDown
                else -> SessionState.Up(session!!)
            }
        )
    }

    fun onSessionLost(error: MellelorError<*>) {
        this.session = null
        // Listeners run on the caller's thread, in the order they were added.
        listeners.forEach { it(SessionState.SessionDown) }
    }

    fun onSessionUp(session: MellelorSession) {
        this.session = session
        listeners.forEach { it(SessionState.Up(session)) }
    }

    /**
     * Calls [action] with an active stream if there's one, or nothing otherwise.
     */
    fun withStream(action: (MessageStream) -> Unit) {
        handler.post {
            try {
                session?.stream?.let {
                    action(it)
                }
            } catch (e: Exception) {
                session = null
            }
        }
    }

    /**
     * Calls [action] with an active stream if there's one, calls [onFailure] with the exception otherwise.
     */
    fun withStreamOrFail(action: (MessageStream) -> Unit, onFailure: (Exception) -> Unit) {
        handler.post {
            try {
                val stream = session?.stream
                // onFailure also receives exceptions thrown by action itself, after the session is
                // cleared.
                if (stream != null) action(stream) else onFailure(Exception("No stream"))
            } catch (e: Exception) {
                session = null
                onFailure(e)
            }
        }
    }
}
