/*
 * Requests quotes again and again while the scope is active, showing a loader during each request.
 * While isItFirstRequest is set, each pass first waits the debounce and checks the amount input.
 * An invalid amount cancels compositeJob and ends the loop. A failed request hides the loader, and
 * its exception leaves the loop.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.viewmodel

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

import ru.calrerel.dbosme.currencyexchange.presentation.model.CurrencyExchangeUI
import ru.calrerel.dbosme.currencyexchange.presentation.model.Quote
import ru.calrerel.dbosme.currencyexchange.presentation.model.TransactionType
import ru.calrerel.dbosme.currencyexchange.presentation.model.toPresentation

internal suspend fun CurrencyExchangeViewModel.requestQuoteLoop(
    scope: CoroutineScope,
    isItFirstRequest: AtomicBoolean,
    debounce: Long,
    amountInput: String,
    ui: CurrencyExchangeUI,
    transactionType: TransactionType
) {
    loop@ while (scope.isActive) {

        // The flag is cleared once a quote arrives, so later passes skip the debounce and the
        // check and request again at once.
        if (isItFirstRequest.get()) {
            delay(debounce)
            if (!isAmountInputValid(amountInput, ui.accountSell.amount, transactionType)) {
                compositeJob.cancelAll()
                break@loop
            }
        }

        var quote: Quote? = null
        var applId: String? = null
        // quote stays null if requestQuote or toPresentation throws, which the finally block uses
        // to tell failure from success.
        try {
            sendAction(CurrencyExchangeViewModel.Action.ShowQuoteLoading(transactionType, true))
            val request = createQuoteRequest(transactionType)
            val fetched = interactor.requestQuote(request)
            quote = fetched.toPresentation(ui.accountBuy.currency, ui.accountSell.currency)
            applId = fetched.applId
        } finally {
            // Hide the loader when no quote arrived, otherwise hand the quote over
            if (quote == null) {
                sendAction(CurrencyExchangeViewModel.Action.ShowQuoteLoading(transactionType, false))
            } else {
                onQuoteFetched(quote, applId, ui.accountSell.amount)
                isItFirstRequest.set(false)
            }
        }
    }
}
