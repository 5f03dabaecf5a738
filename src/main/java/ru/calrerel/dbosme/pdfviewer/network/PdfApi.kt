/*
 * Retrofit endpoint that asks the server to export a document's print form for a client.
 */
package ru.calrerel.dbosme.pdfviewer.network

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface PdfApi {
    @POST("/entity-print/export/1.0/{clientId}/document")
    suspend fun exportPrintFormAsync(@Path("clientId") clientSystemId: String = "dbosme", @Body request: PrintFormRequest): PrintFormResponse
}
