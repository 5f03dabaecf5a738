package ru.calrerel.dbosme.services.data

import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.services.data.model.EmployeeInfoResponse
import ru.calrerel.dbosme.services.data.model.EmployeeRequest
import ru.calrerel.dbosme.services.data.model.EmployeeResponse
import ru.calrerel.dbosme.services.data.model.EmployeesResponse
import ru.calrerel.dbosme.services.data.model.RegistriesResponse
import ru.calrerel.dbosme.services.data.model.RegistryInfoResponse
import ru.calrerel.dbosme.services.data.model.RegistryModifyPreSignRequest
import ru.calrerel.dbosme.services.data.model.RegistryModifyPreSignResponse
import ru.calrerel.dbosme.services.data.model.RegistryModifySignResponse
import ru.calrerel.dbosme.services.data.model.RegistryPreSignResponse
import ru.calrerel.dbosme.services.data.model.RegistryResponse
import ru.calrerel.dbosme.services.data.model.RegistrySentResponse
import ru.calrerel.dbosme.services.data.model.RegistrySignRequest
import ru.calrerel.dbosme.services.data.model.RegistrySignResponse

/**
 * Описание АПИ по работе с реестрами по зарплатному проекту с версионированием
 */
interface PayrollProjectApi {
    /**
     * Получить список реестров
     */
    @GET("/entity-salary/1.0/{clientSystemId}/org/{orgId}/salary/{regNum}/registries")
    suspend fun getRegistries(
        @Path("clientSystemId")
        clientSystemId: String = "android",
        @Path("orgId")
        orgId: String,
        @Path("regNum")
        regNum: String,
        @Query("page") page: Int?,
        @Query("limit") limit: Int?,
        @Query("lastDoc") lastDoc: String?,
    ): RegistriesResponse

    /**
     * Получить информацию по реестру
     */
    @GET("/entity-salary/1.0/{clientSystemId}/org/{orgId}/salary/{regNum}/registries/{registryId}")
    suspend fun getRegistryInfo(
        @Path("clientSystemId")
        clientSystemId: String = "android",
        @Path("orgId")
        orgId: String,
        @Path("regNum")
        regNum: String,
        @Path("registryId")
        registryId: String,
    ): RegistryInfoResponse

    /**
     * Получить результат по реестру, ранее отправленному на обработку
     */
    @GET("/entity-salary/registry/1.0/{clientSystemId}/result")
    suspend fun getRegistrySentResult(
        @Path("clientSystemId")
        clientSystemId: String = "android",
        @Query("orgId")
        orgId: String,
        @Query("registryId")
        registryId: String,
        @Query("withPayDoc")
        withPayDoc: Boolean,
    ): RegistrySentResponse


    /**
     * Получить список сотрудников в ЗП
     */
    @GET("/entity-salary/1.0/{clientSystemId}/org/{orgId}/salary/{regNum}/employees")
    suspend fun getEmployees(
        @Path("clientSystemId")
        clientSystemId: String = "android",
        @Path("orgId")
        orgId: String,
        @Path("regNum")
        regNum: String,
    ): EmployeesResponse


    /**
     * Получить информацию о сотруднике в ЗП
     */
    @GET("entity-salary/employee/1.0/{clientSystemId}/info/")
    suspend fun getEmployeeInfo(
        @Path("clientSystemId")
        clientSystemId: String = "android",
        @Query("organizationId")
        organizationId: String,
        @Query("employeeId")
        employeeId: String
    ): EmployeeInfoResponse


    /**
     * Удалить сотрудника в ЗП
     */
    @DELETE("/entity-salary/employee/1.0/{clientSystemId}/")
    suspend fun deleteEmployee(
        @Path("clientSystemId")
        clientSystemId: String = "android",
        @Query("organizationId")
        organizationId: String,
        @Query("employeeId")
        employeeId: String
    ): EmployeeResponse

    /**
     * Добавить сотрудника к ЗП
     */
    @POST("/entity-salary/employee/1.0/{clientSystemId}")
    suspend fun saveEmployee(
        @Path("clientSystemId")
        clientSystemId: String = "android",
        @Body
        request: EmployeeRequest,
    ): EmployeeResponse


    /**
     * Загрузить реестр на Обработку
     */
    @Multipart
    @POST("/entity-salary/1.0/{clientSystemId}/org/{orgId}/salary/{regNum}/registry")
    suspend fun importRegistry(
        @Path("clientSystemId")
        clientSystemId: String = "android",
        @Path("orgId")
        orgId: String,
        @Path("regNum")
        regNum: String,
        @Part fileData: MultipartBody.Part,
        @Part registryType: MultipartBody.Part
    ): RegistryResponse


    /**
     * Подписать реестр. Этап 1. ПредПодписание
     */
    @POST("/entity-salary/1.0/{clientSystemId}/org/{orgId}/salary/{regNum}/registries/{registryId}/preSign")
    suspend fun registryPreSign(
        @Path("clientSystemId")
        clientSystemId: String = "android",
        @Path("orgId")
        orgId: String,
        @Path("regNum")
        regNum: String,
        @Path("registryId")
        registryId: String,
    ): RegistryPreSignResponse


    /**
     * Подписать реестр. Этап 2. Подписание
     */
    @POST("/entity-salary/1.0/{clientSystemId}/org/{orgId}/salary/{regNum}/registries/{registryId}/sign")
    suspend fun registrySign(
        @Path("clientSystemId")
        clientSystemId: String = "android",
        @Path("orgId")
        orgId: String,
        @Path("regNum")
        regNum: String,
        @Path("registryId")
        registryId: String,
        @Body
        request: RegistrySignRequest
    ): RegistrySignResponse

    /**
     * Подписать реестр на изменения. Этап 1. ПредПодписание
     */
    @POST("/entity-salary/1.0/{clientSystemId}/org/{orgId}/salary/{regNum}/modify/preSign")
    suspend fun registryModifyPreSign(
        @Path("clientSystemId")
        clientSystemId: String = "android",
        @Path("orgId")
        orgId: String,
        @Path("regNum")
        regNum: String,
        @Body
        request: RegistryModifyPreSignRequest
    ): RegistryModifyPreSignResponse


    /**
     * Подписать реестр на изменения. Этап 2. Подписание
     */
    @Multipart
    @POST("/entity-salary/1.0/{clientSystemId}/org/{orgId}/salary/{regNum}/modify/sign")
    suspend fun registryModifySign(
        @Path("clientSystemId")
        clientSystemId: String = "android",
        @Path("orgId")
        orgId: String,
        @Path("regNum")
        regNum: String,
        @Part crc: MultipartBody.Part,
        @Part otpId: MultipartBody.Part,
        @Part pwd: MultipartBody.Part,
        @Part type: MultipartBody.Part,
        @Part fileData: MultipartBody.Part
    ): RegistryModifySignResponse
}
