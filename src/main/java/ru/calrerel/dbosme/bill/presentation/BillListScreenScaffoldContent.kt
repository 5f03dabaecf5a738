/*
 * Lays out the bill list screen body as either a full-screen error with retry and close actions,
 * or a pull-to-refresh list above a button for creating a new bill. An error whose type is null
 * does not replace the screen: it is shown as a snackbar while the list stays visible.
 */
package ru.calrerel.dbosme.bill.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import ru.calrerel.dbosme.bill.R
import ru.calrerel.dbosme.bill.presentation.viewmodel.BillListViewModel
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.button_cell.ButtonCell3

@Composable
internal fun BillListScreenScaffoldContent(
    state: BillListViewModel.BillListViewState,
    scaffoldState: ScaffoldState,
    fragment: BillListFragment
) {
    if (state.error?.type != null) {
        ErrorScreenCell(state.error.type, fragment.viewModel::onRetry, fragment.viewModel::onCloseError)
    } else {
        // Keyed on the error object, so the snackbar shows once per new error value rather than on
        // every recomposition. A null error launches nothing.
        LaunchedEffect(state.error) {
            state.error?.let { fragment.showErrorSnackBar(scaffoldState, SnackbarDuration.Short) }
        }
        Column(modifier = Modifier.fillMaxSize()) {
            // weight(1f) gives the list all the height left over after the button, which keeps the
            // button at the bottom.
            Box(modifier = Modifier.weight(1f)) {
                // rememberSwipeRefreshState gets isRefreshing on every recomposition, so the
                // spinner follows the view model's state. onRefresh only asks the view model to
                // refresh.
                SwipeRefresh(
                    state = rememberSwipeRefreshState(state.isRefreshing),
                    onRefresh = { fragment.viewModel.refresh() }
                ) {
                    BillListItemsContent(state, fragment)
                }
            }
            // The button is disabled while the initial load runs or when the user cannot sign. A
            // tap sends an analytics event and then opens the new bill screen.
            ButtonCell3(
                stringResource(R.string.bill_list_new_bill_button),
                Modifier
                    .padding(start = 20.dp, top = 18.dp, end = 20.dp, bottom = 24.dp)
                    .fillMaxWidth(),
                state = if (state.isLoading || !state.userCanSign)
                    ButtonCell3.ButtonState.DISABLED
                else
                    ButtonCell3.ButtonState.NORMAL,
                onClick = NewBillClickAction(fragment)
            )
        }
    }
}
