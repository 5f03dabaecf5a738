/*
 * Renders the bill list screen with state observed from the view model's LiveData.
 */
package ru.calrerel.dbosme.bill.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import ru.calrerel.dbosme.bill.presentation.viewmodel.BillListViewModel

@Composable
internal fun BillListScreenStateContent(fragment: BillListFragment) {
    // Uses the view model's current state until LiveData delivers its first value.
    val state: BillListViewModel.BillListViewState by fragment.viewModel.stateLiveData.observeAsState(fragment.viewModel.state)
    fragment.BillListScreen(state)
}
