/*
 * Wraps TaxBoxMocks.taxBoxPreSign in a suspend-shaped Function1, so the mock pre-sign response can
 * be supplied wherever a suspending producer is expected.
 */
package ru.calrerel.dbosme.mocks

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference

import ru.calrerel.dbosme.taxbox.data.response.TaxBoxPreSignResponse

private class PreSignTaxBoxReference(receiver: TaxBoxMocks?) :
    AdaptedFunctionReference(
        1,
        receiver,
        TaxBoxMocks::class.java,
        "taxBoxPreSign",
        "taxBoxPreSign()Lru/calrerel/dbosme/taxbox/data/response/TaxBoxPreSignResponse;",
        4
    ),
    Function1<Continuation<TaxBoxPreSignResponse>, Any?> {
    /**
     * Returns the value directly instead of the suspension marker, so the awaiting coroutine
     * proceeds immediately; a null receiver throws on the cast.
     */
    override operator fun invoke(p1: Continuation<TaxBoxPreSignResponse>): Any? =
        (this.receiver as TaxBoxMocks).taxBoxPreSign()
}
