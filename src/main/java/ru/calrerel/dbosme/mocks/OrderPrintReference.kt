/*
 * Turns CurrencyExchangeMocks.orderPrint into a suspend-shaped Function1 whose invoke reads the
 * receiver and returns the mock print response without suspending.
 */
package ru.calrerel.dbosme.mocks

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference

import ru.calrerel.dbosme.currencyexchange.data.model.OrderPrintResponse

private class OrderPrintReference(receiver: CurrencyExchangeMocks?) :
    AdaptedFunctionReference(
        1,
        receiver,
        CurrencyExchangeMocks::class.java,
        "orderPrint",
        "orderPrint()Lru/calrerel/dbosme/currencyexchange/data/model/OrderPrintResponse;",
        4
    ),
    Function1<Continuation<OrderPrintResponse>, Any?> {
    /**
     * The receiver passed to the constructor is held by the reference base and cast back here;
     * passing null compiles but fails on the first invoke.
     */
    override operator fun invoke(p1: Continuation<OrderPrintResponse>): Any? =
        (this.receiver as CurrencyExchangeMocks).orderPrint()
}
