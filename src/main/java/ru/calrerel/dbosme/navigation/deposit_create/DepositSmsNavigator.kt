/*
 * Connects the deposit SMS screen to its host. It reads a repeat signal left by the result screen,
 * and it opens the result screen with the outcome of confirmation.
 */
package ru.calrerel.dbosme.navigation.deposit_create

import ru.calrerel.dbosme.depositcreate.presentation.result.DepositResultFragment
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.smsconfirm.presentation.DepositCreateResult
import ru.calrerel.dbosme.smsconfirm.presentation.deposit.DepositSmsFragment
import ru.calrerel.dbosme.smsconfirm.presentation.deposit.IDepositSmsNavigator

class DepositSmsNavigator(val fragment: DepositSmsFragment) : IDepositSmsNavigator {

    /**
     * Whatever parentInterfaceImpl returns must implement OnNavigationListener, or building this
     * navigator throws.
     */
    private val onNavigationListener: OnNavigationListener = fragment.parentInterfaceImpl as OnNavigationListener

    override fun getRepeatResult(callback: () -> Unit) {
        // The callback runs only when a repeat result is present; a null result means none was
        // set, and the call does nothing.
        onNavigationListener.getContractResult(DepositRepeatContract)?.let {
            callback()
        }
    }

    override fun navigateToResult(result: DepositCreateResult) {
        onNavigationListener.onNavigation(NavigationType.DEPOSIT_RESULT_FROM_DEPOSIT_SMS,
                DepositResultFragment.getStartBundle(result))
    }
}
