/*
 * Two Retrofit suspend POST calls whose clientId path segment defaults to "dbosme" when a caller
 * omits it. The request call's response carries a chargesReqId, a field the list call's body also
 * takes.
 */
package ru.calrerel.dbosme.invoice.api.data

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface InvoiceApi {

    @POST("/entity-charges/1.0/{clientId}/request")
    suspend fun invoiceRequestAsync(@Path("clientId") clientSystemId: String? = "dbosme", @Body request: InvoiceChargesRequest): InvoiceChargesResponse

    @POST("/entity-charges/1.0/{clientId}/list")
    suspend fun invoiceListAsync(@Path("clientId") clientSystemId: String? = "dbosme", @Body request: InvoiceListRequest): InvoiceListResponse

}
