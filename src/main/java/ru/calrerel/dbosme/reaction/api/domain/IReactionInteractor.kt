/*
 * Declares the suspending entry point that takes a reaction entity, which may be null, plus a
 * separately passed reaction type.
 */
package ru.calrerel.dbosme.reaction.api.domain

import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionType

/**
 * Contains API for interacting with Reactions.
 */
interface IReactionInteractor {
    suspend fun sendIncomingReaction(
        parametersIn: ReactionIncomingEntity?,
        reactionType: ReactionType
    )
}
