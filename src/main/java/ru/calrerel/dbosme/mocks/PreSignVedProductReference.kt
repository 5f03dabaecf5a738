/*
 * Presents VedProductMocks.getPreSignVedProduct as a Function1 over Continuation, returning the
 * mock product pre-sign response to suspend-style callers without ever suspending.
 */
package ru.calrerel.dbosme.mocks

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference

import ru.calrerel.dbosme.smsconfirm.data.ved.model.response.VedProductPreSignResponse

/**
 * The descriptor "()L...;" denotes a method with no parameters, which is why invoke passes no
 * arguments and drops the continuation.
 */
private class PreSignVedProductReference(receiver: VedProductMocks?) :
    AdaptedFunctionReference(
        1,
        receiver,
        VedProductMocks::class.java,
        "getPreSignVedProduct",
        "getPreSignVedProduct()Lru/calrerel/dbosme/smsconfirm/data/ved/model/response/VedProductPreSignResponse;",
        4
    ),
    Function1<Continuation<VedProductPreSignResponse>, Any?> {
    override operator fun invoke(p1: Continuation<VedProductPreSignResponse>): Any? =
        (this.receiver as VedProductMocks).getPreSignVedProduct()
}
