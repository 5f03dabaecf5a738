/*
 * Routes the bill list screen through the hosting OnNavigationListener. It reads back a pending
 * BillResultContract result and asks for a move to bill details or the bill main screen by
 * NavigationType. Every call goes through the listener captured at construction.
 */
package ru.calrerel.dbosme.navigation.bill

import ru.calrerel.dbosme.bill.api.domain.model.BillEntity
import ru.calrerel.dbosme.bill.navigation.BillResultContract
import ru.calrerel.dbosme.bill.navigation.IBillListNavigator
import ru.calrerel.dbosme.bill.presentation.BillDetailsFragment
import ru.calrerel.dbosme.bill.presentation.BillListFragment
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener

class BillListNavigator(fragment: BillListFragment) : BaseNavigator(), IBillListNavigator {

    /**
     * Cast once at construction, so it fails with an exception if the fragment's context is null
     * or does not implement OnNavigationListener.
     */
    private val onNavigationListener = fragment.context as OnNavigationListener

    override fun getReinitResult(function: (Boolean) -> Unit) {
        // The callback runs only when the listener returns a non-null result; otherwise nothing is
        // called.
        onNavigationListener.getContractResult(BillResultContract)?.let {
            function(it)
        }
    }

    override fun navigateToBillDetailsFragment(entity: BillEntity) {
        onNavigationListener.onNavigation(
            type = NavigationType.BILL_DETAILS_FRAGMENT,
            bundle = BillDetailsFragment.getStartBundle(entity)
        )
    }

    override fun navigateToBillMainFragment() {
        onNavigationListener.onNavigation(type = NavigationType.BILL_MAIN_FRAGMENT)
    }
}
