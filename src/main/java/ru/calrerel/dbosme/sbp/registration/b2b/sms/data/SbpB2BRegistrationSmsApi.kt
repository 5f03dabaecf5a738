/*
 * Declares the two Retrofit POST calls of the registration flow. The presign call sends an
 * organization id and returns otpId, timestamp, phone and docHash values. The sign call sends a
 * request with otpId, docHash and timestamp fields of the same names and returns an order id.
 */
package ru.calrerel.dbosme.sbp.registration.b2b.sms.data

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import ru.calrerel.dbosme.sbp.registration.b2b.sms.data.model.request.SbpB2BRegistrationPreSignRequest
import ru.calrerel.dbosme.sbp.registration.b2b.sms.data.model.request.SbpB2BRegistrationSignRequest
import ru.calrerel.dbosme.sbp.registration.b2b.sms.data.model.response.SbpB2BRegistrationPreSignResponse
import ru.calrerel.dbosme.sbp.registration.b2b.sms.data.model.response.SbpB2BRegistrationSignResponse

interface SbpB2BRegistrationSmsApi {

    /**
     * The clientSystemId default comes from SbpB2BRegistrationSmsApiDefaults, so callers that pass
     * only the request, as the repository does, get that path segment. The leading slash makes
     * Retrofit resolve the path from the base URL's host root, dropping any path part of the base
     * URL.
     */
    @POST("/entity-sbp/reg/b2b/1.0/{clientSystemId}/presign")
    suspend fun preSignSbpB2BRegistration(
        @Path("clientSystemId") clientSystemId: String = SbpB2BRegistrationSmsApiDefaults.clientSystemId,
        @Body request: SbpB2BRegistrationPreSignRequest,
    ): SbpB2BRegistrationPreSignResponse

    /**
     * Uses the same path scheme as presign, ending in sign; the call suspends until the body is
     * parsed into SbpB2BRegistrationSignResponse.
     */
    @POST("/entity-sbp/reg/b2b/1.0/{clientSystemId}/sign")
    suspend fun signSbpB2BRegistration(
        @Path("clientSystemId") clientSystemId: String = SbpB2BRegistrationSmsApiDefaults.clientSystemId,
        @Body request: SbpB2BRegistrationSignRequest,
    ): SbpB2BRegistrationSignResponse
}
