/*
 * Hands the termination form's program code and number to the host's navigation listener, which
 * opens the termination SMS confirmation destination.
 */
package ru.calrerel.dbosme.navigation.deposit

import ru.calrerel.dbosme.deposit.terminate.TerminateDepositFragment
import ru.calrerel.dbosme.deposit.terminate.TerminateDepositNavigator
import ru.calrerel.dbosme.deposit.terminate_sms.TerminateDepositSmsFragment
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener

class TerminateDepositNavigatorImpl(fragment: TerminateDepositFragment) : BaseNavigator(),
    TerminateDepositNavigator {

    /**
     * Resolved once at construction; the cast throws if the fragment's context is null or lacks
     * OnNavigationListener, so the navigator must be created after attachment.
     */
    private val onNavigationListener = fragment.context as OnNavigationListener

    /**
     * Both values go to the SMS screen through its own bundle builder.
     */
    override fun navigateToSmsConfirm(programCode: String, number: String) {
        onNavigationListener.onNavigation(
            NavigationType.DEPOSIT_TERMINATE_SMS,
            TerminateDepositSmsFragment.getStartBundle(programCode, number)
        )
    }
}
