/*
 * Closes the exchange result screen, passing a true update result back.
 */
package ru.calrerel.dbosme.navigation.currencyexchange

import ru.calrerel.dbosme.currencyexchange.navigation.ICurrencyExchangeResultNavigator
import ru.calrerel.dbosme.currencyexchange.presentation.fragment.ResultFragment
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.UpdateContract

internal class CurrencyExchangeResultNavigator(
    private val fragment: ResultFragment
) : BaseNavigator(), ICurrencyExchangeResultNavigator {

    override fun navigateToMainFeatureScreen() {
        // The result is set before navigating up, so the previous entry already holds it when it
        // reappears.
        setResultAtPreviousEntry(fragment, UpdateContract.createResult(true))
        navigateUp(fragment)
    }
}
