/*
 * Declares the Retrofit service for document lists, prepared payment documents, their deletion,
 * commission sums and group checks; Retrofit builds the implementation, and each call is a suspend
 * function returning the parsed body. Every method puts clientSystemId into the path, defaulting
 * to "dbosme". Methods named Legacy hit the same route with the previous version segment and share
 * request and response types, so callers can switch versions without mapping. The commission sum
 * and group check calls take the same ComissionRequest.
 */
package ru.calrerel.dbosme.documents.api.data

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.documents.api.data.comission.ComissionRequest
import ru.calrerel.dbosme.documents.api.data.comission.ComissionResponse
import ru.calrerel.dbosme.documents.api.data.comission.GroupCheckResponse
import ru.calrerel.dbosme.documents.api.data.documenthistory.DocumentsListRequest
import ru.calrerel.dbosme.documents.api.data.documenthistory.DocumentsListResponse
import ru.calrerel.dbosme.documents.api.data.prepared.DeletePreparedDocumentResponse
import ru.calrerel.dbosme.documents.api.data.prepared.PreparedDocumentResponseContainer

interface DocumentsAPI {

    @POST("/entity-documents/list/1.1/{clientSystemId}")
    suspend fun getList(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Body request: DocumentsListRequest
    ): DocumentsListResponse

    @POST("/entity-documents/list/1.0/{clientSystemId}")
    suspend fun getListLegacy(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Body request: DocumentsListRequest
    ): DocumentsListResponse

    /**
     * Fetches one prepared document by organization, document id and type, all sent as query
     * parameters after the trailing slash of the path.
     */
    @GET("/entity-dbo/document/payrudoc/1.3/{clientSystemId}/")
    suspend fun getPreparedDocument(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Query("orgId") organizationId: String,
        @Query("documentId") documentId: String,
        @Query("type") type: String
    ): PreparedDocumentResponseContainer

    @GET("/entity-dbo/document/payrudoc/1.2/{clientSystemId}/")
    suspend fun getPreparedDocumentLegacy(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Query("orgId") organizationId: String,
        @Query("documentId") documentId: String,
        @Query("type") type: String
    ): PreparedDocumentResponseContainer

    /**
     * Retrofit adds a separate docIds parameter for each list element, so deleting two documents
     * sends docIds twice, and an empty list sends none.
     */
    @DELETE("/entity-dbo/document/payrudoc/1.0/{clientSystemId}/")
    suspend fun deletePreparedDocumentAsync(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Query("orgId") organizationId: String,
        @Query("docIds") docIds: List<String>
    ): DeletePreparedDocumentResponse

    @POST("/entity-documents/payrudoc/1.0/{clientSystemId}/comissionSum")
    suspend fun getComissionSumAsync(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Body request: ComissionRequest
    ): ComissionResponse

    @POST("/entity-documents/payrudoc/1.0/{clientSystemId}/groupCheck")
    suspend fun getGroupCheck(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Body request: ComissionRequest
    ): GroupCheckResponse
}
