/*
 * Declares Retrofit suspend endpoints that list documents from a filtered, paged request and
 * upload one document as a multipart form. Each path fills its client system segment, which
 * defaults to dbosme.
 */
package ru.calrerel.dbosme.import_1s.api.data

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import ru.calrerel.dbosme.import_1s.api.data.model.request.OneSListRequest
import ru.calrerel.dbosme.import_1s.api.data.model.response.OneSImportResponse
import ru.calrerel.dbosme.import_1s.api.data.model.response.OneSListResponse

interface OneSApi {

    /**
     * Takes the same request and returns the same response as getOneSList; only the version
     * segment of the path differs, 1.0 here.
     */
    @POST("/entity-documents/list/1.0/{clientSystemId}")
    suspend fun getOneSListLegacy(
        @Path(value = "clientSystemId") sourceClientId: String = "dbosme",
        @Body filterRequest: OneSListRequest
    ): OneSListResponse

    @POST("/entity-documents/list/1.1/{clientSystemId}")
    suspend fun getOneSList(
        @Path(value = "clientSystemId") sourceClientId: String = "dbosme",
        @Body filterRequest: OneSListRequest
    ): OneSListResponse

    /**
     * Multipart encoding sends orgId, type and tid as named parts beside the file part, whose part
     * name comes from the Part object itself.
     */
    @Multipart
    @POST("/entity-dbo/documents/1.0/{clientSystemId}/import")
    suspend fun importOneS(
        @Path(value = "clientSystemId") sourceClientId: String = "dbosme",
        @Part(value = "orgId") orgId: RequestBody,
        @Part(value = "type") type: RequestBody,
        @Part(value = "tid") tid: RequestBody,
        @Part attachment: MultipartBody.Part
    ): OneSImportResponse
}
