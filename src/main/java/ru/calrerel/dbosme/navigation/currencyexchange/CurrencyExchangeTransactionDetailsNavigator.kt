/*
 * Opens the PDF view for an exchange transaction through BaseDocumentsNavigator. Its listener is
 * cast from the fragment's context at construction.
 */
package ru.calrerel.dbosme.navigation.currencyexchange

import ru.calrerel.dbosme.currencyexchange.navigation.ICurrencyExchangeTransactionDetailsNavigator
import ru.calrerel.dbosme.currencyexchange.presentation.fragment.TransactionDetailsFragment
import ru.calrerel.dbosme.navigation.BaseDocumentsNavigator
import ru.calrerel.dbosme.navigation.api.OnNavigationListener

class CurrencyExchangeTransactionDetailsNavigator(
    fragment: TransactionDetailsFragment
) : BaseDocumentsNavigator(fragment.context as OnNavigationListener),
    ICurrencyExchangeTransactionDetailsNavigator {

    override fun navigateToPdf(
        applId: String,
        applNum: String,
        applType: String
    ) {
        // Passes an empty string as the second argument, plus fixed false and true flags around
        // the application number and type.
        navigateToPdfView(
            applId,
            "",
            false,
            applNum,
            applType,
            true
        )
    }
}
