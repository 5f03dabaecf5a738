/*
 * Retrofit declaration of the endpoint that returns SBP MCC codes for an organization.
 */
package ru.calrerel.dbosme.sbp.registration.data

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.sbp.registration.data.model.response.MccListResponse

interface SbpRegistrationApi {

    /**
     * The client system path segment defaults to "dbosme"; Retrofit leaves out a query or count
     * passed as null.
     */
    @GET("/entity-sbp/1.0/{clientSystemId}/mcc")
    suspend fun getSbpMccList(
        @Path(value = "clientSystemId") clientSystemId: String = "dbosme",
        @Query(value = "orgId") orgId: Long,
        @Query(value = "query") query: String?,
        @Query(value = "count") count: Int?,
    ): MccListResponse
}
