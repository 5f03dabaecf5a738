/*
 * Exposes CurrencyExchangeMocks.requestQuote as a Function1 over Continuation, handing the mock
 * quote to suspend-style callers; its target and behavior match RequestQuoteReference.
 */
package ru.calrerel.dbosme.mocks

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference

import ru.calrerel.dbosme.currencyexchange.data.model.QuoteResponse

private class RequestQuote11Reference(receiver: CurrencyExchangeMocks?) :
    AdaptedFunctionReference(
        1,
        receiver,
        CurrencyExchangeMocks::class.java,
        "requestQuote",
        "requestQuote()Lru/calrerel/dbosme/currencyexchange/data/model/QuoteResponse;",
        4
    ),
    Function1<Continuation<QuoteResponse>, Any?> {
    /**
     * Calls requestQuote on every invocation, so the quote returned is whatever the mock yields at
     * that moment; p1 is unused.
     */
    override operator fun invoke(p1: Continuation<QuoteResponse>): Any? =
        (this.receiver as CurrencyExchangeMocks).requestQuote()
}
