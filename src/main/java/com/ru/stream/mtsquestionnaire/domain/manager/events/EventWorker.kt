/*
 * Lets the event manager give a worker its handler, the shared event list and check triggers.
 */
package com.ru.stream.mtsquestionnaire.domain.manager.events

import android.os.Handler

internal interface EventWorker {
    fun setHandler(handler: Handler)
    fun shareEvents(events: MutableList<String>)
    fun checkEvents(params: Map<String, Any?> = emptyMap())
}
