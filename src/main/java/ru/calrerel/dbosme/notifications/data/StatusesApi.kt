/*
 * Retrofit interface for the status endpoints. A GET fetches the status list for an organization
 * id, and a POST sends a read request body. Both put a client system id into the path, and it
 * defaults to a build-config constant, so callers normally pass only orgId or the body.
 */
package ru.calrerel.dbosme.notifications.data

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.notifications.BuildConfig
import ru.calrerel.dbosme.notifications.data.model.StatusListResponse
import ru.calrerel.dbosme.notifications.data.model.StatusReadRequest

interface StatusesApi {
    @GET("/entity-application/status/1.0/{clientSystemId}/")
    suspend fun getStatusList(
        @Path("clientSystemId") clientSystemId: String = BuildConfig.MTS_REQUEST_CLIENT_SYSTEM_ID,
        @Query("orgId") orgId: String
    ): StatusListResponse

    @POST("/entity-application/1.0/{clientSystemId}/read")
    suspend fun readStatus(
        @Path("clientSystemId") clientSystemId: String = BuildConfig.MTS_REQUEST_CLIENT_SYSTEM_ID,
        @Body request: StatusReadRequest
    ): BusinessModel
}
