/*
 * Turns a domain reaction entity into the wire request, adding the organization id read from
 * OrganizationStorage, and posts it through ReactionApi. The decoded response is not used, so
 * callers only see a failure when the API call throws.
 */
package ru.calrerel.dbosme.reaction.data

import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.reaction.api.domain.IReactionRepository
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.reaction.data.model.ReactionIncomingRequest

class ReactionRepository(
    private val api: ReactionApi,
    private val organizationStorage: OrganizationStorage
) : IReactionRepository {

    override suspend fun sendIncomingReaction(
        parametersIn: ReactionIncomingEntity
    ) {
        val orgId = organizationStorage.organizationId
        val applCode = parametersIn.applCode
        val offerId = parametersIn.offerId
        val productCode = parametersIn.productCode
        // The enum's numeric code goes on the wire, not its name; for example, LINK_CLICK is sent
        // as 2.
        val reactionType = parametersIn.reactionType.value

        // The client system id is left at its default value
        api.sendIncomingReaction(
            incomingRequest = ReactionIncomingRequest(
                orgId,
                applCode,
                offerId,
                productCode,
                reactionType
            )
        )
    }
}
