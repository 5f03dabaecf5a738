/*
 * Sends the check request for the organization id held in OrganizationStorage and discards the
 * returned BusinessModel.
 */
package ru.calrerel.dbosme.core.service

import ru.calrerel.dbosme.core.storage.OrganizationStorage

class ServiceInteractor(
    private val api: ServiceApi,
    private val organizationStorage: OrganizationStorage
) {

    suspend fun check() {
        api.check(orgId = organizationStorage.organizationId)

    }
}
