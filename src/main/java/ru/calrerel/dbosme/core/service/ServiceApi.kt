/*
 * Declares a Retrofit GET endpoint that checks an organization, by client system path segment and
 * orgId query, returning a BusinessModel.
 */
package ru.calrerel.dbosme.core.service

import ru.calrerel.dbosme.core.model.BusinessModel
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ServiceApi {

    @GET("/entity-service/check/1.0/{clientSystemId}/")
    suspend fun check(
        @Path("clientSystemId") clientSystemId: String = "",
        @Query("orgId") orgId: String
    ) : BusinessModel

}
