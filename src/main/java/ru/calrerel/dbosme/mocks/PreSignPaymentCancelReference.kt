/*
 * Adapts PaymentCancelMocks.getPreSignPaymentCancel to a Function1 over Continuation, giving
 * suspend-style callers the mock pre-sign result for a payment cancellation.
 */
package ru.calrerel.dbosme.mocks

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference

import ru.calrerel.dbosme.smsconfirm.data.payment_cancel.model.response.PaymentCancelPreSignResponse

/**
 * The receiver is nullable in the signature, yet invoke requires a PaymentCancelMocks instance;
 * the arity of 1 reflects the continuation parameter alone.
 */
private class PreSignPaymentCancelReference(receiver: PaymentCancelMocks?) :
    AdaptedFunctionReference(
        1,
        receiver,
        PaymentCancelMocks::class.java,
        "getPreSignPaymentCancel",
        "getPreSignPaymentCancel()Lru/calrerel/dbosme/smsconfirm/data/payment_cancel/model/response/PaymentCancelPreSignResponse;",
        4
    ),
    Function1<Continuation<PaymentCancelPreSignResponse>, Any?> {
    /**
     * p1 goes unused, so nothing suspends or resumes; the response becomes the immediate result.
     */
    override operator fun invoke(p1: Continuation<PaymentCancelPreSignResponse>): Any? =
        (this.receiver as PaymentCancelMocks).getPreSignPaymentCancel()
}
