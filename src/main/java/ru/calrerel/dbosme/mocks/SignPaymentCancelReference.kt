/*
 * Wraps PaymentCancelMocks.getSignPaymentCancel as a Function1 over Continuation, so a
 * suspend-style caller gets the mock sign response for a payment cancellation.
 */
package ru.calrerel.dbosme.mocks

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference

import ru.calrerel.dbosme.smsconfirm.data.payment_cancel.model.response.PaymentCancelSignResponse

/**
 * Arity 1 is the continuation; the descriptor names a no-argument method, matching invoke's call,
 * and the receiver must be non-null when invoked.
 */
private class SignPaymentCancelReference(receiver: PaymentCancelMocks?) :
    AdaptedFunctionReference(
        1,
        receiver,
        PaymentCancelMocks::class.java,
        "getSignPaymentCancel",
        "getSignPaymentCancel()Lru/calrerel/dbosme/smsconfirm/data/payment_cancel/model/response/PaymentCancelSignResponse;",
        4
    ),
    Function1<Continuation<PaymentCancelSignResponse>, Any?> {
    override operator fun invoke(p1: Continuation<PaymentCancelSignResponse>): Any? =
        (this.receiver as PaymentCancelMocks).getSignPaymentCancel()
}
