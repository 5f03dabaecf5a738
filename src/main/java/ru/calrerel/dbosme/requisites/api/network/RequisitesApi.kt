/*
 * Declares the Retrofit endpoints for exporting an account statement and for reading account
 * requisites. Each one is a suspend function, so Retrofit runs the HTTP call and decodes the body
 * into the declared response type. The clientId path segment comes from clientSystemId, and orgId
 * plus accountNumber identify the account.
 */
package ru.calrerel.dbosme.requisites.api.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.core.data.model.AccountNumberRequest
import ru.calrerel.dbosme.core.data.model.StatementExportResponse
import ru.calrerel.dbosme.requisites.api.model.RequisitesDetailsResponse
import ru.calrerel.dbosme.requisites.api.model.RequisitesResponse

interface RequisitesApi {

    /**
     * Export at version 1.1. clientSystemId may be left out, and ExportRequisitesRepository does
     * this, passing only the orgId and accountNumber query parameters.
     */
    @GET("/entity-print/export/1.1/{clientId}/accountDetails")
    suspend fun exportStatement(
        @Path("clientId") clientSystemId: String = "",
        @Query("orgId") orgId: String,
        @Query("accountNumber") accountNumber: String
    ): StatementExportResponse

    /**
     * Same path at version 1.0. Here clientSystemId has no default, so every caller must pass it.
     */
    @GET("/entity-print/export/1.0/{clientId}/accountDetails")
    suspend fun exportStatementAsync(
        @Path("clientId") clientSystemId: String,
        @Query("orgId") orgId: String,
        @Query("accountNumber") accountNumber: String
    ): StatementExportResponse

    /**
     * Fetches requisites for one account in one currency, with every filter sent as a query
     * parameter and clientSystemId optional.
     */
    @GET("/entity-dbo/accounts/1.0/{clientId}/details")
    suspend fun getAccountRequisites(
        @Path("clientId") clientSystemId: String = "",
        @Query("orgId") orgId: String,
        @Query("accountNumber") accountNumber: String,
        @Query("currency") currency: String
    ): RequisitesDetailsResponse

    /**
     * POST that carries the account number in an AccountNumberRequest body instead of queries, and
     * returns RequisitesResponse rather than RequisitesDetailsResponse.
     */
    @POST("/entity-dbo/accounts/1.0/{clientId}/getDetails")
    suspend fun getAccountRequisitesAsync(
        @Path("clientId") clientSystemId: String,
        @Body request: AccountNumberRequest
    ): RequisitesResponse
}
