/*
 * Event queries for the current organization over CreditBidApi. The class is open, and
 * CreditBidEvents extends it with its status lookup.
 */
package ru.calrerel.dbosme.creditbid.domain

import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.creditbid.api.data.EventRequest
import ru.calrerel.dbosme.creditbid.api.data.EventsCategoryResponse
import ru.calrerel.dbosme.creditbid.api.network.CreditBidApi
import ru.calrerel.dbosme.creditbid.api.network.getEventByCategory
import ru.calrerel.dbosme.creditbid.api.network.readEventById

open class EventsCategoryInteractor(private val api: CreditBidApi,
                               private val organizationStorage: OrganizationStorage) : IEventsCategoryInteractor {

    override suspend fun loadEventsByCategory(onlyNew: Boolean, page: Int, size: Int, types: List<String>): EventsCategoryResponse {
        // Read on each call rather than cached at construction.
        val organizationId = organizationStorage.organizationId
        // Arguments follow EventRequest's order, size before page, and swapping them would send
        // the page number as the size.
        return api.getEventByCategory(request = EventRequest(organizationId, onlyNew, size, page, types))
    }

    override suspend fun readEvent(eventId: String) {
        api.readEventById(id = eventId)
    }
}
