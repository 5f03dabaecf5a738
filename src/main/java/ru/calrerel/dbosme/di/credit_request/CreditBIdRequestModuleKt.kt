/*
 * Koin definitions for the credit bid request result screen, none created at startup. The
 * navigator is built from the requesting `CreditBidRequestFragment`. The view model takes a
 * caller-supplied `ScreenResultModel`, plus an interactor and an events object that share one
 * `MainAPI`. It also takes an `OrganizationStorage` over the `Context` and the `ResourceProvider`.
 */
package ru.calrerel.dbosme.di.credit_request

import android.content.Context
import org.koin.dsl.module
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.creditbid.api.navigation.ICreditBidRequestNavigator
import ru.calrerel.dbosme.creditbid.domain.CreditBidEvents
import ru.calrerel.dbosme.creditbid.domain.CreditBidInteractor
import ru.calrerel.dbosme.creditbid.presentation.result_screen.CreditBidRequestFragment
import ru.calrerel.dbosme.creditbid.presentation.result_screen.CreditBidRequestViewModel
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.navigation.credit_bid.CreditBidRequestNavigator
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel

val creditBidRequestModule = module(createdAtStart = false) {
    // The fragment arrives as the first injection parameter, so callers must supply it when
    // resolving the navigator.
    factory<ICreditBidRequestNavigator> { (fragment: CreditBidRequestFragment) ->
        CreditBidRequestNavigator(
            fragment
        )
    }
    // The `ScreenResultModel` must be passed as a parameter; the view model cannot be resolved
    // without it.
    factory<CreditBidRequestViewModel> { (model: ScreenResultModel) ->
        // One API instance is shared by the interactor and the events
        val mainApi = get<MainAPI>()
        // The interactor, events and storage are constructed directly rather than resolved, so
        // they are new per view model and cannot be swapped through Koin.
        CreditBidRequestViewModel(
            CreditBidInteractor(mainApi),
            CreditBidEvents(
                mainApi,
                OrganizationStorage(get<Context>())
            ),
            get<ResourceProvider>(),
            model
        )
    }
}
