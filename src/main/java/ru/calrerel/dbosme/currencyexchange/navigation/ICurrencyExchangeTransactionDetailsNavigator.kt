/*
 * Module-internal navigation contract that opens a PDF view for a transaction given its orgId,
 * applId and applNum.
 */
package ru.calrerel.dbosme.currencyexchange.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

internal interface ICurrencyExchangeTransactionDetailsNavigator: IBaseNavigator {
    fun navigateToPdf(orgId: String, applId: String, applNum: String)
}
