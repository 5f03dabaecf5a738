/*
 * Adapts the payroll-project API to the domain repository interface: each method reads the
 * organization id from organizationStorage, calls one PayrollProjectApi endpoint and then maps or
 * unwraps the response. Employee methods turn nullable response fields into entity fields. Save
 * and delete report success only by whether the response carries employeeResult. Registry methods
 * cover listing, details, file import, and a pre-sign and sign pair both for signing a registry
 * and for modifying one. File uploads are sent as multipart parts whose field names come from the
 * companion constants, and the class keeps no state beyond its two injected dependencies.
 */
package ru.calrerel.dbosme.services.data

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import ru.calrerel.dbosme.core.storage.OrganizationStorage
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
import ru.calrerel.dbosme.services.api.domain.model.RegistryType
import ru.calrerel.dbosme.services.data.model.EmployeeRequest
import ru.calrerel.dbosme.services.data.model.RegistryModifyPreSignInfo
import ru.calrerel.dbosme.services.data.model.RegistryModifyPreSignRequest

class PayrollProjectRepository(
    private val api: PayrollProjectApi,
    private val organizationStorage: OrganizationStorage
) : IPayrollProjectRepository {

    override suspend fun getEmployeeList(regNum: String): List<EmployeeEntity> {
        val employees = api.getEmployees(
            orgId = organizationStorage.organizationId,
            regNum = regNum
        ).employees
        // A null employee list yields an empty list, and a missing id, name, account or card
        // number becomes an empty string, while isResident passes through unchanged.
        return employees?.map { EmployeeEntity(it.employeeId.orEmpty(), it.fullName.orEmpty(), it.isResident, it.accountNumber.orEmpty(), it.cardNumber.orEmpty()) } ?: emptyList()
    }

    override suspend fun saveEmployee(entity: EmployeeInfoEntity): Boolean {
        val request = EmployeeRequest(
            entity.employeeId,
            organizationStorage.organizationId,
            entity.fio,
            entity.accountNumber
        )
        // Only the presence of employeeResult counts as success; its content is never inspected.
        val result = api.saveEmployee(request = request).employeeResult
        return result != null
    }

    override suspend fun deleteEmployee(employeeId: String): Boolean {
        val response = api.deleteEmployee(organizationId = organizationStorage.organizationId, employeeId = employeeId)
        // As in saveEmployee, a response without employeeResult maps to false rather than an
        // exception.
        return response.employeeResult != null
    }

    override suspend fun getEmployeeInfo(employeeId: String): EmployeeInfoEntity {
        // employeeId is passed through without a default, unlike fio and accountNumber.
        val response = api.getEmployeeInfo(organizationId = organizationStorage.organizationId, employeeId  = employeeId)
        return EmployeeInfoEntity(
            response.employeeId,
            response.fio.orEmpty(),
            response.accountNumber.orEmpty()
        )
    }


    //MARK: Работа с реестрами

    override suspend fun getRegistryList(regNum: String, page: Int?, limit: Int?, lastDoc: String?): Registries {
        // The page, limit and lastDoc paging arguments and the Registries response pass through
        // unchanged.
        return api.getRegistries(
            orgId = organizationStorage.organizationId,
            regNum = regNum,
            page = page,
            limit = limit,
            lastDoc = lastDoc
        )
    }


    override suspend fun getRegistryInfo(regNum: String, registryId: String): RegistryInfo {
        val data = api.getRegistryInfo(
            orgId = organizationStorage.organizationId,
            regNum = regNum,
            registryId = registryId
        )
        // A response without registryInfo throws NullPointerException here, and it propagates out
        // of this suspend call.
        return data.registryInfo!!
    }


    override suspend fun importRegistry(request: RegistryRequest): RegistryResult {
        // If mimeType cannot be parsed, toMediaTypeOrNull gives null and the body carries no
        // content type. The part is named by the request's fileName, not the file's own name.
        val filePart = request.file.asRequestBody(request.mimeType.toMediaTypeOrNull()).let {
            MultipartBody.Part.createFormData(REQUEST_BODY_PART_FILE_NAME, request.fileName, it)
        }

        // The registry type is always PAY, whatever the request holds.
        val registryTypePart = MultipartBody.Part.createFormData(REQUEST_BODY_REGISTRY_TYPE, RegistryType.PAY.value)
        return api.importRegistry(
            orgId = organizationStorage.organizationId,
            regNum = request.regNum,
            fileData = filePart,
            registryType = registryTypePart
        ).registryResult
    }


    /**
     * A response without result throws NullPointerException.
     */
    override suspend fun registryPreSign(data: RegistryPreSignData): RegistryPreSignResult {
        return api.registryPreSign(
            orgId = organizationStorage.organizationId,
            regNum = data.regNum,
            registryId = data.registryId
        ).result!!
    }


    /**
     * The domain RegistrySignRequest is copied into the data-layer class of the same simple name,
     * which is why that class is fully qualified.
     */
    override suspend fun registrySign(request: RegistrySignRequest): RegistrySignResult {
        return api.registrySign(
            orgId = organizationStorage.organizationId,
            regNum = request.regNum,
            registryId = request.registryId,
            request = ru.calrerel.dbosme.services.data.model.RegistrySignRequest(
                crc = request.crc,
                otpId = request.otpId,
                pwd = request.pwd
            )
        ).result
    }


    /**
     * A null type, a null type.type or a null hash throws NullPointerException before any network
     * call, as does a response without result.
     */
    override suspend fun registryModifyPreSign(request: RegistryModifySignRequest): IModifyPreSignResult {
        val result = api.registryModifyPreSign(
            orgId = organizationStorage.organizationId,
            regNum = request.regNum,
            request = RegistryModifyPreSignRequest (
                RegistryModifyPreSignInfo(
                    type = request.type?.type!!,
                    hash = request.hash!!
                )
            )
        ).result!!
        return result
    }


    override suspend fun registryModifySign(request: RegistryModifySignRequest): IModifySignResult {
        // crc, otpId, pwd, type, file and mimeType must all be non-null; any null throws before
        // the request is built. Each value travels as a plain multipart form field.
        val crcRequestBody  = MultipartBody.Part.createFormData(REQUEST_BODY_CRC, request.crc!!)
        val otpIdRequestBody = MultipartBody.Part.createFormData(REQUEST_BODY_OTPID, request.otpId!!)
        val pwdRequestBody  = MultipartBody.Part.createFormData(REQUEST_BODY_PWD, request.pwd!!)
        val typeRequestBody = MultipartBody.Part.createFormData(REQUEST_BODY_TYPE, request.type?.type!!)

        // Unlike importRegistry, the uploaded part is named by the file's own name.
        val fileName = request.file!!.name
        val filePart = request.file!!.asRequestBody(request.mimeType!!.toMediaTypeOrNull()).let {
            MultipartBody.Part.createFormData(REQUEST_BODY_PART_FILE_NAME, fileName, it)
        }
        val result = api.registryModifySign(
            orgId = organizationStorage.organizationId,
            regNum = request.regNum,
            crc = crcRequestBody,
            otpId = otpIdRequestBody,
            pwd = pwdRequestBody,
            type = typeRequestBody,
            fileData = filePart
        ).result!!
        return result
    }


    /**
     * withPayDoc is forwarded as given, and the response's result is returned without a null
     * check.
     */
    override suspend fun getRegistrySentResult(registryId: String, withPayDoc: Boolean): RegistrySentResult {
        val result = api.getRegistrySentResult(
            orgId = organizationStorage.organizationId,
            registryId = registryId,
            withPayDoc = withPayDoc
        ).result
        return result
    }

    /**
     * Multipart form-field names shared by importRegistry and registryModifySign; changing one
     * changes the field name sent on the wire.
     */
    companion object {
        private const val REQUEST_BODY_PART_FILE_NAME = "fileData"
        private const val REQUEST_BODY_REGISTRY_TYPE = "registryType"
        private const val REQUEST_BODY_PWD = "pwd"
        private const val REQUEST_BODY_TYPE = "type"
        private const val REQUEST_BODY_OTPID = "otpId"
        private const val REQUEST_BODY_CRC = "crc"
    }
}
