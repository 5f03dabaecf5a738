/*
 * Registers the payment type screen's dependencies with Koin as factories, so each resolution
 * builds a new object. The navigator wraps the PaymentTypeFragment supplied by the caller at
 * resolution time. The view model factory resolves the analytics sender, database, API, coroutine
 * scope, account cache helper, feature toggles and onboarding helper from the container, and
 * builds its interactors, mapper and storage itself.
 */
package ru.calrerel.dbosme.di.payment_type

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import org.koin.core.qualifier.named
import org.koin.dsl.module
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.data.database.MainDataBase
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheLiveInteractor
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.navigation.payment_type.PaymentTypeNavigator
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper
import ru.calrerel.dbosme.template.api.navigation.IPaymentTypeNavigator
import ru.calrerel.dbosme.template.domain.TemplatesListInteractor
import ru.calrerel.dbosme.template.presentation.PaymentTypeFragment
import ru.calrerel.dbosme.template.presentation.PaymentTypeViewModel
import ru.calrerel.dbosme.template.presentation.mapper.TemplateMapper

val paymentTypeModule = module {

    // The fragment comes from the parameters given at resolution, so the caller must pass it with
    // parametersOf or resolution fails.
    factory<IPaymentTypeNavigator> { (paymentTypeFragment: PaymentTypeFragment) ->
        PaymentTypeNavigator(paymentTypeFragment)
    }

    // Every resolution creates a fresh AccountCacheLiveInteractor, OrganizationStorage,
    // TemplateMapper and TemplatesListInteractor, so none of these objects is shared between two
    // view models.
    factory {
        val analyticsSender = get<IAnalyticsSender>()
        // The interactor reads through the accountCacheDao of the MainDataBase resolved from the
        // container.
        val accountCacheLiveInteractor = AccountCacheLiveInteractor(get<MainDataBase>().accountCacheDao)
        // The same storage instance is shared by the interactor and the view model
        val organizationStorage = OrganizationStorage(get<Context>())
        val mainApi = get<MainAPI>()
        val templateMapper = TemplateMapper()
        // Resolution fails if no CoroutineScope is registered under this qualifier name.
        val coroutineScope = get<CoroutineScope>(named("app.coroutine.scope"))
        val templatesListInteractor = TemplatesListInteractor(organizationStorage, mainApi)
        val accountCacheHelper = get<AccountCacheHelper>()
        val featureToggleManager = get<IFeatureToggleManager>()
        val onboardingHelper = get<IOnboardingHelper>()
        // Arguments are positional, so their order must match the PaymentTypeViewModel
        // constructor.
        PaymentTypeViewModel(
            coroutineScope,
            accountCacheLiveInteractor,
            templatesListInteractor,
            templateMapper,
            analyticsSender,
            accountCacheHelper,
            featureToggleManager,
            onboardingHelper,
            organizationStorage
        )
    }
}
