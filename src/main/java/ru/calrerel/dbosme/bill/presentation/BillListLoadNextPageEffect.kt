/*
 * Loads the next page only if the end-of-list state currently reads true.
 */
package ru.calrerel.dbosme.bill.presentation

import androidx.compose.runtime.State

private suspend fun BillListLoadNextPageEffect(
    fragment: BillListFragment,
    endOfList: State<Boolean>,
) {
    if (endOfList.value) fragment.viewModel.loadNextPage()
}
