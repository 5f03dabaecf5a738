/*
 * Declares a Retrofit GET endpoint that fetches poll permissions for an organization id, with the
 * client system id in the path filled in by default.
 */
package ru.calrerel.dbosme.polls.api.data

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.polls.api.data.model.PollPermissionsResponse

interface PollsApi {

    @GET("/entity-options/polls/1.0/{clientSystemId}/")
    suspend fun getPollPermissions(
        @Path("clientSystemId") clientSystemId: String = StaticObjects.clientSystemId,
        @Query("orgId") organizationId: String,
    ): PollPermissionsResponse
}
