/*
 * Registers the deposit screens with Koin: a shared interactor, view models for deposit info,
 * termination and refill plus their SMS confirmation steps, and navigators wrapped around a
 * fragment. Every entry is a factory, so each request builds a new instance. Callers pass runtime
 * values with parametersOf, which Koin hands over by position, so the call-site order must match
 * each lambda's parameter order. All other arguments are resolved from the container by type.
 */
package ru.calrerel.dbosme.di.deposit

import org.koin.dsl.module
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.data.web.main.MainAPI
import ru.calrerel.dbosme.deposit.api.domain.IDepositInteractor
import ru.calrerel.dbosme.deposit.common.domain.DepositInteractor
import ru.calrerel.dbosme.deposit.info.DepositInfoViewModel
import ru.calrerel.dbosme.deposit.refill.DepositRefillFragment
import ru.calrerel.dbosme.deposit.refill.DepositRefillNavigator
import ru.calrerel.dbosme.deposit.refill.DepositRefillViewModel
import ru.calrerel.dbosme.deposit.refill_sms.DepositRefillData
import ru.calrerel.dbosme.deposit.refill_sms.DepositRefillSmsFragment
import ru.calrerel.dbosme.deposit.refill_sms.DepositRefillSmsNavigator
import ru.calrerel.dbosme.deposit.refill_sms.DepositRefillSmsViewModel
import ru.calrerel.dbosme.deposit.terminate.TerminateDepositFragment
import ru.calrerel.dbosme.deposit.terminate.TerminateDepositNavigator
import ru.calrerel.dbosme.deposit.terminate.TerminateDepositViewModel
import ru.calrerel.dbosme.deposit.terminate_sms.TerminateDepositSmsFragment
import ru.calrerel.dbosme.deposit.terminate_sms.TerminateDepositSmsNavigator
import ru.calrerel.dbosme.deposit.terminate_sms.TerminateDepositSmsViewModel
import ru.calrerel.dbosme.framework.utils.IShaConverter
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.navigation.deposit.DepositRefillNavigatorImpl
import ru.calrerel.dbosme.navigation.deposit.DepositRefillSmsNavigatorImpl
import ru.calrerel.dbosme.navigation.deposit.TerminateDepositNavigatorImpl
import ru.calrerel.dbosme.navigation.deposit.TerminateDepositSmsNavigatorImpl

val depositModule = module {

    // Bound to the interface, so the view models resolve this implementation through get();
    // MainAPI is named explicitly, while the other two arguments are inferred from the
    // constructor's types.
    factory<IDepositInteractor> {
        DepositInteractor(
            get<MainAPI>(),
            get(),
            get()
        )
    }

    // The caller's two strings become the first and third constructor arguments. Swapping them at
    // the call site compiles but fills the wrong slots.
    factory { (first: String, second: String) ->
        DepositInfoViewModel(
            first,
            get(),
            second
        )
    }

    factory { (first: String) ->
        TerminateDepositViewModel(
            first,
            get()
        )
    }

    // The navigator wraps the fragment that requests it, so that fragment must be passed as a
    // parameter each time.
    factory<TerminateDepositNavigator> { (fragment: TerminateDepositFragment) -> TerminateDepositNavigatorImpl(fragment) }

    // organizationId is read from OrganizationStorage when this factory runs, so the view model
    // keeps the value current at creation.
    factory { (first: String, second: String) ->
        TerminateDepositSmsViewModel(
            get<OrganizationStorage>().organizationId,
            first,
            second,
            get(),
            get(),
            get()
        )
    }

    factory<TerminateDepositSmsNavigator> { (fragment: TerminateDepositSmsFragment) -> TerminateDepositSmsNavigatorImpl(fragment) }

    factory { (first: String, second: String, third: String) ->
        DepositRefillViewModel(
            first,
            second,
            third,
            get()
        )
    }

    factory<DepositRefillNavigator> { (fragment: DepositRefillFragment) -> DepositRefillNavigatorImpl(fragment) }

    // Takes one DepositRefillData instead of loose strings and resolves each dependency into a
    // local first, keeping the constructor order visible.
    factory { (data: DepositRefillData) ->
        val organizationId = get<OrganizationStorage>().organizationId
        val resourceProvider = get<ResourceProvider>()
        val interactor = get<IDepositInteractor>()
        val shaConverter = get<IShaConverter>()
        DepositRefillSmsViewModel(
            organizationId,
            data,
            interactor,
            shaConverter,
            resourceProvider
        )
    }

    factory<DepositRefillSmsNavigator> { (fragment: DepositRefillSmsFragment) -> DepositRefillSmsNavigatorImpl(fragment) }
}
