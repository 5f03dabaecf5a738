/*
 * Emits lazy-list entries from the view state, group by group: an optional date header, then one
 * row per document.
 */
package ru.calrerel.dbosme.bill.presentation

import androidx.compose.foundation.lazy.LazyListScope
import ru.calrerel.dbosme.bill.presentation.viewmodel.BillListViewModel

internal fun LazyListScope.BillListItems(
    state: BillListViewModel.BillListViewState,
    fragment: BillListFragment,
) {
    state.billList.forEachIndexed { i, it ->
        if (fragment.viewModel.isNeedShowDateGroup(i)) {
            item {
                fragment.BillDateGroupItem(it)
            }
        }
        it.documents.forEach {
            item {
                fragment.BillItemItem(item = it)
            }
        }
    }

    // Checked after all groups, so the loader is always the final entry.
    if (state.isLoadingNextPage) {
        item(content = billListLoaderItem)
    }
}
