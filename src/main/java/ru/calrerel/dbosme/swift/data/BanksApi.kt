/*
 * Retrofit GET request for bank search. clientSystemId defaults to a fixed value, and a null
 * search or limit is left out of the query string.
 */
package ru.calrerel.dbosme.swift.data

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ru.calrerel.dbosme.swift.data.model.FetchBanksResponse

interface BanksApi {
    @GET("/entity-vedcommon/payment/1.0/{clientSystemId}/searchSWIFT")
    suspend fun fetchBanks(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Query("search") search: String?,
        @Query("limit") limit: Int?
    ): FetchBanksResponse
}
