/*
 * Koin dependency definitions for the currency exchange feature: screen navigators, repositories
 * and interactors for exchange, history and transaction details, and the view models of those
 * screens. Each one is a factory, so every resolution builds a new instance and nothing is shared
 * between callers. Navigators and the details view model need runtime parameters from the caller;
 * everything else is pulled from the container. Repositories get MainAPI, interactors get their
 * repository, and view models get an interactor plus other app-wide services.
 */
package ru.calrerel.dbosme.di.currencyexchange

import ru.calrerel.dbosme.data.web.main.MainAPI
import androidx.preference.PreferenceManager
import org.koin.dsl.module
import ru.calrerel.dbosme.currencyexchange.api.domain.ICurrencyExchangeHistoryInteractor
import ru.calrerel.dbosme.currencyexchange.api.domain.ICurrencyExchangeHistoryRepository
import ru.calrerel.dbosme.currencyexchange.api.domain.ICurrencyExchangeInteractor
import ru.calrerel.dbosme.currencyexchange.api.domain.ICurrencyExchangeRepository
import ru.calrerel.dbosme.currencyexchange.api.domain.ICurrencyExchangeTransactionDetailsInteractor
import ru.calrerel.dbosme.currencyexchange.api.domain.ICurrencyExchangeTransactionDetailsRepository
import ru.calrerel.dbosme.currencyexchange.api.domain.model.ApplType
import ru.calrerel.dbosme.currencyexchange.data.CurrencyExchangeHistoryRepository
import ru.calrerel.dbosme.currencyexchange.data.CurrencyExchangeRepository
import ru.calrerel.dbosme.currencyexchange.data.CurrencyExchangeTransactionDetailsRepository
import ru.calrerel.dbosme.currencyexchange.domain.CurrencyExchangeHistoryInteractor
import ru.calrerel.dbosme.currencyexchange.domain.CurrencyExchangeInteractor
import ru.calrerel.dbosme.currencyexchange.domain.CurrencyExchangeTransactionDetailsInteractor
import ru.calrerel.dbosme.currencyexchange.navigation.ICurrencyExchangeHistoryNavigator
import ru.calrerel.dbosme.currencyexchange.navigation.ICurrencyExchangeNavigator
import ru.calrerel.dbosme.currencyexchange.navigation.ICurrencyExchangeResultNavigator
import ru.calrerel.dbosme.currencyexchange.navigation.ICurrencyExchangeTransactionDetailsNavigator
import ru.calrerel.dbosme.currencyexchange.presentation.fragment.CurrencyExchangeFragment
import ru.calrerel.dbosme.currencyexchange.presentation.fragment.HistoryFragment
import ru.calrerel.dbosme.currencyexchange.presentation.fragment.ResultFragment
import ru.calrerel.dbosme.currencyexchange.presentation.fragment.TransactionDetailsFragment
import ru.calrerel.dbosme.currencyexchange.presentation.viewmodel.CurrencyExchangeHistoryViewModel
import ru.calrerel.dbosme.currencyexchange.presentation.viewmodel.CurrencyExchangeTransactionDetailsViewModel
import ru.calrerel.dbosme.currencyexchange.presentation.viewmodel.CurrencyExchangeViewModel
import ru.calrerel.dbosme.filtration.StringDateFactory
import ru.calrerel.dbosme.filtration.api.FilterFragmentListType
import ru.calrerel.dbosme.filtration.data.FilterRepositoryImpl
import ru.calrerel.dbosme.navigation.currencyexchange.CurrencyExchangeHistoryNavigator
import ru.calrerel.dbosme.navigation.currencyexchange.CurrencyExchangeNavigator
import ru.calrerel.dbosme.navigation.currencyexchange.CurrencyExchangeResultNavigator
import ru.calrerel.dbosme.navigation.currencyexchange.CurrencyExchangeTransactionDetailsNavigator

