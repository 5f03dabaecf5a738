/*
 * Implements IStatusesRepository on top of StatusesApi. It reads the organization id from
 * OrganizationStorage on every call, so callers never supply it themselves.
 */
package ru.calrerel.dbosme.notifications.data

import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.notifications.api.domain.IStatusesRepository
import ru.calrerel.dbosme.notifications.api.domain.model.IStatusReadRequest
import ru.calrerel.dbosme.notifications.data.model.StatusListResponse
import ru.calrerel.dbosme.notifications.data.model.StatusReadRequest

class StatusesRepository(
    private val api: StatusesApi,
    private val organizationStorage: OrganizationStorage
) : IStatusesRepository {

    override suspend fun getStatusList(): StatusListResponse {
        return api.getStatusList(orgId = organizationStorage.organizationId)
    }

    /**
     * Converts the domain request into the wire-level StatusReadRequest and adds orgId. The
     * BusinessModel returned by the API is ignored, so this method gives callers no result.
     */
    override suspend fun readStatus(request: IStatusReadRequest) {
        api.readStatus(
            request = StatusReadRequest(
                orgId = organizationStorage.organizationId,
                requestIds = request.requestIds
            )
        )
    }
}
