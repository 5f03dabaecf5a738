/*
 * Binds the view model's onCloseError as a no-argument callback; the receiver is cast on every
 * invocation, so it must be a bill list view model.
 */
package ru.calrerel.dbosme.bill.presentation

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReference
import ru.calrerel.dbosme.bill.presentation.viewmodel.BillListViewModel

private class BillListFragmentCloseErrorAction(viewModel: Any) : FunctionReference(
    0,
    viewModel,
    BillListViewModel::class.java,
    "onCloseError",
    "onCloseError()V",
    0
), Function0<Unit> {
    override operator fun invoke() {
        return (this.receiver as BillListViewModel).onCloseError()
    }
}
