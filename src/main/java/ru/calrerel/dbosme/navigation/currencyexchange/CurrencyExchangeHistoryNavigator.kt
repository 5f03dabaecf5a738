/*
 * Turns the history screen's requests into calls on the hosting context's navigation listener,
 * each with a navigation type and an argument bundle. The listener is resolved once at
 * construction, so the fragment must already have a context that implements OnNavigationListener.
 */
package ru.calrerel.dbosme.navigation.currencyexchange

import android.os.Bundle
import ru.calrerel.dbosme.currencyexchange.navigation.ICurrencyExchangeHistoryNavigator
import ru.calrerel.dbosme.currencyexchange.presentation.fragment.HistoryFragment
import ru.calrerel.dbosme.filtration.api.FilterFragmentListType
import ru.calrerel.dbosme.filtration.presentation.FilterMainFragment
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener

class CurrencyExchangeHistoryNavigator(
    fragment: HistoryFragment
) : BaseNavigator(), ICurrencyExchangeHistoryNavigator {

    /**
     * The cast throws if the context is null or doesn't implement the listener.
     */
    private val onNavigationListener = fragment.context as OnNavigationListener

    override fun navigateToTransactionDetails(
        applId: String?,
        applNum: String?,
        applType: String?
    ) {
        // Any of the three ids may be null, and each is put under its own fixed key.
        val result = Bundle().apply {
            putString("ARG_APPL_ID", applId)
            putString("ARG_APPL_NUM", applNum)
            putString("ARG_APPL_TYPE", applType)
        }
        onNavigationListener.onNavigation(NavigationType.CURRENCY_EXCHANGE_TRANSACTION_DETAILS, result)
    }

    override fun navigateToFilter() {
        // Extends the filter screen's start bundle with the currency exchange history list type
        // under a fixed key.
        val bundle = FilterMainFragment.getStartBundle(true).apply {
            putParcelable(
                "list_type_of_filter_fragment",
                FilterFragmentListType.CURRENCY_EXCHANGE_HISTORY
            )
        }
        onNavigationListener.onNavigation(NavigationType.FILTER, bundle)
    }
}
