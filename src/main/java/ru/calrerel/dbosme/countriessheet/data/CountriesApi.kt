/*
 * Retrofit declaration for a suspending GET that returns the country list matching a search
 * string.
 */
package ru.calrerel.dbosme.countriessheet.data

import ru.calrerel.dbosme.countriessheet.data.model.FetchCountriesResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CountriesApi {
    /**
     * clientSystemId defaults to DBOSME, so callers need to pass only searchString.
     */
    @GET("/entity-vedcommon/payment/1.0/{clientSystemId}/list")
    suspend fun fetchCountries(
        @Path("clientSystemId") clientSystemId: String = "DBOSME",
        @Query("searchString") searchString: String,
    ): FetchCountriesResponse
}
