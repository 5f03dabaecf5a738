/*
 * Leaves the bill result screen by going up to a fixed destination in the navigation graph,
 * attaching a result where the target needs one.
 */
package ru.calrerel.dbosme.navigation.bill

import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.R
import ru.calrerel.dbosme.bill.navigation.BillResultContract
import ru.calrerel.dbosme.bill.navigation.BillResultRepeatRequestContract
import ru.calrerel.dbosme.bill.navigation.IBillResultNavigator
import ru.calrerel.dbosme.navigation.BaseNavigator

class BillResultNavigator(private val resultFragment: Fragment) : BaseNavigator(), IBillResultNavigator {

    override fun backToBillList(value: Boolean) {
        // Returns to the bill list with the boolean carried by BillResultContract.
        setResultAndNavigateUpToDestination(
            resultFragment,
            R.id.billListFragment,
            BillResultContract.createResult(value)
        )
    }

    override fun navigateUpToBillSteps() {
        navigateUpToDestination(resultFragment, R.id.billMainFragment)
    }

    override fun repeatRequest() {
        // Goes back to the SMS screen with a true repeat-request flag, which
        // BillSmsConfirmNavigator.getRepeatResult checks for.
        setResultAndNavigateUpToDestination(
            resultFragment,
            R.id.billSmsFragment,
            BillResultRepeatRequestContract.createResult(true)
        )
    }
}
