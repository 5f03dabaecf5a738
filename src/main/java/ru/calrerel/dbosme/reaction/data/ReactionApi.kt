/*
 * Retrofit definition of the single POST that submits a reaction and decodes the server's reply.
 */
package ru.calrerel.dbosme.reaction.data

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import ru.calrerel.dbosme.reaction.data.model.ReactionIncomingRequest
import ru.calrerel.dbosme.reaction.data.model.ReactionIncomingResponse

interface ReactionApi {
    /**
     * The clientSystemId path segment becomes dbosme when callers omit it.
     */
    @POST("/entity-reaction/1.0/{clientSystemId}/incoming")
    suspend fun sendIncomingReaction(
        @Path("clientSystemId") clientId: String? = "dbosme",
        @Body incomingRequest: ReactionIncomingRequest
    ) : ReactionIncomingResponse
}
