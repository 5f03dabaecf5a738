/*
 * Retrofit endpoint that fetches the API status, with the client system id in the path and the
 * version sent as query parameter v.
 */
package ru.calrerel.dbosme.appupdate.api.data

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface AppUpdateApi {

    @GET("/entity-service/1.0/{clientSystemId}/apiStatus")
    suspend fun getApiStatus(
        @Path("clientSystemId") clientSystemId: String,
        @Query("v") version: String
    ): ApiStatusResponse

}
