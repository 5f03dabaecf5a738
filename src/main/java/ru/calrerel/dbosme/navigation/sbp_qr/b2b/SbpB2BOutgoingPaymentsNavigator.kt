/*
 * Opens the filter screen for the SBP B2B outgoing payments list, with the host activity's context
 * used as the navigation listener.
 */
package ru.calrerel.dbosme.navigation.sbp_qr.b2b

import androidx.fragment.app.Fragment
import android.os.Bundle
import ru.calrerel.dbosme.filtration.api.FilterFragmentListType
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.sbpqr.b2b.navigation.ISbpB2BOutgoingPaymentsNavigator

class SbpB2BOutgoingPaymentsNavigator(fragment: Fragment) : BaseNavigator(), ISbpB2BOutgoingPaymentsNavigator {

    private val onNavigationListener = fragment.context as OnNavigationListener

    override fun navigateToFilter() {
        val bundle = Bundle()
        // The list type is stored under this exact string key in a new Bundle, so the filter
        // screen has to read the same key.
        bundle.putParcelable("list_type_of_filter_fragment", FilterFragmentListType.SBP_B2B)
        onNavigationListener.onNavigation(NavigationType.FILTER, bundle)
    }
}
