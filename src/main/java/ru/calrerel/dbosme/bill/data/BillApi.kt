package ru.calrerel.dbosme.bill.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.bill.data.request.BillCheckRequest
import ru.calrerel.dbosme.bill.data.request.BillListRequest
import ru.calrerel.dbosme.bill.data.request.BillSetStatusRequest
import ru.calrerel.dbosme.bill.data.response.BillCheckResponse
import ru.calrerel.dbosme.bill.data.response.BillExportResponse
import ru.calrerel.dbosme.bill.data.response.BillListResponse
import ru.calrerel.dbosme.bill.data.response.BillNumberResponse
import ru.calrerel.dbosme.bill.data.response.BillSetStatusResponse

/**
 * Every endpoint defaults clientSystemId to "dbosme", so callers usually pass only the
 * organization id and the request. getNumber keeps a trailing slash after the client system id. It
 * also defaults classType to "Invoice", so a plain call asks for the next bill number. All
 * functions are suspend and return the parsed response body. A non-2xx reply throws from Retrofit
 * instead of returning a body, so callers must expect exceptions rather than an empty response.
 */
interface BillApi {
    /**
     * Сервис проверки счёта.
     */
    @POST("/entity-outinvoice/outinvoice/1.0/{clientSystemId}/check")
    suspend fun check(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Body request: BillCheckRequest
    ): BillCheckResponse

    /**
     * Сервис выгрузки счёта
     * @param clientSystemId - Идентификатор организации в системе источнике.
     * @param orgId - Идентификатор организации в Системе идентификации и получения настроек, по заданным пределам полномочий.
     * @param docId - id выгружаемого счёта.
     */
    @GET("/entity-outinvoice/outinvoice/1.0/{clientSystemId}/export")
    suspend fun billExport(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Query("orgId") orgId: String,
        @Query("docId") docId: String
    ): BillExportResponse

    /**
     * Запрос получения очередного номера документа
     * @param clientSystemId - Идентификатор организации в системе источнике.
     * @param orgId - Идентификатор организации в Системе идентификации и получения настроек,
     * по заданным пределам полномочий.
     * @param classType - Тип классификатора.
     */
    @GET("/entity-outinvoice/getNumber/1.0/{clientSystemId}/")
    suspend fun getNumber(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Query("orgId") orgId: String,
        @Query("classType") classType: String = "Invoice"
    ): BillNumberResponse

    /**
     * Сервис получения списка счетов
     * @param clientSystemId - идентификатор организации в источнике.
     */
    @POST("/entity-outinvoice/outinvoice/1.0/{clientSystemId}/list")
    suspend fun getBillList(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Body request: BillListRequest
    ): BillListResponse

    /**
     * Сервис установки статуса счёта
     * @param clientSystemId - Идентификатор организации в системе источнике
     */
    @POST("/entity-outinvoice/outinvoice/1.0/{clientSystemId}/setStatus")
    suspend fun setBillStatus(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Body request: BillSetStatusRequest
    ): BillSetStatusResponse
}
