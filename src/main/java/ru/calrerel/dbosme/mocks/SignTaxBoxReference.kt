/*
 * Turns TaxBoxMocks.taxBoxSign into a suspend-shaped Function1; invoke casts the stored receiver
 * and returns the mock sign response without suspending.
 */
package ru.calrerel.dbosme.mocks

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference

import ru.calrerel.dbosme.taxbox.data.response.TaxBoxSignResponse

private class SignTaxBoxReference(receiver: TaxBoxMocks?):
    AdaptedFunctionReference(
        1,
        receiver,
        TaxBoxMocks::class.java,
        "taxBoxSign",
        "taxBoxSign()Lru/calrerel/dbosme/taxbox/data/response/TaxBoxSignResponse;",
        4
    ),
    Function1<Continuation<TaxBoxSignResponse>, Any?> {
    /**
     * p1 is never resumed or passed on, so the returned response is taken as the completed result.
     */
    override operator fun invoke(p1: Continuation<TaxBoxSignResponse>): Any? =
        (this.receiver as TaxBoxMocks).taxBoxSign()
}
