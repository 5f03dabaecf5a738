/*
 * Fetches the MCC list by passing the caller's query and limit to the API together with the stored
 * organization id, and returns only the list from the response.
 */
package ru.calrerel.dbosme.sbp.registration.data

import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.sbp.registration.api.domain.ISbpRegistrationRepository
import ru.calrerel.dbosme.sbp.registration.api.domain.model.Mcc

internal class SbpRegistrationRepository(
    private val api: SbpRegistrationApi,
    private val organizationStorage: OrganizationStorage,
) : ISbpRegistrationRepository {

    override suspend fun getMccList(
        query: String?,
        limit: Int?,
    ): List<Mcc> {
        // The limit goes out as the count parameter, and a null query or limit is passed on
        // unchanged.
        return api.getSbpMccList(
            orgId = organizationStorage.organizationId.toLong(),
            query = query,
            count = limit,
        ).mccList
    }
}
