/*
 * Declares a suspending send of a non-null reaction entity, implemented over HTTP by
 * ReactionRepository.
 */
package ru.calrerel.dbosme.reaction.api.domain

import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

/**
 * Contains API for sending reactions.
 */
interface IReactionRepository {
    suspend fun sendIncomingReaction(
        parametersIn: ReactionIncomingEntity
    )
}
