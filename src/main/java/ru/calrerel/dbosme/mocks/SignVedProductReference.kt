/*
 * Adapts VedProductMocks.getSignVedProduct into a Function1 over Continuation, supplying the mock
 * product sign response to suspend-style callers immediately.
 */
package ru.calrerel.dbosme.mocks

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference

import ru.calrerel.dbosme.smsconfirm.data.ved.model.response.VedProductSignResponse

/**
 * The constructor accepts null, but invoke casts the receiver to VedProductMocks, so a null
 * receiver fails at that point.
 */
private class SignVedProductReference(receiver: VedProductMocks?) :
    AdaptedFunctionReference(
        1,
        receiver,
        VedProductMocks::class.java,
        "getSignVedProduct",
        "getSignVedProduct()Lru/calrerel/dbosme/smsconfirm/data/ved/model/response/VedProductSignResponse;",
        4
    ),
    Function1<Continuation<VedProductSignResponse>, Any?> {
    override operator fun invoke(p1: Continuation<VedProductSignResponse>): Any? =
        (this.receiver as VedProductMocks).getSignVedProduct()
}
