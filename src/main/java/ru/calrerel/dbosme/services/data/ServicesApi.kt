/*
 * Retrofit endpoints that return an organization's available services, its SBP status and its
 * salary-project info. Each suspend call puts "dbosme" in the client system path segment unless
 * the caller passes another value. Each call also takes the organization id.
 */
package ru.calrerel.dbosme.services.data

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.services.data.model.SalaryStatusResponse
import ru.calrerel.dbosme.services.data.model.SbpStatusResponse
import ru.calrerel.dbosme.services.data.model.ServiceListResponse

interface ServicesApi {
    @GET("/entity-products/1.0/{clientSystemId}/services/{orgId}")
    suspend fun getServices(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Path("orgId") orgId: String,
    ): ServiceListResponse

    /**
     * Unlike the other two calls, this one sends orgId as a query parameter instead of a path
     * segment.
     */
    @GET("/entity-sbp/organization/status/1.0/{clientSystemId}")
    suspend fun getSbpStatus(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Query("orgId") orgId: String,
    ): SbpStatusResponse

    @GET("/entity-salary/1.0/{clientSystemId}/org/{orgId}/info")
    suspend fun getSalaryInfo(
        @Path("clientSystemId")
        clientSystemId: String = "dbosme",
        @Path("orgId")
        orgId: String
    ): SalaryStatusResponse
}
