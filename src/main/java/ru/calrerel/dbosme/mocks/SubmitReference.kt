/*
 * Exposes CurrencyExchangeMocks.submit as a suspend-shaped Function1 that returns a BusinessModel
 * straight from invoke, without suspending.
 */
package ru.calrerel.dbosme.mocks

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference

import ru.calrerel.dbosme.core.model.BusinessModel

private class SubmitReference(receiver: CurrencyExchangeMocks?) :
    AdaptedFunctionReference(
        1,
        receiver,
        CurrencyExchangeMocks::class.java,
        "submit",
        "submit()Lru/calrerel/dbosme/core/model/BusinessModel;",
        4
    ),
    Function1<Continuation<BusinessModel>, Any?> {
    /**
     * The continuation is ignored, and a null receiver makes the cast throw before submit runs.
     */
    override operator fun invoke(p1: Continuation<BusinessModel>): Any? =
        (this.receiver as CurrencyExchangeMocks).submit()
}