/**
 * With createdAtStart set to false, nothing here is built when the module loads; each definition
 * runs only when something first resolves it.
 */
val currencyExchangeModule = module(createdAtStart = false) {
    // The caller must pass the owning fragment through parametersOf. The destructured parameter is
    // cast to CurrencyExchangeFragment, so passing a fragment of another type fails at resolution.
    // The three navigator definitions below follow the same pattern with their own fragment types.
    factory<ICurrencyExchangeNavigator> { (fragment: CurrencyExchangeFragment) ->
        CurrencyExchangeNavigator(
            fragment = fragment
        )
    }
    factory<ICurrencyExchangeResultNavigator> { (fragment: ResultFragment) ->
        CurrencyExchangeResultNavigator(
            fragment = fragment
        )
    }
    factory<ICurrencyExchangeHistoryNavigator> { (fragment: HistoryFragment) ->
        CurrencyExchangeHistoryNavigator(
            fragment = fragment
        )
    }
    factory<ICurrencyExchangeTransactionDetailsNavigator> { (fragment: TransactionDetailsFragment) ->
        CurrencyExchangeTransactionDetailsNavigator(
            fragment = fragment
        )
    }
    // MainAPI is named explicitly in get, while featureToggleManager is resolved by the
    // constructor parameter's declared type, so some module loaded alongside this one must provide
    // it.
    factory<ICurrencyExchangeRepository> {
        CurrencyExchangeRepository(
            api = get<MainAPI>(),
            featureToggleManager = get()
        )
    }
    // get() resolves whatever type the constructor parameter declares; the interface bindings in
    // this module are what satisfy those lookups.
    factory<ICurrencyExchangeInteractor> {
        CurrencyExchangeInteractor(
            apiRepository = get()
        )
    }
    factory<ICurrencyExchangeHistoryRepository> {
        CurrencyExchangeHistoryRepository(
            api = get<MainAPI>()
        )
    }
    factory<ICurrencyExchangeHistoryInteractor> {
        CurrencyExchangeHistoryInteractor(
            repository = get()
        )
    }
    factory<ICurrencyExchangeTransactionDetailsRepository> {
        CurrencyExchangeTransactionDetailsRepository(
            api = get<MainAPI>(),
            featureToggleManager = get()
        )
    }
    factory<ICurrencyExchangeTransactionDetailsInteractor> {
        CurrencyExchangeTransactionDetailsInteractor(
            repository = get()
        )
    }
    // Registered with factory rather than as a scoped view model, so each resolution yields a
    // fresh instance; how long it lives depends on the caller.
    factory {
        CurrencyExchangeViewModel(
            interactor = get(),
            accountCacheHelper = get(),
            organizationStorage = get(),
            onboardingHelper = get()
        )
    }
    factory {
        // The filter repository is built inline instead of resolved, so each view model gets its
        // own instance. It reads the default shared preferences of the Context that get() resolves
        // and is tagged with the CURRENCY_EXCHANGE_HISTORY list type.
        val repository = FilterRepositoryImpl(
            PreferenceManager.getDefaultSharedPreferences(get()),
            StringDateFactory(), FilterFragmentListType.CURRENCY_EXCHANGE_HISTORY
        )
        CurrencyExchangeHistoryViewModel(
            interactor = get(),
            organizationStorage = get(),
            filterRepository = repository
        )
    }
    // Parameters are matched by position and type, so callers must pass orderId, orderDownloadId
    // and applType in that order. orderId becomes applId and orderDownloadId becomes applNum in
    // the view model.
    factory { (
                  orderId: String,
                  orderDownloadId: String,
                  applType: ApplType
              ) ->
        CurrencyExchangeTransactionDetailsViewModel(
            applId = orderId,
            applNum = orderDownloadId,
            applType = applType,
            interactor = get(),
            organizationsInteractor = get(),
            organizationStorage = get()
        )
    }
}
