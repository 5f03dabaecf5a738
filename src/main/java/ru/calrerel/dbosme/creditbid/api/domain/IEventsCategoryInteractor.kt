/*
 * Queries a page of events filtered by type and issues the read call for one event id.
 */
package ru.calrerel.dbosme.creditbid.api.domain

import ru.calrerel.dbosme.creditbid.api.data.EventsCategoryResponse

interface IEventsCategoryInteractor {
    suspend fun loadEventsByCategory(onlyNew: Boolean, page: Int, size: Int, types: List<String>): EventsCategoryResponse
    suspend fun readEvent(eventId: String)
}
