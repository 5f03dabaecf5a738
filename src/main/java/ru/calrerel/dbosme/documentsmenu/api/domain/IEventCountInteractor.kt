package ru.calrerel.dbosme.documentsmenu.api.domain

import ru.calrerel.dbosme.documentsmenu.api.data.EventsResponse

/**
 * интерфейс интерактора для получения количества документов в разных статусом.
 */
interface IEventCountInteractor {

    /**
     * асинхронный метод для получения количества документов в разных статусом.
     */
    suspend fun getEventCount(): EventsResponse

}
