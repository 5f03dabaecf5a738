/*
 * Same methods as the api-level events interface, and EventsCategoryInteractor implements this
 * package's copy.
 */
package ru.calrerel.dbosme.creditbid.domain

import ru.calrerel.dbosme.creditbid.api.data.EventsCategoryResponse

interface IEventsCategoryInteractor {
    suspend fun loadEventsByCategory(onlyNew: Boolean, page: Int, size: Int, types: List<String>): EventsCategoryResponse
    suspend fun readEvent(eventId: String)
}
