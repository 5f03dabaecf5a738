/*
 * Registers a Koin factory that builds a RestrictionViewModel for a caller-supplied
 * RestrictionFlow, with an analytics sender taken from the graph and a new interactor and mapper.
 */
package ru.calrerel.dbosme.di.restriction

import org.koin.dsl.module
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.restrictions.api.model.RestrictionFlow
import ru.calrerel.dbosme.restrictions.domain.RestrictionInteractor
import ru.calrerel.dbosme.restrictions.viewmodel.RestrictionMapper
import ru.calrerel.dbosme.restrictions.viewmodel.RestrictionViewModel

val restrictionModule = module {
    // Callers must pass the RestrictionFlow as a parameter. Each resolution yields a new view
    // model whose interactor wraps the MainAPI resolved from Koin.
    factory<RestrictionViewModel> { (restrictionFlow: RestrictionFlow) ->
        RestrictionViewModel(
            restrictionFlow = restrictionFlow,
            analyticsSender = get(),
            interactor = RestrictionInteractor(api = get<MainAPI>()),
            mapper = RestrictionMapper()
        )
    }
}
