/*
 * Koin module that wires the corporate cards screen: a navigator bound to its fragment, a virtual
 * card interactor, and the screen's view model. Each of the three is a factory, so every
 * resolution builds a new object. The navigator and view model need a runtime parameter from the
 * caller. The view model's repositories and mappers are built inline rather than taken from the
 * container.
 */
package ru.calrerel.dbosme.di.corp_cards

import android.content.Context
import androidx.preference.PreferenceManager
import org.koin.dsl.module
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.antifraud.IAntifraudContainer
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.corpcards.CorpCardsInteractor
import ru.calrerel.dbosme.corpcards.ICorpCardsNavigator
import ru.calrerel.dbosme.corpcards.data.CorpTransactionRepository
import ru.calrerel.dbosme.corpcards.presentation.CorpCardsFragment
import ru.calrerel.dbosme.corpcards.presentation.mapper.CorpCardsMapper
import ru.calrerel.dbosme.corpcards.presentation.mapper.CorpTransactionsMapper
import ru.calrerel.dbosme.corpcards.viewmodel.CorpCardsViewModel
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.featuretoggles.api.data.RemoteParameterProvider
import ru.calrerel.dbosme.filtration.StringDateFactory
import ru.calrerel.dbosme.filtration.api.FilterFragmentListType
import ru.calrerel.dbosme.filtration.data.FilterRepositoryImpl
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.navigation.corp_cards.CorpCardsNavigator
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper
import ru.calrerel.dbosme.virtualcard.domain.IVirtualCardInteractor
import ru.calrerel.dbosme.virtualcard.domain.IVirtualCardRepository
import ru.calrerel.dbosme.virtualcard.domain.VirtualCardInteractor

val corpCardsModule = module {

    // Callers must pass the CorpCardsFragment as a parameter (for example parametersOf(fragment)),
    // or resolution fails.
    factory<ICorpCardsNavigator> { (fragment: CorpCardsFragment) ->
        CorpCardsNavigator(
            fragment,
            get<RemoteParameterProvider>()
        )
    }

    // OrganizationStorage, IVirtualCardRepository, IShaConverter and IAntifraudContainer must be
    // registered in other modules.
    factory<IVirtualCardInteractor> {
        VirtualCardInteractor(
            organizationStorage = get<OrganizationStorage>(),
            virtualCardRepository = get<IVirtualCardRepository>(),
            shaConverter = get<IShaConverter>(),
            antifraudContainer = get<IAntifraudContainer>()
        )
    }

    // The caller-supplied orgId becomes the view model's accountNumber.
    factory<CorpCardsViewModel> { (orgId: String) ->
        val organizationStorage = OrganizationStorage(get<Context>())
        // The filter repository keeps its state in the default SharedPreferences with the CORP
        // list type, and dates go through StringDateFactory.
        CorpCardsViewModel(
            interactor = CorpCardsInteractor(
                transactionRepository = CorpTransactionRepository(
                    mainAPI = get<MainAPI>(),
                    organizationStorage = organizationStorage
                ),
                filterRepository = FilterRepositoryImpl(
                    preference = PreferenceManager.getDefaultSharedPreferences(get<Context>()),
                    dateFactory = StringDateFactory(),
                    filterType = FilterFragmentListType.CORP
                )
            ),
            mapper = CorpCardsMapper(),
            transMapper = CorpTransactionsMapper(get<Context>()),
            accountNumber = orgId,
            virtualCardInteractor = get<IVirtualCardInteractor>(),
            organizationStorage = OrganizationStorage(get<Context>()),
            onboardingHelper = get<IOnboardingHelper>(),
            analyticsSender = get<IAnalyticsSender>()
        )
    }
}
