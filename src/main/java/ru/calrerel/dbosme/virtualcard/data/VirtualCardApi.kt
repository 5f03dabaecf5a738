/*
 * Declares the Retrofit suspend endpoints for virtual cards: a card details check, a check on
 * whether a card can be issued, and two groups of preSign, sign and result calls, one for issuing
 * a card and one for changing its status. Every path has a clientSystemId segment that defaults to
 * "MOBILE", so callers usually pass only the body or the query values. Result calls look up an
 * outcome by organization and by an issueId or statusChangeId passed as query parameters.
 */
package ru.calrerel.dbosme.virtualcard.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.virtualcard.data.request.VirtualCardDetailsCheckRequest
import ru.calrerel.dbosme.virtualcard.data.request.VirtualCardIssuePreSignRequest
import ru.calrerel.dbosme.virtualcard.data.request.VirtualCardIssueSignRequest
import ru.calrerel.dbosme.virtualcard.data.request.VirtualCardStatusPreSignRequest
import ru.calrerel.dbosme.virtualcard.data.request.VirtualCardStatusSignRequest
import ru.calrerel.dbosme.virtualcard.data.response.VirtualCardCheckRequisitesResponse
import ru.calrerel.dbosme.virtualcard.data.response.VirtualCardCheckResponse
import ru.calrerel.dbosme.virtualcard.data.response.VirtualCardIssueResultResponse
import ru.calrerel.dbosme.virtualcard.data.response.VirtualCardPreSignResponse
import ru.calrerel.dbosme.virtualcard.data.response.VirtualCardSignResponse
import ru.calrerel.dbosme.virtualcard.data.response.VirtualCardStatusResultResponse

/**
 * Retrofit builds the implementation of this interface, and each suspend method returns the
 * response body already deserialized into its response type.
 */
interface VirtualCardApi {

    /**
     * Sends the details check request as a JSON body with POST.
     */
    @POST("/entity-cards/details/1.0/{clientSystemId}/check")
    suspend fun cardDetailsCheck(
        @Path("clientSystemId") clientSystemId: String = "MOBILE",
        @Body request: VirtualCardDetailsCheckRequest
    ): VirtualCardCheckRequisitesResponse

    /**
     * Uses GET, so all inputs go as query parameters. The parameter named status is sent as the
     * "type" query key and defaults to "VIRTUAL".
     */
    @GET("/entity-cards/issue/1.0/{clientSystemId}/check")
    suspend fun checkVirtualCardCreatePossible(
        @Path("clientSystemId") clientSystemId: String = "MOBILE",
        @Query("orgId") organizationId: String,
        @Query("type") status: String = "VIRTUAL"
    ): VirtualCardCheckResponse

    /**
     * Starts the issue flow from a request body and returns the same preSign response type as
     * statusPreSign.
     */
    @POST("/entity-cards/issue/1.0/{clientSystemId}/preSign")
    suspend fun issuePreSign(
        @Path("clientSystemId") clientSystemId: String = "MOBILE",
        @Body request: VirtualCardIssuePreSignRequest
    ): VirtualCardPreSignResponse

    /**
     * Looks up the issue outcome by orgId and issueId, both sent as query values.
     */
    @GET("/entity-cards/issue/1.0/{clientSystemId}/result")
    suspend fun issueResult(
        @Path("clientSystemId") clientSystemId: String = "MOBILE",
        @Query("orgId") organizationId: String,
        @Query("issueId") issueId: String
    ): VirtualCardIssueResultResponse

    /**
     * Completes the issue step and returns the same sign response type as statusSign.
     */
    @POST("/entity-cards/issue/1.0/{clientSystemId}/sign")
    suspend fun issueSign(
        @Path("clientSystemId") clientSystemId: String = "MOBILE",
        @Body request: VirtualCardIssueSignRequest
    ): VirtualCardSignResponse

    /**
     * Mirrors issuePreSign, but for a status change request.
     */
    @POST("/entity-cards/status/1.0/{clientSystemId}/preSign")
    suspend fun statusPreSign(
        @Path("clientSystemId") clientSystemId: String = "MOBILE",
        @Body request: VirtualCardStatusPreSignRequest
    ): VirtualCardPreSignResponse

    /**
     * Reads the status change outcome by orgId and statusChangeId, both sent as query values.
     */
    @GET("/entity-cards/status/1.0/{clientSystemId}/result")
    suspend fun statusResult(
        @Path("clientSystemId") clientSystemId: String = "MOBILE",
        @Query("orgId") organizationId: String,
        @Query("statusChangeId") statusChangeId: String
    ): VirtualCardStatusResultResponse

    /**
     * Completes the status change and returns the same sign response type as issueSign.
     */
    @POST("/entity-cards/status/1.0/{clientSystemId}/sign")
    suspend fun statusSign(
        @Path("clientSystemId") clientSystemId: String = "MOBILE",
        @Body request: VirtualCardStatusSignRequest
    ): VirtualCardSignResponse

}
