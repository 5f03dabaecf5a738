/*
 * Adapts CurrencyExchangeMocks.requestQuote into a suspend-shaped Function1; invoke casts the
 * stored receiver and returns the mock QuoteResponse directly.
 */
package ru.calrerel.dbosme.mocks

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference

import ru.calrerel.dbosme.currencyexchange.data.model.QuoteResponse

/**
 * Requires a non-null CurrencyExchangeMocks at invoke time, even though the constructor accepts
 * null; arity 1 is the continuation slot only.
 */
private class RequestQuoteReference(receiver: CurrencyExchangeMocks?) :
    AdaptedFunctionReference(
        1,
        receiver,
        CurrencyExchangeMocks::class.java,
        "requestQuote",
        "requestQuote()Lru/calrerel/dbosme/currencyexchange/data/model/QuoteResponse;",
        4
    ),
    Function1<Continuation<QuoteResponse>, Any?> {
    override operator fun invoke(p1: Continuation<QuoteResponse>): Any? =
        (this.receiver as CurrencyExchangeMocks).requestQuote()
}
