/*
 * Ends the balance-percent SMS step. It posts isUpdated under UpdateContract and pops back to the
 * framework's navigation fragment through BaseNavigator, where the result can be read to see
 * whether anything changed.
 */
package ru.calrerel.dbosme.navigation.balance_percent

import ru.calrerel.dbosme.balancepercent.navigation.IBalancePercentSmsNavigator
import ru.calrerel.dbosme.balancepercent.presentation.BalancePercentSmsFragment
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.UpdateContract

class BalancePercentSmsNavigator(private val fragment: BalancePercentSmsFragment) : BaseNavigator(),
    IBalancePercentSmsNavigator {
    override fun navigateToMainScreen(isUpdated: Boolean) {
        setResultAndNavigateUpToDestination(
            fragment, R.id.navigationFragment, UpdateContract.createResult(isUpdated)
        )
    }
}
