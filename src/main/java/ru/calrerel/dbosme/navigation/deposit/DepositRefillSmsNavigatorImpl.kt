/*
 * Leaves the refill SMS screen by navigating up to the deposit refill destination. It can first
 * post a deposit update result to the navigation fragment.
 */
package ru.calrerel.dbosme.navigation.deposit

import ru.calrerel.dbosme.deposit.refill_sms.DepositRefillSmsFragment
import ru.calrerel.dbosme.deposit.refill_sms.DepositRefillSmsNavigator
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.navigation.BaseNavigator

internal class DepositRefillSmsNavigatorImpl(private val fragment: DepositRefillSmsFragment) : BaseNavigator(),
    DepositRefillSmsNavigator {

    override fun navigateBack() {
        navigateUpToDestination(
            fragment,
            ru.calrerel.dbosme.deposit.R.id.depositRefillFragment,
            false
        )
    }

    override fun closeFlow(updated: Boolean) {
        // When updated, a true result is stored for the navigation fragment before navigating;
        // with false, no result is set.
        if (updated) {
            setResult(
                fragment,
                R.id.navigationFragment,
                DepositUpdateContract.createResult(true)
            )
        }
        // Same destination as navigateBack, but with true as the last argument.
        navigateUpToDestination(
            fragment,
            ru.calrerel.dbosme.deposit.R.id.depositRefillFragment,
            true
        )
    }
}
