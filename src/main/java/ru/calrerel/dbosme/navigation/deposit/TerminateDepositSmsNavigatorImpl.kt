/*
 * Leaves the termination SMS screen by navigating up to the terminate deposit destination. It can
 * first post a deposit update result to the navigation fragment.
 */
package ru.calrerel.dbosme.navigation.deposit

import ru.calrerel.dbosme.deposit.terminate_sms.TerminateDepositSmsFragment
import ru.calrerel.dbosme.deposit.terminate_sms.TerminateDepositSmsNavigator
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.navigation.BaseNavigator

class TerminateDepositSmsNavigatorImpl(private val fragment: TerminateDepositSmsFragment) :
    BaseNavigator(),
    TerminateDepositSmsNavigator {

    override fun navigateBack() {
        navigateUpToDestination(
            fragment,
            ru.calrerel.dbosme.deposit.R.id.terminateDepositFragment,
            false
        )
    }

    override fun closeFlow(updated: Boolean) {
        // With updated false, no result is set and only the navigation happens; otherwise a true
        // result is stored first.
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
            ru.calrerel.dbosme.deposit.R.id.terminateDepositFragment,
            true
        )
    }
}
