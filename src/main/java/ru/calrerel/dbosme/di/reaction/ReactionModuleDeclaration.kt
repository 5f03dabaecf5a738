/*
 * Registers Koin factories for the reaction repository and for the interactor that combines it
 * with the feature-toggle manager. Resolving the interactor first resolves a new repository
 * through the repository factory.
 */
package ru.calrerel.dbosme.di.reaction

import org.koin.core.definition.Definition
import org.koin.core.module.Module
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.IReactionRepository
import ru.calrerel.dbosme.reaction.data.ReactionApi
import ru.calrerel.dbosme.reaction.data.ReactionRepository
import ru.calrerel.dbosme.reaction.domain.ReactionInteractor

internal object ReactionModuleDeclaration : (Module) -> Unit {
    public override fun invoke(module: Module) {
        // The cast throws ClassCastException at resolution time if the bound MainAPI does not also
        // implement ReactionApi.
        val reactionRepositoryFactory: Definition<IReactionRepository> = {
            // The reaction endpoints are served by the main API instance
            ReactionRepository(
                get<MainAPI>() as ReactionApi,
                get<OrganizationStorage>()
            )
        }
        val reactionInteractorFactory: Definition<IReactionInteractor> = {
            val repository: IReactionRepository = get()
            val manager: IFeatureToggleManager = get()
            ReactionInteractor(manager, repository)
        }
        // Registration order does not matter, because dependencies are resolved only when an
        // instance is requested.
        module.factory(definition = reactionRepositoryFactory)
        module.factory(definition = reactionInteractorFactory)
    }
}
