/*
 * Collects event names on its own HandlerThread and hands them to an EventWorker. Both methods
 * post to that thread, and the events list is shared with the worker, which drains it. Until
 * initialize runs, events only accumulate; initialize then gives the worker the handler and the
 * list and makes one check.
 */
package com.ru.stream.mtsquestionnaire.domain.manager.events

import android.os.Handler
import android.os.HandlerThread
import com.ru.stream.mtsquestionnaire.common.TnpsLogger

internal class EventManagerImpl constructor(
    private val logger: TnpsLogger?
) : EventManager {

    private val eventThread = HandlerThread("EventThread").apply { start() }
    private var eventHandler = Handler(eventThread.looper)

    private val events = mutableListOf<String>()

    private lateinit var eventWorker: EventWorker
    private var isInitialized = false

    @Synchronized
    override fun registerEvent(event: String, params: Map<String, Any?>) {
        eventHandler.post {
            events.add(event)
            logger?.logInfo("Added event $event -> $events")
            // Before initialization the event only waits in the list, and the params of this call
            // are not kept.
            if (!isInitialized) return@post
            eventWorker.checkEvents(params)
        }
    }

    @Synchronized
    override fun initialize(worker: EventWorker) {
        eventHandler.post {
            eventWorker = worker
            eventWorker.apply {
                setHandler(eventHandler)
                shareEvents(events)
            }
            isInitialized = true
            eventWorker.checkEvents()
        }
    }
}
