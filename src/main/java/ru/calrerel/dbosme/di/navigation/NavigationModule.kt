/*
 * Koin module with three definitions. NavigationViewModel is scoped to its ViewModel owner. The
 * navigation fragment's navigator is built per request from a fragment passed as a parameter. The
 * payment flow resolver factory is built anew on each injection. Every get() resolves from the
 * modules loaded together with this one.
 */
package ru.calrerel.dbosme.di.navigation

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.calrerel.dbosme.chat.api.domain.IChat
import ru.calrerel.dbosme.chat.api.domain.IChatClearer
import ru.calrerel.dbosme.navigation.navigation_fragment.INavigationFragmentNavigator
import ru.calrerel.dbosme.navigation.navigation_fragment.NavigationFragmentNavigator
import ru.calrerel.dbosme.navigation.payment.PaymentFlowNavigationResolverFactory
import ru.calrerel.dbosme.view.NavigationFragment
import ru.calrerel.dbosme.view.NavigationViewModel

/**
 * The main activity's view model, the main screen's navigator and the payment flow resolvers.
 */
val navigationModule = module {
    viewModel {
        // chatCleaner is the IChat binding cast to IChatClearer; if the registered IChat does not
        // implement it, the cast throws ClassCastException when the view model is created.
        NavigationViewModel(
            productsInteractor = get(),
            customAppUpdateInteractor = get(),
            accountCacheHelper = get(),
            accountsInteractor = get(),
            organizationsInteractor = get(),
            organizationStorage = get(),
            userInfoStorage = get(),
            chatCleaner = get<IChat>() as IChatClearer,
            analyticsSender = get(),
            notificationsInteractor = get(),
            featureToggleManager = get()
        )
    }

    // The fragment must be supplied through parametersOf at injection, and each request gets a new
    // navigator bound to that fragment.
    factory<INavigationFragmentNavigator> { (fragment: NavigationFragment) -> NavigationFragmentNavigator(fragment) }

    // A new PaymentFlowNavigationResolverFactory is created on each injection with the single
    // dependency resolved from Koin.
    factory { PaymentFlowNavigationResolverFactory(get()) }
}
