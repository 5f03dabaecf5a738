/*
 * Sends a boolean result from a bill details fragment back to the previous screen through
 * BillResultContract, then navigates up from that fragment.
 */
package ru.calrerel.dbosme.navigation.bill

import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.bill.navigation.BillResultContract
import ru.calrerel.dbosme.bill.navigation.IBillDetailsNavigator
import ru.calrerel.dbosme.navigation.BaseNavigator

class BillDetailsNavigator(
    private val fragment: Fragment
) : BaseNavigator(), IBillDetailsNavigator {

    override fun backWithResult(value: Boolean) {
        setResultAtPreviousEntry(fragment, BillResultContract.createResult(value))
        navigateUp(fragment)
    }
}
