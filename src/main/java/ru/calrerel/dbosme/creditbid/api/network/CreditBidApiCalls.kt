/*
 * Extension functions on CreditBidApi that call the matching async endpoint with the fixed client
 * system id as the first argument. Callers therefore pass only the request or id. Each wrapper
 * returns the endpoint's result unchanged.
 */
package ru.calrerel.dbosme.creditbid.api.network

import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.creditbid.api.data.CreditBid
import ru.calrerel.dbosme.creditbid.api.data.EventRequest
import ru.calrerel.dbosme.creditbid.api.data.EventsCategoryResponse
import ru.calrerel.dbosme.creditbid.api.data.OfdListResponse

/**
 * The wrappers the interactors call: each fills the clientId path segment with the app's client
 * system id.
 */
private const val CLIENT_SYSTEM_ID = "DBOSME"

suspend fun CreditBidApi.getOfdList(): OfdListResponse = getOfdListAsync(CLIENT_SYSTEM_ID)

suspend fun CreditBidApi.saveCreditBid(request: CreditBid): BusinessModel = saveCreditBidAsync(CLIENT_SYSTEM_ID, request)

suspend fun CreditBidApi.getEventByCategory(request: EventRequest): EventsCategoryResponse =
    getEventByCategoryAsync(CLIENT_SYSTEM_ID, request)

/**
 * Like saveCreditBid, this returns the plain BusinessModel with no typed payload.
 */
suspend fun CreditBidApi.readEventById(id: String): BusinessModel = readEventByIdAsync(CLIENT_SYSTEM_ID, id)
