/*
 * Declares the Retrofit endpoints of the SBP service: organization service status, the
 * organization's merchants, creating, listing and deleting QR codes, and a paged payment and
 * refund list. Every method suspends and takes a clientSystemId path segment that defaults to
 * "dbosme", so callers normally pass only the organization or request data.
 */
package ru.calrerel.dbosme.sbpqr.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.sbpqr.data.model.request.SbpNewQrRequest
import ru.calrerel.dbosme.sbpqr.data.model.request.SbpPaymentListRequest
import ru.calrerel.dbosme.sbpqr.data.model.request.SbpQrDeleteRequest
import ru.calrerel.dbosme.sbpqr.data.model.response.SbpNewQrResponse
import ru.calrerel.dbosme.sbpqr.data.model.response.SbpOrganizationResponse
import ru.calrerel.dbosme.sbpqr.data.model.response.SbpPaymentListResponse
import ru.calrerel.dbosme.sbpqr.data.model.response.SbpQrDeleteResponse
import ru.calrerel.dbosme.sbpqr.data.model.response.SbpQrListResponse
import ru.calrerel.dbosme.sbpqr.data.model.response.SbpServiceResponse

interface SbpQrApi {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL; the same holds for every endpoint here.
     */
    @GET("/entity-sbp/organization/status/1.1/{clientSystemId}/{orgId}")
    suspend fun getStatus(
        @Path(value = "clientSystemId") clientSystemId: String = "dbosme",
        @Path(value = "orgId") orgId: String
    ): SbpServiceResponse

    @GET("/entity-sbp/organization/1.0/{clientSystemId}")
    suspend fun getSbpOrganizations(
        @Path(value = "clientSystemId") clientSystemId: String = "dbosme",
        @Query("orgId") orgId: String,
    ): SbpOrganizationResponse

    @POST("/entity-sbp/qr/1.0/{clientSystemId}")
    suspend fun addSbpNewQr(
        @Path(value = "clientSystemId") clientSystemId: String = "dbosme",
        @Body addNewQrRequest: SbpNewQrRequest,
    ): SbpNewQrResponse

    /**
     * All three filters go out as query parameters, and qrType is the raw string code of the type.
     */
    @GET("/entity-sbp/qr/1.0/{clientSystemId}/list")
    suspend fun getQrList(
        @Path(value = "clientSystemId") clientSystemId: String = "dbosme",
        @Query("orgId") orgId: String,
        @Query("merchantId") merchantId: String,
        @Query("qrType") qrType: String,
    ): SbpQrListResponse

    @HTTP(method = "DELETE", path = "/entity-sbp/qr/1.0/{clientSystemId}", hasBody = true)
    suspend fun deleteQr(
        @Path(value = "clientSystemId") clientSystemId: String = "dbosme",
        @Body sbpQrDeleteRequest: SbpQrDeleteRequest,
    ): SbpQrDeleteResponse

    /**
     * Uses POST although it only reads data, so that the filter and page number can travel in the
     * JSON body.
     */
    @POST("/entity-sbp/payment/list/2.0/{clientSystemId}")
    suspend fun getSbpPaymentRefundList(
        @Path(value = "clientSystemId") clientSystemId: String = "dbosme",
        @Body sbpPaymentListRequest: SbpPaymentListRequest,
    ): SbpPaymentListResponse
}
