/*
 * Retrofit endpoints for payment document signing: a preSign POST, two sign POSTs and a GET that
 * reads status results by orgId and optional groupId. Every method gives clientSystemId the same
 * default value, so callers may leave it out.
 */
package ru.calrerel.dbosme.smsconfirm.api.data.payment

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.request.PreSignDocsRequest
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.request.SignPayRuDocsRequest
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response.PreSignPayRuDocResponse
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response.SignPayRuDocsResponse
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response.SignPayRuDocsResponseLegacy
import ru.calrerel.dbosme.smsconfirm.api.domain.payment.model.response.StatusResultPayRuDocResponse

interface PaymentSmsConfirmApi {

    /**
     * Posts a PreSignDocsRequest body and returns a PreSignPayRuDocResponse.
     */
    @POST("/entity-documents/payrudoc/1.0/{clientSystemId}/preSign")
    suspend fun preSignPayRuDocsAsync(@Path("clientSystemId") clientSystemId: String = "DBOSME", @Body request: PreSignDocsRequest): PreSignPayRuDocResponse

    /**
     * Both sign methods post the same SignPayRuDocsRequest body and differ only in the path
     * version, 1.0 or 1.1, and in the response type.
     */
    @POST("/entity-documents/payrudoc/1.0/{clientSystemId}/sign")
    suspend fun signPayRuDocsAsyncLegacy(@Path("clientSystemId") clientSystemId: String = "DBOSME", @Body request: SignPayRuDocsRequest): SignPayRuDocsResponseLegacy

    @POST("/entity-documents/payrudoc/1.1/{clientSystemId}/sign")
    suspend fun signPayRuDocsAsync(@Path("clientSystemId") clientSystemId: String = "DBOSME", @Body request: SignPayRuDocsRequest): SignPayRuDocsResponse

    /**
     * groupId is nullable, and Retrofit drops a query parameter whose value is null, so the URL
     * then carries only orgId.
     */
    @GET("/entity-documents/payrudoc/1.0/{clientSystemId}/statusResult")
    suspend fun getPayStatusResult(@Path("clientSystemId") clientSystemId: String = "DBOSME", @Query("orgId") orgId: String,
    @Query("groupId") groupId: String?): StatusResultPayRuDocResponse

}
