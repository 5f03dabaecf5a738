/*
 * Retrofit endpoints that fetch document details: one by GET with query parameters and one by POST
 * with a request body. Both default the client path segment to "android".
 */
package ru.calrerel.dbosme.paymentdetails.api.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PaymentDetailsApi {

    /**
     * Because the defaulted path argument comes first, callers pass the other arguments by name to
     * keep that default.
     */
    @GET("/entity-documents/info/1.0/{clientSystemId}")
    suspend fun getDocumentsDetailsInfo(
            @Path("clientSystemId") clientSystemId: String = "android",
            @Query("orgId") orgId: String,
            @Query("documentId") documentId: String,
            @Query("currency") currency: String,
    ): PaymentDetailsResponse

    @POST("/entity-dbo/documents/1.1/{clientId}/getInfo")
    suspend fun getDocumentInfoAsync(
            @Path("clientId") clientSystemId: String = "android",
            @Body request: DocumentDetailsRequest
    ): DocumentDetailsResponse
}
