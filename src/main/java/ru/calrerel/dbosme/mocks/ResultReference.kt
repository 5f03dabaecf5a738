/*
 * Exposes CurrencyExchangeMocks.result as a suspend-shaped Function1 that returns the mock
 * ResultResponse straight from invoke.
 */
package ru.calrerel.dbosme.mocks

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference

import ru.calrerel.dbosme.currencyexchange.data.model.ResultResponse

private class ResultReference(receiver: CurrencyExchangeMocks?) :
    AdaptedFunctionReference(
        1,
        receiver,
        CurrencyExchangeMocks::class.java,
        "result",
        "result()Lru/calrerel/dbosme/currencyexchange/data/model/ResultResponse;",
        4
    ),
    Function1<Continuation<ResultResponse>, Any?> {
    /**
     * Since p1 is ignored, the result is produced synchronously; casting a null receiver throws
     * before result is called.
     */
    override operator fun invoke(p1: Continuation<ResultResponse>): Any? =
        (this.receiver as CurrencyExchangeMocks).result()
}
