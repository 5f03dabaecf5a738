/*
 * Retrofit GET request for TN VED commodity codes. clientSystemId defaults to a fixed value, and a
 * null searchString is dropped from the query.
 */
package ru.calrerel.dbosme.swift.data

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ru.calrerel.dbosme.swift.data.model.FetchTnVedItemsResponse

interface TnVedApi {
    @GET("/entity-vedcommon/payment/1.0/{clientSystemId}/tnVedItems")
    suspend fun fetchTnVedItems(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Query("searchString") searchString: String?,
    ): FetchTnVedItemsResponse
}
