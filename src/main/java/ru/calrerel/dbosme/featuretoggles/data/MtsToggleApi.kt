/*
 * Retrofit endpoint that returns the remote toggle configuration for a client system id path
 * segment, which has a default, and an app version query.
 */
package ru.calrerel.dbosme.featuretoggles.data

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.featuretoggles.data.model.MtsToggleConfigResponse

interface MtsToggleApi {
    @GET("/entity-service/conf/1.0/{clientSystemId}/list")
    suspend fun getFeatureToggles(
            @Path("clientSystemId") clientSystemId: String? = "dbosme",
            @Query("v") version: String,
    ): MtsToggleConfigResponse
}
