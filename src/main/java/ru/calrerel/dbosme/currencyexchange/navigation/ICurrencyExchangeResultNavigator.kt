/*
 * Navigation contract letting the result screen return to the feature's main screen.
 */
package ru.calrerel.dbosme.currencyexchange.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

interface ICurrencyExchangeResultNavigator: IBaseNavigator {
    fun navigateToMainFeatureScreen()
}
