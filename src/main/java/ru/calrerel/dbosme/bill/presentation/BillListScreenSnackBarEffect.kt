/*
 * Keeps the snackbar in step with the view state: an error shows a short error snackbar, and no
 * error dismisses whatever snackbar is showing, if any.
 */
package ru.calrerel.dbosme.bill.presentation

import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration
import ru.calrerel.dbosme.bill.presentation.viewmodel.BillListViewModel

private suspend fun BillListScreenSnackBarEffect(
    state: BillListViewModel.BillListViewState,
    scaffoldState: ScaffoldState,
    fragment: BillListFragment,
) {
    if (state.error != null) {
        fragment.showErrorSnackBar(scaffoldState, SnackbarDuration.Short)
    } else {
        scaffoldState.snackbarHostState.currentSnackbarData?.dismiss()
    }
}
