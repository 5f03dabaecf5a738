/*
 * No-argument callback that asks the fragment's view model to refresh.
 */
package ru.calrerel.dbosme.bill.presentation

import kotlin.jvm.functions.Function0

private class BillListFragmentRefreshAction(private val fragment: BillListFragment) :
    Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.refresh()
    }
}
