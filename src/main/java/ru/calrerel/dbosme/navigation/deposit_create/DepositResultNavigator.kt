/*
 * Closes the deposit result screen by popping the navigation back stack, and may publish a
 * contract result for the screen it returns to.
 */
package ru.calrerel.dbosme.navigation.deposit_create

import androidx.navigation.fragment.findNavController
import ru.calrerel.dbosme.depositcreate.presentation.result.DepositResultFragment
import ru.calrerel.dbosme.depositcreate.presentation.result.IDepositResultNavigator
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.navigation.BaseNavigator

internal class DepositResultNavigator(private val fragment: DepositResultFragment) : BaseNavigator(), IDepositResultNavigator {

    /**
     * On success the result true is stored and the stack pops to the navigation fragment. On
     * failure it first tries to return to the products list, and falls back to the navigation
     * fragment only when popBackStack returns false because that destination is not on the stack.
     */
    override fun close(success: Boolean) {
        if (success) {
            setResultAndNavigateUpToDestination(fragment, R.id.navigationFragment,
                    DepositCreateContract.createResult(true))
        } else {
            if (!fragment.findNavController().popBackStack(R.id.productsListFragment, false))
                navigateUpToDestination(fragment, R.id.navigationFragment)
        }
    }


    /**
     * Sets the repeat flag and returns to the SMS screen, whose navigator reads
     * DepositRepeatContract to run its request again. The destination id comes from the app
     * module's R, not the framework one.
     */
    override fun repeatRequest() {
        setResultAndNavigateUpToDestination(fragment, ru.calrerel.dbosme.R.id.depositSmsFragment,
                DepositRepeatContract.createResult(true))
    }
}
