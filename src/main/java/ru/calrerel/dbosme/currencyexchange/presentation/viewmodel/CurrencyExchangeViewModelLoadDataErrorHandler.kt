/*
 * Forwards a BaseStateViewModel.Error from a one-argument callback to onRpcError on the receiver
 * it was built with. invoke throws unless that receiver is a CurrencyExchangeViewModel.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.viewmodel

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference

import ru.calrerel.dbosme.core.data.BaseStateViewModel

internal class CurrencyExchangeViewModelLoadDataErrorHandler(receiver: Any?) : FunctionReference(1, receiver,
    CurrencyExchangeViewModel::class.java, "onRpcError", "onRpcError(Lru/calrerel/dbosme/core/data/BaseStateViewModel\$Error;)V", 0),
    Function1<BaseStateViewModel.Error, Any?> {
    override fun invoke(e: BaseStateViewModel.Error) {
        (this.receiver as CurrencyExchangeViewModel).onRpcError(e)
    }
}
