/*
 * Retrofit declaration of the payment document endpoints: document numbering, saving and checking
 * payment documents, account and limit checks, contractor checks with a report download, template
 * saving, and a charges lookup. Every method is a suspend POST that takes a request body and a
 * client segment in the path, which defaults to the same value in each method. Four operations
 * come in two variants that differ only in the version segment of the path. A non-2xx response is
 * thrown from the suspend call as an exception instead of being returned.
 */
package ru.calrerel.dbosme.paymentcreate.api.data

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import ru.calrerel.dbosme.paymentcreate.api.data.request.CheckAccountRequest
import ru.calrerel.dbosme.paymentcreate.api.data.request.CheckPayLimitRequest
import ru.calrerel.dbosme.paymentcreate.api.data.request.ContractorCheckRequest
import ru.calrerel.dbosme.paymentcreate.api.data.request.DocNumberRequest
import ru.calrerel.dbosme.paymentcreate.api.data.request.GisGmpRequest
import ru.calrerel.dbosme.paymentcreate.api.data.request.PaymentRequest
import ru.calrerel.dbosme.paymentcreate.api.data.request.TemplateRequest
import ru.calrerel.dbosme.paymentcreate.api.data.response.CheckAccountResponse
import ru.calrerel.dbosme.paymentcreate.api.data.response.CheckPayLimitResponse
import ru.calrerel.dbosme.paymentcreate.api.data.response.ContractorCheckResponse
import ru.calrerel.dbosme.paymentcreate.api.data.response.DocNumberResponse
import ru.calrerel.dbosme.paymentcreate.api.data.response.GisGmpResponse
import ru.calrerel.dbosme.paymentcreate.api.data.response.ResultPaymentControlResponse
import ru.calrerel.dbosme.paymentcreate.api.data.response.SavePayRuDocResponse
import ru.calrerel.dbosme.paymentcreate.api.data.response.TemplateSaveResponse

interface PaymentApi {

    @POST("/entity-dbo/documents/1.1/{clientId}/getNumber")
    suspend fun getNumberAsync(
        @Path("clientId") clientSystemId: String = "dbosme",
        @Body request: DocNumberRequest,
    ): DocNumberResponse

    /**
     * Same request and response types as getNumberAsync, and only the 1.0 path version differs.
     */
    @POST("/entity-dbo/documents/1.0/{clientId}/getNumber")
    suspend fun getNumberLegacy(
        @Path("clientId") clientSystemId: String = "dbosme",
        @Body request: DocNumberRequest,
    ): DocNumberResponse

    /**
     * Takes the same PaymentRequest type as the check endpoint, so one built request can be sent
     * to either endpoint.
     */
    @POST("/entity-documents/payrudoc/1.1/{clientSystemId}/save")
    suspend fun savePayRuDocAsync(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Body request: PaymentRequest,
    ): SavePayRuDocResponse

    @POST("/entity-documents/payrudoc/1.0/{clientSystemId}/save")
    suspend fun savePayRuDocAsyncLegacy(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Body request: PaymentRequest,
    ): SavePayRuDocResponse

    /**
     * Returns a control result instead of a saved document, and the 1.0 variant below differs only
     * in the path version.
     */
    @POST("/entity-documents/payrudoc/1.1/{clientSystemId}/check")
    suspend fun checkPayRuDocAsync(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Body request: PaymentRequest,
    ): ResultPaymentControlResponse

    @POST("/entity-documents/payrudoc/1.0/{clientSystemId}/check")
    suspend fun checkPayRuDocAsyncLegacy(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Body request: PaymentRequest,
    ): ResultPaymentControlResponse

    /**
     * This is the only endpoint at version 1.2, and it has no second variant here.
     */
    @POST("/entity-dbo/documents/1.2/{clientId}/checkPayRuAccount")
    suspend fun checkPayRuAccountAsync(
        @Path("clientId") clientSystemId: String = "dbosme",
        @Body request: CheckAccountRequest,
    ): CheckAccountResponse

    @POST("/entity-dbo/documents/1.1/{clientId}/checkPayLimit")
    suspend fun checkPayLimitAsync(
        @Path("clientId") clientSystemId: String = "dbosme",
        @Body request: CheckPayLimitRequest,
    ): CheckPayLimitResponse

    @POST("/entity-contractor/contractor/1.0/{clientId}/check")
    suspend fun checkContractorAsync(
        @Path("clientId") clientSystemId: String = "dbosme",
        @Body request: ContractorCheckRequest,
    ): ContractorCheckResponse

    /**
     * Returns the raw response body, with no conversion. The caller reads the report bytes from it
     * and must close it to release the connection. It takes the same request type as the
     * contractor check.
     */
    @POST("/entity-contractor/contractor/1.0/{clientId}/getReportPdf")
    suspend fun getReportPdfAsync(
        @Path("clientId") clientSystemId: String = "dbosme",
        @Body request: ContractorCheckRequest,
    ): ResponseBody

    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's path. The
     * absolute paths above instead replace any path in the base URL. The trailing slash after the
     * client segment is part of the request URL.
     */
    @POST("entity-templates/template/1.1/{clientId}/")
    suspend fun saveTemplate(
        @Path("clientId") clientSystemId: String = "dbosme",
        @Body request: TemplateRequest
    ): TemplateSaveResponse

    @POST("entity-templates/template/1.0/{clientId}/")
    suspend fun saveTemplateLegacy(
        @Path("clientId") clientSystemId: String = "dbosme",
        @Body request: TemplateRequest
    ): TemplateSaveResponse

    /**
     * Also resolved relative to the base URL, and unlike the template endpoints it has only one
     * version.
     */
    @POST("entity-charges/1.0/{clientId}/gisgmp")
    suspend fun checkGisGmp(
        @Path("clientId") clientSystemId: String = "dbosme",
        @Body request: GisGmpRequest
    ): GisGmpResponse
}
