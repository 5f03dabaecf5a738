/*
 * Navigation contract for the exchange screen: show a result, open history, or register a callback
 * for closing the result screen.
 */
package ru.calrerel.dbosme.currencyexchange.navigation

import ru.calrerel.dbosme.currencyexchange.presentation.model.ResultUI
import ru.calrerel.dbosme.navigation.api.IBaseNavigator

interface ICurrencyExchangeNavigator: IBaseNavigator {
    fun navigateToResult(result: ResultUI)
    fun navigateToHistory()
    fun onCloseResultScreen(onClose: () -> Unit)
}
