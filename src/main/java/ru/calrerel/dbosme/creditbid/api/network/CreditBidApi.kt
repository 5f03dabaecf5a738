/*
 * Retrofit endpoints for the credit bid feature, each a suspend call with the client id
 * substituted into the path. The inquiry paths fetch the OFD list and save a bid, and the event
 * paths query events and address one event by id. Callers in this package reach them through
 * imported extension functions called without a client id.
 */
package ru.calrerel.dbosme.creditbid.api.network

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.creditbid.api.data.CreditBid
import ru.calrerel.dbosme.creditbid.api.data.EventRequest
import ru.calrerel.dbosme.creditbid.api.data.EventsCategoryResponse
import ru.calrerel.dbosme.creditbid.api.data.OfdListResponse

interface CreditBidApi {
    @GET("/entity-credit/inquiry/1.0/{clientId}/ofdlist")
    suspend fun getOfdListAsync(@Path("clientId") clientSystemId: String): OfdListResponse

    @POST("/entity-credit/inquiry/1.0/{clientId}/save")
    suspend fun saveCreditBidAsync(@Path("clientId") clientSystemId: String,
                                   @Body request: CreditBid): BusinessModel

    /**
     * The events query sends its filters in a POST body rather than as query parameters.
     */
    @POST("/entity-event/1.0/{clientId}/event")
    suspend fun getEventByCategoryAsync(@Path("clientId") clientSystemId: String,
                                        @Body request: EventRequest): EventsCategoryResponse

    @PUT("/entity-event/1.0/{clientId}/event/{id}")
    suspend fun readEventByIdAsync(@Path("clientId") clientSystemId: String,
                                   @Path("id") id: String): BusinessModel
}
