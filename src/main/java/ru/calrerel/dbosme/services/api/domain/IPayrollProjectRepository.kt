/*
 * Declares the suspend data-access calls for payroll registries and employees. It matches
 * IPayrollProjectInteractor in method set and signatures, so an interactor can forward each call
 * unchanged. Only getRegistryList has nullable paging arguments.
 */
package ru.calrerel.dbosme.services.api.domain

import ru.calrerel.dbosme.services.api.domain.model.EmployeeEntity
import ru.calrerel.dbosme.services.api.domain.model.EmployeeInfoEntity
import ru.calrerel.dbosme.services.api.domain.model.IModifyPreSignResult
import ru.calrerel.dbosme.services.api.domain.model.IModifySignResult
import ru.calrerel.dbosme.services.api.domain.model.Registries
import ru.calrerel.dbosme.services.api.domain.model.RegistryInfo
import ru.calrerel.dbosme.services.api.domain.model.RegistryModifySignRequest
import ru.calrerel.dbosme.services.api.domain.model.RegistryPreSignData
import ru.calrerel.dbosme.services.api.domain.model.RegistryPreSignResult
import ru.calrerel.dbosme.services.api.domain.model.RegistryRequest
import ru.calrerel.dbosme.services.api.domain.model.RegistryResult
import ru.calrerel.dbosme.services.api.domain.model.RegistrySentResult
import ru.calrerel.dbosme.services.api.domain.model.RegistrySignRequest
import ru.calrerel.dbosme.services.api.domain.model.RegistrySignResult

interface IPayrollProjectRepository {
    /**
     * page, limit and lastDoc are nullable. Paging state comes back in Registries.
     */
    suspend fun getRegistryList(
        regNum: String,
        page: Int?,
        limit: Int?,
        lastDoc: String?
    ): Registries

    suspend fun getRegistryInfo(regNum: String, registryId: String): RegistryInfo

    /**
     * Returns EmployeeEntity rows with residency and card number, unlike the EmployeeInfoEntity
     * from getEmployeeInfo.
     */
    suspend fun getEmployeeList(regNum: String): List<EmployeeEntity>

    /**
     * Takes an EmployeeInfoEntity, whose employeeId may be null, and reports the outcome only as a
     * Boolean.
     */
    suspend fun saveEmployee(entity: EmployeeInfoEntity): Boolean

    /**
     * Returns the same type that saveEmployee accepts, so a fetched record can be passed back to
     * it.
     */
    suspend fun getEmployeeInfo(employeeId: String): EmployeeInfoEntity

    suspend fun deleteEmployee(employeeId: String): Boolean

    suspend fun importRegistry(request: RegistryRequest): RegistryResult

    /**
     * Pre-sign takes RegistryPreSignData, while registrySign takes a separate RegistrySignRequest.
     */
    suspend fun registryPreSign(data: RegistryPreSignData): RegistryPreSignResult

    suspend fun registrySign(request: RegistrySignRequest): RegistrySignResult

    suspend fun registryModifyPreSign(request: RegistryModifySignRequest): IModifyPreSignResult

    /**
     * Shares RegistryModifySignRequest with registryModifyPreSign; the result carries registryId
     * and status.
     */
    suspend fun registryModifySign(request: RegistryModifySignRequest): IModifySignResult

    suspend fun getRegistrySentResult(registryId: String, withPayDoc: Boolean): RegistrySentResult
}
