/*
 * Implements IServicesRepository over ServicesApi and unwraps each response to the single field
 * callers need. The organization id is read from OrganizationStorage on every call, so callers
 * pass no arguments.
 */
package ru.calrerel.dbosme.services.data

import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.services.api.domain.IServicesRepository
import ru.calrerel.dbosme.services.api.domain.model.IServiceModel
import ru.calrerel.dbosme.services.api.domain.model.SalaryInfo

class ServicesRepository(
    private val api: ServicesApi,
    private val organizationStorage: OrganizationStorage,
) : IServicesRepository {
    override suspend fun getServices(): List<IServiceModel> =
        api.getServices(orgId = organizationStorage.organizationId).services
    /**
     * Reduces the SBP status response to the isSbp flag inside its result.
     */
    override suspend fun getSbpStatus(): Boolean =
        api.getSbpStatus(orgId = organizationStorage.organizationId).result.isSbp

    override suspend fun getSalaryInfo(): List<SalaryInfo> {
        val response = api.getSalaryInfo(orgId = organizationStorage.organizationId)
        return response.salaryInfo
    }

}
