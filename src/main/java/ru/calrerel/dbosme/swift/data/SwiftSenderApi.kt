/*
 * Retrofit POST request that fetches sender data. Unlike the catalog GET requests, it sends a
 * request body, and clientSystemId defaults to a fixed value when callers omit it.
 */
package ru.calrerel.dbosme.swift.data

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import ru.calrerel.dbosme.swift.data.model.FetchSenderRequest
import ru.calrerel.dbosme.swift.data.model.FetchSenderResponse

interface SwiftSenderApi {
    @POST("/entity-ved/swift/1.0/{clientSystemId}/sender")
    suspend fun fetchSender(
        @Path("clientSystemId") clientSystemId: String = "dbosme",
        @Body request: FetchSenderRequest
    ): FetchSenderResponse
}
