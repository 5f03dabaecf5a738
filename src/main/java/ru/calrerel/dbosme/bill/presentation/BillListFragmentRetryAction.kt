/*
 * Binds the view model's onRetry as a no-argument callback; invoking it casts the stored receiver
 * to the bill list view model, so it must be one.
 */
package ru.calrerel.dbosme.bill.presentation

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReference
import ru.calrerel.dbosme.bill.presentation.viewmodel.BillListViewModel

private class BillListFragmentRetryAction(viewModel: Any) : FunctionReference(
    0,
    viewModel,
    BillListViewModel::class.java,
    "onRetry",
    "onRetry()V",
    0
), Function0<Unit> {
    override operator fun invoke() {
        return (this.receiver as BillListViewModel).onRetry()
    }
}
