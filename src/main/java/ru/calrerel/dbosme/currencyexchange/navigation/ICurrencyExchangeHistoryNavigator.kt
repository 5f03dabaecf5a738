/*
 * Navigation contract for the history screen: open the filter, or one transaction's details, whose
 * identifiers may be null.
 */
package ru.calrerel.dbosme.currencyexchange.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

interface ICurrencyExchangeHistoryNavigator: IBaseNavigator {
    fun navigateToFilter()
    fun navigateToTransactionDetails(applId: String?, applNum: String?, applType: String?)
}
