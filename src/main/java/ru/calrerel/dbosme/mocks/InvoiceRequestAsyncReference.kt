/*
 * Adapts InvoiceMocks.getInvoiceRequest into a Function1 over a Continuation, so a suspend-style
 * caller gets the mock charges response synchronously.
 */
package ru.calrerel.dbosme.mocks

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference

import ru.calrerel.dbosme.invoice.api.data.InvoiceChargesResponse

/**
 * Arity 1 counts only the continuation; the descriptor string names a no-argument method returning
 * InvoiceChargesResponse, matching the direct call in invoke.
 */
private class InvoiceRequestAsyncReference(receiver: InvoiceMocks?) :
    AdaptedFunctionReference(
        1,
        receiver,
        InvoiceMocks::class.java,
        "getInvoiceRequest",
        "getInvoiceRequest()Lru/calrerel/dbosme/invoice/api/data/InvoiceChargesResponse;",
        4
    ),
    Function1<Continuation<InvoiceChargesResponse>, Any?> {
    override operator fun invoke(p1: Continuation<InvoiceChargesResponse>): Any? =
        (this.receiver as InvoiceMocks).getInvoiceRequest()
}
