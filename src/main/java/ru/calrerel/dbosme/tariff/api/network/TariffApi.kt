/*
 * Retrofit suspend endpoints that fetch an organization's tariff list as a TariffResponse;
 * clientSystemId defaults to DBOSME, and orgId and current are sent as query parameters.
 */
package ru.calrerel.dbosme.tariff.api.network

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import ru.calrerel.dbosme.tariff.api.model.TariffResponse

interface TariffApi {

    @GET("/entity-tariff/list/1.1/{clientSystemId}/")
    suspend fun getTariff(
            @Path("clientSystemId") clientSystemId: String = "DBOSME",
            @Query("orgId") organizationId: String,
            @Query("current") current: Boolean) : TariffResponse

    /**
     * Same request against path version 1.0 instead of 1.1, with identical parameters and
     * defaults.
     */
    @GET("/entity-tariff/list/1.0/{clientSystemId}/")
    suspend fun getTariffLegacy(
        @Path("clientSystemId") clientSystemId: String = "DBOSME",
        @Query("orgId") organizationId: String,
        @Query("current") current: Boolean) : TariffResponse

}
