/*
 * Retrofit endpoint declarations for deposit services: listing, details, a pre-operation check,
 * and the transfer and close flows. Transfer and close each have presign, sign and result
 * endpoints that share the same response models, so their parsing is common. Every method is a
 * suspend call whose clientSystemId path segment defaults to "DBOSME"; on a non-success HTTP
 * status Retrofit throws instead of returning the model.
 */
package ru.calrerel.dbosme.deposit.api.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.deposit.api.data.DepositCheckApiModel
import ru.calrerel.dbosme.deposit.api.data.DepositClosePreSignRequest
import ru.calrerel.dbosme.deposit.api.data.DepositCloseSignRequest
import ru.calrerel.dbosme.deposit.api.data.DepositInfoResponseModel
import ru.calrerel.dbosme.deposit.api.data.DepositListResponseModel
import ru.calrerel.dbosme.deposit.api.data.DepositOperationPreSignResponseApiModel
import ru.calrerel.dbosme.deposit.api.data.DepositOperationResponseApiModel
import ru.calrerel.dbosme.deposit.api.data.DepositOperationSignResponseApiModel
import ru.calrerel.dbosme.deposit.api.data.DepositTransferPreSignRequest
import ru.calrerel.dbosme.deposit.api.data.DepositTransferSignRequest
import ru.calrerel.dbosme.deposit.api.domain.DepositOperationType

interface DepositApi {
    /**
     * No leading slash, so the path resolves relative to the base URL's own path; orgId travels as
     * a query parameter.
     */
    @GET("entity-deposit/list/1.1/{clientSystemId}/")
    suspend fun getDepositsList(
        @Path("clientSystemId") clientSystemId: String = "DBOSME",
        @Query("orgId") organizationId: String
    ): DepositListResponseModel

    @GET("entity-deposit/info/1.1/{clientSystemId}/")
    suspend fun getDepositInfo(
        @Path("clientSystemId") clientSystemId: String = "DBOSME",
        @Query("orgId") organizationId: String,
        @Query("accountNumber") accountNumber: String
    ): DepositInfoResponseModel

    /**
     * Version 1.2 looks the deposit up by id, where the 1.1 call above uses accountNumber; both
     * parse into DepositInfoResponseModel.
     */
    @GET("entity-deposit/info/1.2/{clientSystemId}/")
    suspend fun getDepositInfoNew(
        @Path("clientSystemId") clientSystemId: String = "DBOSME",
        @Query("orgId") organizationId: String,
        @Query("id") id: String
    ): DepositInfoResponseModel

    /**
     * A leading slash makes this and every later path resolve from the host root, dropping any
     * path in the base URL. The operType value comes from Retrofit's string conversion, which is
     * toString() unless a converter factory supplies one.
     */
    @GET("/entity-deposit/operation/1.0/{clientSystemId}/check")
    suspend fun checkDepositOperation(
        @Path("clientSystemId") clientSystemId: String = "DBOSME",
        @Query("orgId") organizationId: String,
        @Query("depId") depositId: String,
        @Query("operType") operationType: DepositOperationType
    ): DepositCheckApiModel

    /**
     * Presign posts the request object as the body through the configured converter; the close
     * trio below mirrors this transfer trio.
     */
    @POST("/entity-deposit/transfer/1.0/{clientSystemId}/presign")
    suspend fun depositTransferPreSign(
        @Path("clientSystemId") clientSystemId: String = "DBOSME",
        @Body request: DepositTransferPreSignRequest
    ): DepositOperationPreSignResponseApiModel

    @POST("/entity-deposit/transfer/1.0/{clientSystemId}/sign")
    suspend fun depositTransferSign(
        @Path("clientSystemId") clientSystemId: String = "DBOSME",
        @Body request: DepositTransferSignRequest
    ): DepositOperationSignResponseApiModel

    /**
     * Result lookup keyed by orgId plus the id, with the same shape as the close result call.
     */
    @GET("/entity-deposit/transfer/1.0/{clientSystemId}/result")
    suspend fun getDepositTransferResult(
        @Path("clientSystemId") clientSystemId: String = "DBOSME",
        @Query("orgId") organizationId: String,
        @Query("id") transferResultId: String
    ): DepositOperationResponseApiModel

    @POST("/entity-deposit/close/1.0/{clientSystemId}/presign")
    suspend fun depositClosePreSign(
        @Path("clientSystemId") clientSystemId: String = "DBOSME",
        @Body request: DepositClosePreSignRequest
    ): DepositOperationPreSignResponseApiModel

    @POST("/entity-deposit/close/1.0/{clientSystemId}/sign")
    suspend fun depositCloseSign(
        @Path("clientSystemId") clientSystemId: String = "DBOSME",
        @Body request: DepositCloseSignRequest
    ): DepositOperationSignResponseApiModel

    @GET("/entity-deposit/close/1.0/{clientSystemId}/result")
    suspend fun depositCloseResult(
        @Path("clientSystemId") clientSystemId: String = "DBOSME",
        @Query("orgId") organizationId: String,
        @Query("id") closeResultId: String
    ): DepositOperationResponseApiModel
}
