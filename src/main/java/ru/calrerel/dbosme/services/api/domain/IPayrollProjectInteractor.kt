/*
 * Declares the suspend operations for payroll registries and their employees. These cover paged
 * registry lists and details; listing, saving, looking up and deleting employees; registry import;
 * paired pre-sign and sign calls for new and for modified registries; and a query for a registry's
 * sent result. Callers pass regNum to scope list and detail queries.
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

/**
 * Has the same methods and signatures as IPayrollProjectRepository, one for one.
 */
interface IPayrollProjectInteractor {
    /**
     * page, limit and lastDoc may be null. Registries returns lastDoc, lastPage
     * and pageNum for requesting further pages.
     */
    suspend fun getRegistryList(
        regNum: String,
        page: Int?,
        limit: Int?,
        lastDoc: String?
    ): Registries

    suspend fun getRegistryInfo(regNum: String, registryId: String): RegistryInfo

    suspend fun getEmployeeList(regNum: String): List<EmployeeEntity>

    suspend fun saveEmployee(entity: EmployeeInfoEntity): Boolean

    suspend fun getEmployeeInfo(employeeId: String): EmployeeInfoEntity

    suspend fun deleteEmployee(employeeId: String): Boolean

    suspend fun importRegistry(request: RegistryRequest): RegistryResult

    /**
     * New registries use two request types: RegistryPreSignData here and RegistrySignRequest for
     * registrySign.
     */
    suspend fun registryPreSign(data: RegistryPreSignData): RegistryPreSignResult

    suspend fun registrySign(request: RegistrySignRequest): RegistrySignResult

    /**
     * Both modify steps take the same RegistryModifySignRequest; this one yields an otpId and a
     * phone.
     */
    suspend fun registryModifyPreSign(request: RegistryModifySignRequest): IModifyPreSignResult

    suspend fun registryModifySign(request: RegistryModifySignRequest): IModifySignResult

    /**
     * Takes registryId alone, without regNum, plus the withPayDoc flag.
     */
    suspend fun getRegistrySentResult(registryId: String, withPayDoc: Boolean): RegistrySentResult
}
