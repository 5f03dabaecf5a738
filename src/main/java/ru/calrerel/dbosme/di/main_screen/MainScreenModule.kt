/*
 * Registers the main screen's Koin definitions: a navigator bound to a fragment, an organizations
 * interactor, a notifications view model, analytics and the main screen view model. Every
 * definition is a factory, so each resolution builds a new instance. For the main view model,
 * several collaborators are built inline rather than resolved. They share one MainAPI,
 * OrganizationStorage and feature toggle manager, resolved once per build.
 */
package ru.calrerel.dbosme.di.main_screen

import androidx.preference.PreferenceManager
import mainscreen.api.analytics.MainScreenAnalytics
import org.koin.dsl.module
import ru.calrerel.dbosme.appeal.data.AppealsRepository
import ru.calrerel.dbosme.appeal.domain.AppealInteractor
import ru.calrerel.dbosme.chat.api.domain.IChat
import ru.calrerel.dbosme.chat.api.domain.IChatClearer
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.corpcards.CorpCardsInteractor
import ru.calrerel.dbosme.corpcards.data.CorpTransactionRepository
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.filtration.StringDateFactory
import ru.calrerel.dbosme.filtration.api.FilterFragmentListType
import ru.calrerel.dbosme.filtration.data.FilterRepositoryImpl
import ru.calrerel.dbosme.mainscreen.analytics.MainScreenAnalyticsHelper
import ru.calrerel.dbosme.mainscreen.data.repository.MainScreenRepository
import ru.calrerel.dbosme.mainscreen.domain.MainScreenInteractor
import ru.calrerel.dbosme.mainscreen.navigation.IMainScreenNavigator
import ru.calrerel.dbosme.mainscreen.view.MainScreenFragment
import ru.calrerel.dbosme.mainscreen.view.MainScreenViewModel
import ru.calrerel.dbosme.mainscreen.view.model.MainScreenMapper
import ru.calrerel.dbosme.mainscreen.view.notifications.MainScreenNotificationsViewModel
import ru.calrerel.dbosme.navigation.main_screen.MainScreenNavigator
import ru.calrerel.dbosme.organizations.api.domain.IOrganizationsInteractor
import ru.calrerel.dbosme.organizations.domain.OrganizationsInteractor

val mainScreenModule = module {
    // The fragment is a definition parameter. Callers must pass it with parametersOf when
    // resolving, or Koin cannot destructure the parameters and resolution fails.
    factory<IMainScreenNavigator> { (fragment: MainScreenFragment) -> MainScreenNavigator(fragment) }

    factory<IOrganizationsInteractor> {
        // The first argument is pinned to MainAPI. The second is inferred from the constructor's
        // parameter type.
        OrganizationsInteractor(get<MainAPI>(), get())
    }

    factory { MainScreenNotificationsViewModel(get(), get()) }

    factory<MainScreenAnalytics> {
        // The helper's single dependency is resolved by the type the constructor expects.
        MainScreenAnalyticsHelper(get())
    }

    factory {
        // Shared between the view model and the repositories built here
        val mainAPI: MainAPI = get()
        // These locals are reused below, so the repositories and the view model receive the same
        // instances within one factory call.
        val organizationStorage: OrganizationStorage = get()
        val featureToggleManager: IFeatureToggleManager = get()
        // MainScreenInteractor, CorpCardsInteractor and AppealInteractor are constructed here, not
        // taken from the graph. Each view model therefore gets its own copies. The chat clearer is
        // obtained by casting the resolved IChat, which throws ClassCastException if that
        // implementation does not also implement IChatClearer. The corp-card filter repository
        // reads the default SharedPreferences of the Context resolved from Koin, using the CORP
        // list type. AppealInteractor resolves its organization storage again instead of using the
        // local.
        MainScreenViewModel(
            organizationsInteractor = get(),
            accountsInteractor = get(),
            taxBoxAutofillInteractor = get(),
            organizationStorage = organizationStorage,
            userInfoStorage = get(),
            chatClearer = get<IChat>() as IChatClearer,
            pollManager = get(),
            mainScreenMapper = MainScreenMapper(get()),
            clockDocExchange = get(),
            interactor = MainScreenInteractor(
                MainScreenRepository(
                    mainAPI = mainAPI,
                    featureToggleManager = featureToggleManager
                )
            ),
            depositInteractor = get(),
            analyticsSender = get(),
            accountMapper = get(),
            corpCardsInteractor = CorpCardsInteractor(
                CorpTransactionRepository(
                    mainAPI = mainAPI,
                    organizationStorage = organizationStorage
                ), FilterRepositoryImpl(
                    preference = PreferenceManager.getDefaultSharedPreferences(get()),
                    dateFactory = StringDateFactory(),
                    filterType = FilterFragmentListType.CORP
                )
            ),
            servicesInteractor = get(),
            reactionInteractor = get(),
            notificationsInteractor = get(),
            accountsCreateMainScreenInteractor = get(),
            featureToggleManager = featureToggleManager,
            appealInteractor = AppealInteractor(
                organizationStorage = get(),
                repository = AppealsRepository(
                    mainAPI,
                    get()
                )
            ),
            onboardingHelper = get(),
            personalOffersInteractor = get(),
            onboardingStorage = get(),
            accountsCashInteractor = get(),
            analytics = get(),
        )
    }
}
