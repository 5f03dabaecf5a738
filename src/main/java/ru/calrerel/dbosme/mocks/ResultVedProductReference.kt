/*
 * Presents VedProductMocks.getResultVedProduct as a Function1 over Continuation, letting
 * suspend-style callers obtain the mock product result response without suspending.
 */
package ru.calrerel.dbosme.mocks

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference

import ru.calrerel.dbosme.smsconfirm.data.ved.model.response.VedProductResultResponse

private class ResultVedProductReference(receiver: VedProductMocks?) :
    AdaptedFunctionReference(
        1,
        receiver,
        VedProductMocks::class.java,
        "getResultVedProduct",
        "getResultVedProduct()Lru/calrerel/dbosme/smsconfirm/data/ved/model/response/VedProductResultResponse;",
        4
    ),
    Function1<Continuation<VedProductResultResponse>, Any?> {
    /**
     * Each invocation calls the mock afresh through the cast receiver; the continuation is unused
     * because the value is returned directly.
     */
    override operator fun invoke(p1: Continuation<VedProductResultResponse>): Any? =
        (this.receiver as VedProductMocks).getResultVedProduct()
}
