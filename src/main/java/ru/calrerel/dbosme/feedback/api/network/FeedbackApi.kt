/*
 * Retrofit endpoint that posts a FeedbackRequest as the JSON body and returns a BusinessModel
 * whose error fields the caller checks.
 */
package ru.calrerel.dbosme.feedback.api.network

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

import ru.calrerel.dbosme.core.model.BusinessModel
import ru.calrerel.dbosme.feedback.api.model.FeedbackRequest

interface FeedbackApi {

    /**
     * The path segment defaults to "dbosme" when no clientId is passed.
     */
    @POST("/entity-dbo/unauthorized/1.1/{clientId}/sendFeedback")
    suspend fun sentFeedbackAsync(
        @Path("clientId") clientSystemId: String? = "dbosme",
        @Body request: FeedbackRequest
    ): BusinessModel

}
