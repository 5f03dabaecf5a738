/*
 * Moves from the deposit refill form to SMS confirmation. It asks the host's navigation listener
 * to open the refill SMS destination with a bundle built from the refill data.
 */
package ru.calrerel.dbosme.navigation.deposit

import ru.calrerel.dbosme.deposit.refill.DepositRefillFragment
import ru.calrerel.dbosme.deposit.refill.DepositRefillNavigator
import ru.calrerel.dbosme.deposit.refill_sms.DepositRefillData
import ru.calrerel.dbosme.deposit.refill_sms.DepositRefillSmsFragment
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener

internal class DepositRefillNavigatorImpl(fragment: DepositRefillFragment) :
    BaseNavigator(),
    DepositRefillNavigator {

    /**
     * Resolved once at construction; the cast throws if the fragment's context is null or doesn't
     * implement the listener.
     */
    private val onNavigationListener = fragment.context as OnNavigationListener

    override fun navigateToSmsConfirm(data: DepositRefillData) {
        onNavigationListener.onNavigation(
            NavigationType.DEPOSIT_REFILL_SMS,
            DepositRefillSmsFragment.getStartBundle(data)
        )
    }
}
