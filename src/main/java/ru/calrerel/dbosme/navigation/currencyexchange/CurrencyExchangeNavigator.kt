/*
 * Routes the exchange screen to its result and history screens through the host's navigation
 * listener. It also checks for an update result when the result screen closes. The listener is
 * taken from the fragment's context at construction, so that context must exist and implement it.
 */
package ru.calrerel.dbosme.navigation.currencyexchange

import android.os.Bundle
import ru.calrerel.dbosme.currencyexchange.navigation.ICurrencyExchangeNavigator
import ru.calrerel.dbosme.currencyexchange.presentation.fragment.CurrencyExchangeFragment
import ru.calrerel.dbosme.currencyexchange.presentation.model.ResultUI
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.UpdateContract
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener

internal class CurrencyExchangeNavigator(
    private val fragment: CurrencyExchangeFragment
) : BaseNavigator(), ICurrencyExchangeNavigator {

    private val onNavigationListener = fragment.context as OnNavigationListener

    override fun navigateToResult(uiState: ResultUI) {
        val result = Bundle().apply {
            putParcelable("UI_STATE", uiState)
        }
        // The result screen gets the whole UI state as one parcelable under the UI_STATE key.
        onNavigationListener.onNavigation(NavigationType.CURRENCY_EXCHANGE_RESULT, result)
    }

    override fun navigateToHistory() {
        onNavigationListener.onNavigation(NavigationType.CURRENCY_EXCHANGE_HISTORY)
    }

    /**
     * The callback runs only when the listener returns a non-null UpdateContract result; with no
     * result, it is skipped.
     */
    override fun onCloseResultScreen(callback: () -> Unit) {
        onNavigationListener.getContractResult(UpdateContract)?.let {
            callback.invoke()
        }
    }
}
