/*
 * Passes payroll-project requests for employees and registries straight through to the injected
 * repository and returns its results unchanged. No state is kept here, and no argument is checked,
 * defaulted or transformed. All behaviour therefore comes from the repository, including how
 * nullable paging values are read and whether signing steps must come in a set order. Any
 * exception thrown by the repository is not caught here and reaches the caller.
 */
package ru.calrerel.dbosme.services.domain

import ru.calrerel.dbosme.services.api.domain.IPayrollProjectInteractor
import ru.calrerel.dbosme.services.api.domain.IPayrollProjectRepository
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
 * The repository is a public val, so any holder of this interactor can also call the repository
 * directly and skip these methods.
 */
class PayrollProjectInteractor(
    val repository: IPayrollProjectRepository
) : IPayrollProjectInteractor {

    override suspend fun getEmployeeInfo(employeeId: String): EmployeeInfoEntity {
        return repository.getEmployeeInfo(employeeId)
    }

    override suspend fun getEmployeeList(regNum: String): List<EmployeeEntity> {
        return repository.getEmployeeList(regNum)
    }

    override suspend fun getRegistryInfo(
        regNum: String,
        registryId: String
    ): RegistryInfo {
        return repository.getRegistryInfo(regNum, registryId)
    }

    override suspend fun getRegistryList(
        regNum: String,
        page: Int?,
        limit: Int?,
        lastDoc: String?
    ): Registries {
        // page, limit and lastDoc are forwarded exactly as given, nulls included; no default page
        // size or starting cursor is chosen at this layer.
        return repository.getRegistryList(regNum, page, limit, lastDoc)
    }

    override suspend fun importRegistry(request: RegistryRequest): RegistryResult {
        return repository.importRegistry(request)
    }

    /**
     * Modify pre-sign and modify sign take the same request type; nothing here makes the pre-sign
     * call happen before the sign call.
     */
    override suspend fun registryModifyPreSign(request: RegistryModifySignRequest): IModifyPreSignResult {
        return repository.registryModifyPreSign(request)
    }

    override suspend fun registryModifySign(request: RegistryModifySignRequest): IModifySignResult {
        return repository.registryModifySign(request)
    }

    /**
     * The pre-sign step takes RegistryPreSignData, not a request object, and its result is not
     * stored; a later registrySign call gets only what the caller puts into its
     * RegistrySignRequest.
     */
    override suspend fun registryPreSign(data: RegistryPreSignData): RegistryPreSignResult {
        return repository.registryPreSign(data)
    }

    override suspend fun registrySign(request: RegistrySignRequest): RegistrySignResult {
        return repository.registrySign(request)
    }

    override suspend fun getRegistrySentResult(
        registryId: String,
        withPayDoc: Boolean
    ): RegistrySentResult {
        // withPayDoc is passed through untouched; whether it adds payment-document data to the
        // result is decided by the repository.
        return repository.getRegistrySentResult(registryId, withPayDoc)
    }

    /**
     * The Boolean is the repository's own answer; a repository exception is not turned into false
     * here.
     */
    override suspend fun deleteEmployee(employeeId: String): Boolean {
        return repository.deleteEmployee(employeeId)
    }

    override suspend fun saveEmployee(entity: EmployeeInfoEntity): Boolean {
        return repository.saveEmployee(entity)
    }
}
