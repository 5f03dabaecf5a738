/*
 * Defines one event, which pairs an inquiry save request with an incoming reaction entity to be
 * sent.
 */
package ru.calrerel.dbosme.credit.overdraft.offer

import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

sealed class OverdraftOfferEvent {

    class SendRequest(
        val request: InquirySaveRequest,
        val incomingReaction: ReactionIncomingEntity,
    ) : OverdraftOfferEvent()
}
