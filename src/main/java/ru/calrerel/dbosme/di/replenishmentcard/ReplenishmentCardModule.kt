/*
 * Declares a Koin module that builds the card-replenishment result navigator and its view model on
 * demand, both as factories that take runtime parameters from the caller.
 */
package ru.calrerel.dbosme.di.replenishmentcard

import androidx.fragment.app.Fragment
import org.koin.dsl.module
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.auth.domain.IAuthorizationInteractor
import ru.calrerel.dbosme.core.security.Decryptor
import ru.calrerel.dbosme.core.security.ISecureRepository
import ru.calrerel.dbosme.core.service.ServiceInteractor
import ru.calrerel.dbosme.core.storage.TokenStorage
import ru.calrerel.dbosme.replenishmentcard.model.ReplenishByCardData
import ru.calrerel.dbosme.replenishmentcard.navigation.IReplenishByCardResultNavigator
import ru.calrerel.dbosme.replenishmentcard.navigation.ReplenishByCardResultNavigator
import ru.calrerel.dbosme.replenishmentcard.presentation.viewmodel.ReplenishByCardSPAViewModel

val replenishmentCardModule = module {

    // Each lookup creates a new navigator, and the caller must supply the Fragment through
    // parametersOf, because the destructured lambda parameter has no default.
    factory<IReplenishByCardResultNavigator> { (fragment: Fragment) ->
        ReplenishByCardResultNavigator(fragment)
    }

    // Each injection yields a fresh view model. Only ReplenishByCardData comes from the caller,
    // while every other dependency is resolved from the Koin graph, so each one must be registered
    // in a loaded module.
    factory { (data: ReplenishByCardData) ->
        ReplenishByCardSPAViewModel(
            get<ISecureRepository>(),
            get<Decryptor>(),
            get<IAuthorizationInteractor>(),
            get<ServiceInteractor>(),
            get<TokenStorage>(),
            data,
            "1.49.0",
            get<IAnalyticsSender>()
        )
    }
}
