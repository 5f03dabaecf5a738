/*
 * Retrofit interface for the statement export endpoint. Its one suspend GET puts the client system
 * id into the path and the organisation, account, date range, type and document flag into the
 * query, and returns a StatementExportResponse.
 */
package ru.calrerel.dbosme.statement.api.data

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ru.calrerel.dbosme.core.data.model.StatementExportResponse

interface StatementApi {

    @GET("/entity-print/export/1.2/{clientId}/statement")
    suspend fun exportStatementNew(
        @Path("clientId") clientSystemId: String,
        @Query("orgId") orgId: String,
        @Query("accountNumber") accountNumber: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String,
        @Query("type") type: String,
        @Query("docInclude") docInclude: Boolean
    ): StatementExportResponse
}
