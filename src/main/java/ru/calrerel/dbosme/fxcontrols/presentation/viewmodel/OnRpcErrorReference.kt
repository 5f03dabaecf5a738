/*
 * Bound function reference that lets FxControlsViewModel.onRpcError be passed as a Function1
 * taking a BaseStateViewModel.Error.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import ru.calrerel.dbosme.core.data.BaseStateViewModel

internal class OnRpcErrorReference(
    viewModel: Any
) : FunctionReferenceImpl(
    1,
    viewModel,
    FxControlsViewModel::class.java,
    "onRpcError",
    "onRpcError(Lru/calrerel/dbosme/core/data/BaseStateViewModel\$Error;)V",
    0
), Function1<BaseStateViewModel.Error, Any?> {
    /**
     * The receiver is cast to FxControlsViewModel, so binding any other object fails with
     * ClassCastException when invoked.
     */
    override fun invoke(
        p1: BaseStateViewModel.Error
    ) = (receiver as FxControlsViewModel).onRpcError(p1)
}
