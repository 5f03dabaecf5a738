/*
 * Declares a Koin module for the OneS import screen. It binds IOneSNavigator to a navigator built
 * around a Fragment handed in by the caller, and builds an ImportOneSViewModel. Its interactors
 * and file helpers are built inline from Koin-resolved dependencies and the Context. The two
 * definitions are independent, and nothing here orders their creation. Every get call runs when
 * the view model is first requested, so a definition missing from the loaded modules fails then,
 * not when the module loads.
 */
package ru.calrerel.dbosme.di.import_1s

import android.content.Context
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.antifraud.IAntifraudContainer
import ru.calrerel.dbosme.appeal.api.domain.TemporalFileCreator
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.core.storage.UserInfoStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.documents.domain.ComissionInteractor
import ru.calrerel.dbosme.documents.domain.PreparedDocumentInteractor
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.utils.FileInformationUtil
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.import_1s.domain.OneSInteractor
import ru.calrerel.dbosme.import_1s.navigation.IOneSNavigator
import ru.calrerel.dbosme.import_1s.presentation.ImportOneSViewModel
import ru.calrerel.dbosme.navigation.import_1s.OneSNavigator
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper

val importOneSModule = module {
    // The destructured parameter means the caller must pass a Fragment through parametersOf. Being
    // a factory, it builds a new navigator on every request.
    factory<IOneSNavigator> { (ct: Fragment) ->
        OneSNavigator(ct)
    }
    viewModel {
        // A single API instance is shared by all interactors of this view model
        val api = get<MainAPI>()
        // The interactors are built here rather than resolved from Koin, so they live only as long
        // as this view model and are not shared with other screens. Each OrganizationStorage(...)
        // call makes its own object.
        ImportOneSViewModel(
            preparedDocumentInteractor = PreparedDocumentInteractor(
                api = api,
                organizationStorage = OrganizationStorage(get<Context>()),
                accountCacheHelper = get<AccountCacheHelper>(),
                featureToggleManager = get<IFeatureToggleManager>(),
            ),
            oneSInteractor = OneSInteractor(
                api = api,
                antifraud = get<IAntifraudContainer>(),
                organizationStorage = OrganizationStorage(get<Context>()),
                featureToggleManager = get<IFeatureToggleManager>(),
            ),
            fileInformation = FileInformationUtil(get<Context>()),
            fileCreator = TemporalFileCreator(get<Context>()),
            commissionInteractor = ComissionInteractor(
                api = api,
                organizationStorage = OrganizationStorage(get<Context>()),
            ),
            analyticsSender = get<IAnalyticsSender>(),
            userInfoStorage = get<UserInfoStorage>(),
            onboardingHelper = get<IOnboardingHelper>(),
            toggleManager = get<IFeatureToggleManager>(),
            resourceProvider = get<ResourceProvider>(),
        )
    }
}
