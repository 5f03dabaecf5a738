/*
 * Retrofit endpoints for signing a deposit application: presign posts the organization id and
 * document hash and returns an otpId and phone, and save posts the deposit terms with that otpId,
 * pwd and crc.
 */
package ru.calrerel.dbosme.smsconfirm.api.data.deposit

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface DepositSmsApi {
    @POST("/entity-deposit/application/1.0/{clientSystemId}/presign")
    suspend fun depositCreatePreSign(
        @Path("clientSystemId") clientSystemId: String,
        @Body request: DepositSmsPreSignRequest
    ): DepositSmsPreSignResponse

    @POST("/entity-deposit/application/1.0/{clientSystemId}/save")
    suspend fun depositCreateSign(
        @Path("clientSystemId") clientSystemId: String,
        @Body request: DepositSmsSignRequest
    ): DepositSmsSignResponse

}
