/*
 * Retrofit declarations for dictionary lookups: payment priorities, income codes, payment basis
 * codes, BCC and bank search, tax statuses, and counterparty address and receiver search. Every
 * method is a suspend function, and its path carries a client id that defaults to "dbosme", so
 * callers normally pass only a request body. The GET methods send no body, while the POST methods
 * send one of the request models. Each response is deserialized into its matching response class.
 */
package ru.calrerel.dbosme.select.api.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.calrerel.dbosme.select.api.data.model.request.FindAddressRequest
import ru.calrerel.dbosme.select.api.data.model.request.FindReceiverRequest
import ru.calrerel.dbosme.select.api.data.model.request.OrganizationAccountRequest
import ru.calrerel.dbosme.select.api.data.model.request.SearchRequest
import ru.calrerel.dbosme.select.api.data.model.response.AddressDictionaryResponse
import ru.calrerel.dbosme.select.api.data.model.response.BankCodeListResponse
import ru.calrerel.dbosme.select.api.data.model.response.BasisCodeListResponse
import ru.calrerel.dbosme.select.api.data.model.response.BccDcitionaryListResponse
import ru.calrerel.dbosme.select.api.data.model.response.CodeIncomeListResponse
import ru.calrerel.dbosme.select.api.data.model.response.FindReceiverResponse
import ru.calrerel.dbosme.select.api.data.model.response.PriorityDictionaryListResponse
import ru.calrerel.dbosme.select.api.data.model.response.TaxStatusDictionaryListResponse

interface DictionaryApi {

    /**
     * The clientId path segment defaults here, as it does in every method below, so callers can
     * omit it.
     */
    @GET("/entity-dbo/common/1.0/{clientId}/getPaymentPriorityList")
    suspend fun getDirectoryPriorityAsync(
        @Path("clientId") clientSystemId: String = "dbosme",
    ) : PriorityDictionaryListResponse

    @GET("/entity-dbo/common/1.0/{clientId}/incomeCodeList")
    suspend fun incomeCodeListAsync(
        @Path("clientId") clientSystemId: String = "dbosme",
    ) : CodeIncomeListResponse

    @GET("/entity-dbo/common/1.0/{clientId}/getPmtBasisCodeList")
    suspend fun getPmtBasisCodeListAsync(
        @Path("clientId") clientSystemId: String = "dbosme"
    ): BasisCodeListResponse

    /**
     * BCC search and bank search share SearchRequest, and so share its default limit of 20.
     */
    @POST("/entity-dbo/common/1.0/{clientId}/searchBCCs")
    suspend fun searchBCCsAsync(
        @Path("clientId") clientSystemId: String = "dbosme",
        @Body request: SearchRequest
    ): BccDcitionaryListResponse

    @POST("/entity-dbo/common/1.0/{clientId}/searchBank")
    suspend fun searchBankCodeAsync(
        @Path("clientId") clientSystemId: String = "dbosme",
        @Body request: SearchRequest
    ): BankCodeListResponse

    /**
     * This endpoint uses version 1.1 in its path, while the other common endpoints use 1.0.
     */
    @POST("/entity-dbo/common/1.1/{clientId}/getTaxStatusList")
    suspend fun getTaxStatusListAsync(
        @Path("clientId") clientSystemId: String = "dbosme",
        @Body request: OrganizationAccountRequest
    ): TaxStatusDictionaryListResponse

    /**
     * Address and receiver searches go to the entity-counterparty service rather than
     * entity-dbo/common.
     */
    @POST("/entity-counterparty/1.0/{clientId}/findAddress")
    suspend fun findAddress(
        @Path("clientId") clientSystemId: String = "dbosme",
        @Body request: FindAddressRequest
    ): AddressDictionaryResponse

    @POST("/entity-counterparty/1.0/{clientId}/findReceiver")
    suspend fun findReceiver(
        @Path("clientId") clientSystemId: String = "dbosme",
        @Body request: FindReceiverRequest
    ): FindReceiverResponse
}
