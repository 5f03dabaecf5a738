/*
 * Retrofit declaration of the VED product confirmation calls. The pre-sign POST sends the document
 * hash. The sign POST sends organization data with the one-time password id and password. The GET
 * reads the result for an organization and an application id. All three share the
 * /entity-ved/application/1.0/{clientSystemId} prefix, whose path value defaults to "DBOSME".
 */
package ru.calrerel.dbosme.smsconfirm.data.ved

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.smsconfirm.data.ved.model.request.VedProductPreSignRequest
import ru.calrerel.dbosme.smsconfirm.data.ved.model.request.VedProductSignRequest
import ru.calrerel.dbosme.smsconfirm.data.ved.model.response.VedProductPreSignResponse
import ru.calrerel.dbosme.smsconfirm.data.ved.model.response.VedProductResultResponse
import ru.calrerel.dbosme.smsconfirm.data.ved.model.response.VedProductSignResponse

interface VedProductSmsConfirmApi {

    /**
     * The Kotlin default lets callers omit clientSystemId, and Retrofit puts whichever value is
     * passed into the path segment.
     */
    @POST("/entity-ved/application/1.0/{clientSystemId}/preSign")
    suspend fun preSignVedProduct(
        @Path("clientSystemId") clientSystemId: String = "DBOSME",
        @Body request: VedProductPreSignRequest
    ): VedProductPreSignResponse

    @POST("/entity-ved/application/1.0/{clientSystemId}/sign")
    suspend fun signVedProduct(
        @Path("clientSystemId") clientSystemId: String = "DBOSME",
        @Body request: VedProductSignRequest
    ): VedProductSignResponse

    /**
     * orgId and applId go into the query string, for example ?orgId=42&applId=A1 appended to the
     * result path.
     */
    @GET("/entity-ved/application/1.0/{clientSystemId}/result")
    suspend fun resultVedProduct(
        @Path("clientSystemId") clientSystemId: String = "DBOSME",
        @Query("orgId") orgId: Long,
        @Query("applId") applId: String
    ): VedProductResultResponse
}
