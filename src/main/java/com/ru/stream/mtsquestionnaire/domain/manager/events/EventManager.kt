package com.ru.stream.mtsquestionnaire.domain.manager.events

/**
 * Registered events are kept in order until a worker is set, then handed to it.
 */
internal interface EventManager {

    /**
     * Add new event to event storage.
     *
     * @param event Name of event.
     *
     * Event will be added to event storage and if the manager is initialized the worker checks events.
     */
    fun registerEvent(event: String, params: Map<String, Any?>)

    /**
     * Initialize EventWorker process, when it ready to process events.
     *
     * After initialization eventWorker start handling collected events in Event storage.
     * Events which was registered before initialization will be passed to EventWorker.
     */
    fun initialize(worker: EventWorker)
}
