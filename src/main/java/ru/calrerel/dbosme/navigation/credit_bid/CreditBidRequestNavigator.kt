/*
 * Sends the user back from the credit bid request screen. It first tries to pop the fragment's
 * back stack to the products list destination. Only if that fails does it post a true result and
 * navigate up to the navigation fragment.
 */
package ru.calrerel.dbosme.navigation.credit_bid

import androidx.navigation.fragment.findNavController
import ru.calrerel.dbosme.creditbid.api.navigation.ICreditBidRequestNavigator
import ru.calrerel.dbosme.creditbid.presentation.result_screen.CreditBidRequestFragment
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.navigation.BaseNavigator

internal class CreditBidRequestNavigator(
    private val creditBidRequestFragment: CreditBidRequestFragment
) : BaseNavigator(), ICreditBidRequestNavigator {

    override fun navigateBackToFlowStartWithResult() {
        val productsListFragmentId = R.id.productsListFragment
        // With inclusive false, a successful pop leaves the products list on top. The call returns
        // false when that destination isn't in the back stack.
        val isProductsListFragmentInBackStack = creditBidRequestFragment
            .findNavController()
            .popBackStack(productsListFragmentId, false)

        // A true CreditBidRequestContract result is set only in this fallback; when the pop
        // succeeds, no result is set.
        if (!isProductsListFragmentInBackStack) {
            setResultAndNavigateUpToDestination(
                creditBidRequestFragment,
                R.id.navigationFragment,
                CreditBidRequestContract.createResult(true)
            )
        }
    }
}
