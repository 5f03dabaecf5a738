/*
 * Bridges the document count API to the domain interface. Each call reads the organization id from
 * OrganizationStorage, so a changed organization is picked up on the next request.
 */
package ru.calrerel.dbosme.documentsmenu.domain

import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.documentsmenu.api.data.DocumentsMenuApi
import ru.calrerel.dbosme.documentsmenu.api.data.EventCountRequest
import ru.calrerel.dbosme.documentsmenu.api.data.EventsResponse
import ru.calrerel.dbosme.documentsmenu.api.domain.IEventCountInteractor

/**
 * Holds no state of its own besides the two dependencies.
 */
class EventCountInteractor constructor(private val api: DocumentsMenuApi,
                                       private val organizationStorage: OrganizationStorage) : IEventCountInteractor {

    /**
     * The path client id is left to the API method's default, so only the request body varies
     * between calls.
     */
    override suspend fun getEventCount(): EventsResponse {
        return api.getEventCountAsync(request = EventCountRequest(organizationStorage.organizationId))
    }
}
