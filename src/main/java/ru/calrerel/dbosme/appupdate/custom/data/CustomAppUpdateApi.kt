/*
 * Retrofit endpoint that fetches update info wrapped in CustomAppUpdateInfoResponse.
 */
package ru.calrerel.dbosme.appupdate.custom.data

import retrofit2.http.GET
import retrofit2.http.Path

import ru.calrerel.dbosme.appupdate.custom.data.response.CustomAppUpdateInfoResponse

interface CustomAppUpdateApi {

    /**
     * Called with no argument, the path id defaults to dbosme, and CustomAppUpdateRepository
     * relies on that default.
     */
    @GET("/entity-service/1.0/{clientSystemId}/appUpdateInfo")
    suspend fun getCustomAppUpdateInfo(
        @Path("clientSystemId") clientSystemId: String? = "dbosme"
    ): CustomAppUpdateInfoResponse
}
