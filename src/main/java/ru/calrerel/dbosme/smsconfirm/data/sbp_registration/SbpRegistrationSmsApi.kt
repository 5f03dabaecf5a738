/*
 * Retrofit interface with two suspend POST calls for SBP registration, presign and sign, that send
 * a JSON body and parse a typed response. clientSystemId fills the URL path segment.
 */
package ru.calrerel.dbosme.smsconfirm.data.sbp_registration

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import ru.calrerel.dbosme.smsconfirm.data.sbp_registration.model.request.SbpRegistrationPreSignRequest
import ru.calrerel.dbosme.smsconfirm.data.sbp_registration.model.request.SbpRegistrationSignRequest
import ru.calrerel.dbosme.smsconfirm.data.sbp_registration.model.response.SbpRegistrationPreSignResponse
import ru.calrerel.dbosme.smsconfirm.data.sbp_registration.model.response.SbpRegistrationSignResponse

interface SbpRegistrationSmsApi {

    /**
     * clientSystemId defaults to "DBOSME", so a caller that passes request by name can leave it
     * out. Any other value changes the path.
     */
    @POST("/entity-sbp/reg/1.0/{clientSystemId}/presign")
    suspend fun preSignSbpRegistration(
        @Path("clientSystemId") clientSystemId: String = "DBOSME",
        @Body request: SbpRegistrationPreSignRequest
    ): SbpRegistrationPreSignResponse

    @POST("/entity-sbp/reg/1.0/{clientSystemId}/sign")
    suspend fun signSbpRegistration(
        @Path("clientSystemId") clientSystemId: String = "DBOSME",
        @Body request: SbpRegistrationSignRequest
    ): SbpRegistrationSignResponse
}
