/*
 * Declares the Retrofit endpoints for the tax box autofill flow: three POST calls that send JSON
 * bodies (presign, sign, result) and one GET that reads the autofill status. Every call is a
 * suspend function, so it must run inside a coroutine and returns the parsed response body. Each
 * call fills the clientId path segment from clientSystemId, which defaults to "dbosme".
 */
package ru.calrerel.dbosme.taxboxautofill.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query

import ru.calrerel.dbosme.taxboxautofill.data.request.AutofillPreSignRequest
import ru.calrerel.dbosme.taxboxautofill.data.request.AutofillResultRequest
import ru.calrerel.dbosme.taxboxautofill.data.request.AutofillSignRequest
import ru.calrerel.dbosme.taxboxautofill.data.response.AutofillPreSignResponse
import ru.calrerel.dbosme.taxboxautofill.data.response.AutofillResultResponse
import ru.calrerel.dbosme.taxboxautofill.data.response.AutofillSignResponse
import ru.calrerel.dbosme.taxboxautofill.data.response.StatusAutofillResponse

interface TaxBoxAutofillApi {

    @POST("/entity-moneybox/autofill/1.0/{clientId}/presign")
    suspend fun autofillPreSign(
        @Path("clientId") clientSystemId: String = "dbosme",
        @Body request: AutofillPreSignRequest
    ): AutofillPreSignResponse

    @POST("/entity-moneybox/autofill/1.0/{clientId}/result")
    suspend fun autofillResult(
        @Path("clientId") clientSystemId: String = "dbosme",
        @Body request: AutofillResultRequest
    ): AutofillResultResponse

    @POST("/entity-moneybox/autofill/1.0/{clientId}/sign")
    suspend fun autofillSign(
        @Path("clientId") clientSystemId: String = "dbosme",
        @Body request: AutofillSignRequest
    ): AutofillSignResponse

    /**
     * Unlike the POST calls, this one sends orgId and accMb as query parameters instead of a body,
     * and its path lacks the autofill/1.0 segment.
     */
    @GET("/entity-moneybox/1.0/{clientId}/statusAutofill")
    suspend fun getStatusAutofill(
        @Path("clientId") clientSystemId: String = "dbosme",
        @Query("orgId") orgId: String,
        @Query("accMb") accMb: String
    ): StatusAutofillResponse
}
