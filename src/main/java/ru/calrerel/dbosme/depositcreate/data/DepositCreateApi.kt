/*
 * Retrofit interface with two suspend GET calls that search deposit conditions on versions 1.0 and
 * 1.1 of the same path. Both calls default the client system path segment to DBOSME and return
 * DepositConditionsResponse.
 */
package ru.calrerel.dbosme.depositcreate.data

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface DepositCreateApi {

    @GET("entity-deposit/search/1.0/{clientSystemId}/")
    suspend fun searchDepositConditions(
        @Path("clientSystemId") clientSystemId: String = "DBOSME",
        @Query("orgId") organizationId: String,
        @Query("amount") amount: String?,
        @Query("term") term: String?,
        @Query("cur") currency: String,
        @Query("isAct") isActive: Boolean,
        @Query("isSO") isSO: Boolean?
    ): DepositConditionsResponse

    /**
     * Unlike version 1.0, this call sends no isAct parameter; Retrofit omits any nullable query
     * argument that is null.
     */
    @GET("entity-deposit/search/1.1/{clientSystemId}/")
    suspend fun searchDepositConditionsNew(
        @Path("clientSystemId") clientSystemId: String = "DBOSME",
        @Query("orgId") organizationId: String,
        @Query("amount") amount: String?,
        @Query("term") term: String?,
        @Query("cur") currency: String,
        @Query("isSO") isSO: Boolean?
    ): DepositConditionsResponse
}
