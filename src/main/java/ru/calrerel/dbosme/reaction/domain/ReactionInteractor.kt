/*
 * Forwards an incoming reaction to the repository with its reaction type set to the given status,
 * but only for a non-null entity that is active.
 */
package ru.calrerel.dbosme.reaction.domain

import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.IReactionRepository
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionType

internal class ReactionInteractor(
    val featureToggleManager: IFeatureToggleManager,
    val repository: IReactionRepository
) : IReactionInteractor {

    override suspend fun sendIncomingReaction(incomingEntity: ReactionIncomingEntity?, status: ReactionType) {
        // A null or inactive entity is dropped silently, so no repository call is made.
        if (incomingEntity != null && incomingEntity.isActive) {
            repository.sendIncomingReaction(incomingEntity.copy(reactionType = status))
        }
    }

}
