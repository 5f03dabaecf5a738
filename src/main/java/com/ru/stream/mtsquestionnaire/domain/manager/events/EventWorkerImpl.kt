/*
 * Sends collected event names to the repository in batches and passes any poll it returns to
 * action. sendEvents moves the whole shared list into one batch, sets moratorium and schedules
 * delayedTask. After requestInterval seconds that task lifts moratorium and checks again, so at
 * most one request starts per interval. On NotConnected the batch is returned to the shared list
 * and resent with the same params once the network comes back; the other listed errors drop it.
 */
package com.ru.stream.mtsquestionnaire.domain.manager.events

import android.os.Handler
import com.ru.stream.mtsquestionnaire.common.TnpsLogger
import com.ru.stream.mtsquestionnaire.common.connections.NetworkObserver
import com.ru.stream.mtsquestionnaire.common.connections.ObtainNetworkListener
import com.ru.stream.mtsquestionnaire.data.models.PollToShow
import com.ru.stream.mtsquestionnaire.domain.entity.TnpsError
import com.ru.stream.mtsquestionnaire.domain.repository.Repository
import java.util.concurrent.TimeUnit

internal class EventWorkerImpl constructor(
    private val repository: Repository,
    private val connectionChecker: NetworkObserver,
    private val requestInterval: Long,
    private val requestTimeout: Long,
    private val logger: TnpsLogger?,
    private var action: (poll: PollToShow) -> Unit = {}
) : EventWorker {

    private lateinit var handler: Handler

    private var sharedEvents = mutableListOf<String>()
    private var dispatchedEvents = listOf<String>()
    private var dispatchedParams: Map<String, Any?> = emptyMap()

    // Set by each send; while it is set, checkEvents does nothing and new events just wait in
    // sharedEvents.
    private var moratorium = false

    private val delayedTask = Runnable {
        moratorium = false
        checkEvents()
    }

    private val obtainNetworkListener = object : ObtainNetworkListener {
        override val autoRemove = true
        override fun onObtain() {
            handler.post {
                sendEvents(dispatchedParams)
            }
        }
    }

    override fun setHandler(handler: Handler) {
        this.handler = handler
    }

    override fun shareEvents(events: MutableList<String>) {
        this.sharedEvents = events
    }

    private fun doOnError(e: TnpsError) {
        logger?.logError(Exception(e))
        // Only NotConnected leads to a resend. For the other listed errors the batch is discarded,
        // because sharedEvents was already cleared, and ParserError changes nothing.
        when (e) {
            is TnpsError.NotConnected -> handleNotConnected()
            is TnpsError.EmptyAppData,
            is TnpsError.Timeout,
            is TnpsError.Unknown,
            is TnpsError.UnknownHost -> dispatchedEvents = emptyList()
            else -> Unit
        }
    }

    private fun doOnSuccess(poll: PollToShow) {
        handler.post {
            action.invoke(poll)
        }
    }

    private fun handleNotConnected() {
        // The batch goes back to the shared list for resending, on the event thread where
        // delayedTask runs too. Moratorium is kept on and delayedTask cancelled, so only the
        // network listener, whose send is posted after this, sends again.
        handler.post {
            moratorium = true
            sharedEvents.addAll(dispatchedEvents)
            dispatchedEvents = emptyList()
            logger?.logInfo("Events returned in sdk: dispatched -> $dispatchedEvents, in sdk -> $sharedEvents")
            handler.removeCallbacks(delayedTask)
        }
        connectionChecker.addObtainNetworkListener(obtainNetworkListener)
    }

    override fun checkEvents(params: Map<String, Any?>) {
        // When either check returns early, the params of this call are dropped, and the later
        // delayedTask check sends with an empty map.
        if (sharedEvents.isEmpty()) return
        if (moratorium) return
        sendEvents(params)
    }

    private fun sendEvents(params: Map<String, Any?>) {
        moratorium = true
        // map builds a new list, so clearing sharedEvents next does not empty the batch held for
        // the request.
        dispatchedEvents = sharedEvents.map { it }
        // Kept so that the network listener can resend with these params.
        dispatchedParams = params
        sharedEvents.clear()
        logger?.logInfo("Try to send events: dispatched -> $dispatchedEvents, in sdk -> $sharedEvents")
        repository.getReadyToShowPoll(
            events = dispatchedEvents,
            params = params,
            timeout = requestTimeout,
            doOnSuccess = ::doOnSuccess,
            doOnError = ::doOnError
        )
        // For example, a requestInterval of 30 schedules delayedTask after 30000 ms, whether or
        // not the request has finished.
        handler.postDelayed(delayedTask, TimeUnit.SECONDS.toMillis(requestInterval))
    }
}
