/*
 * Exposes InvoiceMocks.getInvoiceList as a Function1 taking a Continuation, so code that awaits a
 * suspend function receives the mock invoice list.
 */
package ru.calrerel.dbosme.mocks

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference

import ru.calrerel.dbosme.invoice.api.data.InvoiceListResponse

private class InvoiceListAsyncReference(receiver: InvoiceMocks?) :
    AdaptedFunctionReference(
        1,
        receiver,
        InvoiceMocks::class.java,
        "getInvoiceList",
        "getInvoiceList()Lru/calrerel/dbosme/invoice/api/data/InvoiceListResponse;",
        4
    ),
    Function1<Continuation<InvoiceListResponse>, Any?> {
    /**
     * Ignores p1 and returns the response itself rather than COROUTINE_SUSPENDED, so the caller
     * resumes at once; a null receiver makes the cast throw.
     */
    override operator fun invoke(p1: Continuation<InvoiceListResponse>): Any? =
        (this.receiver as InvoiceMocks).getInvoiceList()

}
