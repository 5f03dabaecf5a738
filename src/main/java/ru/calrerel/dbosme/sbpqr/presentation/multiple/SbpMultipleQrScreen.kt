/*
 * A Compose screen under an app bar that switches on QrListViewState among an error cell, a
 * loading spinner with text and a loaded list of QR codes. Every action comes from the state
 * object (repeatLoading, onItemClicked, addQrCode), so the screen keeps no state of its own and
 * redraws when a new state is passed in. Back navigation from both the app bar and the error cell
 * goes through the activity's OnBackPressedDispatcher.
 */
package ru.calrerel.dbosme.sbpqr.presentation.multiple

import android.annotation.SuppressLint
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.color04Apple
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Medium
import ru.calrerel.dbosme.sbpqr.presentation.EmptyScreen
import ru.calrerel.dbosme.sbpqr.presentation.QrButton
import ru.calrerel.dbosme.sbpqr.presentation.QrCodeElement
import ru.calrerel.dbosme.sbpqr.presentation.QrCodeItemUi
import ru.calrerel.dbosme.sbpqr.R as SbpR

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun SbpMultipleQrScreen(state: QrListViewState) {
    // When no dispatcher owner is present in the composition this value is null, and both back
    // actions then do nothing.
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Scaffold(topBar = {
        AppBar(
            title = stringResource(id = SbpR.string.sbp_qr_multiple_screen_title),
            onBackPressed = { onBackPressedDispatcher?.onBackPressed() },
        )
    }, content = { paddingValues ->
        when (state) {
            is QrListViewState.Error -> {
                // Retry calls the state's repeatLoading lambda, and close behaves like the app
                // bar's back arrow; the framework string ids act as the default title, description
                // and button text for general errors.
                ErrorScreenCell(
                    type = state.type,
                    onRetryClick = state.repeatLoading,
                    onCloseClick = { onBackPressedDispatcher?.onBackPressed() },
                    generalErrDefaultTitleId = R.string.framework_error_cannot_load_data,
                    generalErrDefaultDescriptionId = R.string.framework_error_sorry_retry_pls,
                    retryBtnTextId = R.string.framework_action_retry,
                )
            }

            is QrListViewState.Loading -> {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Only the spinner is wrapped in UiKitTheme, so the Text below takes its
                    // typography from the surrounding MaterialTheme.
                    UiKitTheme {
                        CircularProgressIndicator()
                    }
                    Text(
                        text = state.description,
                        modifier = Modifier
                            .padding(top = 26.dp)
                            .align(Alignment.CenterHorizontally),
                        style = MaterialTheme.typography.title_M_24_Medium,
                        textAlign = TextAlign.Center,
                    )
                }
            }

            is QrListViewState.LoadedList -> {
                LoadedMultipleListScreen(state)
            }
        }
    })
}

@Composable
private fun LoadedMultipleListScreen(list: QrListViewState.LoadedList) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) makes this box take all height left in the column, which keeps the QrButton
        // pinned at the bottom whether the list is long, short or empty.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // An empty list shows the placeholder rather than an empty LazyColumn.
            if (list.list.isNotEmpty()) {
                List(
                    list = list.list,
                    onItemClicked = list.onItemClicked
                )
            } else {
                EmptyScreen(title = stringResource(id = SbpR.string.sbp_qr_multiple_empty_tittle))
            }
        }

        QrButton(addQrButton = list.addQrCode)
    }
}

/**
 * Lazily draws one QrCodeElement per item with 20dp top padding; the caller's modifier is extended
 * with fillMaxHeight, not replaced.
 */
@Composable
fun List(
    modifier: Modifier = Modifier,
    list: List<QrCodeItemUi>,
    onItemClicked: (QrCodeItemUi) -> Unit
) {
    LazyColumn(
        modifier = modifier
            .fillMaxHeight()
            .padding(top = 20.dp)
    ) {
        // Items are addressed by index, so the list must not change size between composition and
        // item lookup.
        items(list.size) { index ->
            val item = list[index]
            // A null name or amount becomes an empty string, so an item with neither still renders
            // a row with blank title and description.
            val topic = item.name ?: ""
            val description = item.formattedAmount ?: ""
            (QrCodeElement(
                title = topic,
                description = description,
                tintColor = MaterialTheme.colors.color04Apple,
            ) {
                // The whole item is handed back, so the click handler can tell which QR code was
                // chosen.
                onItemClicked(item)
            })
        }
    }
}

/**
 * Previews a single row with fixed sample text and a no-op click.
 */
@Preview
@Composable
private fun QrCodeElementPreview() {
    QrCodeElement(
        title = "Универсальный QR-код",
        description = "Счет зачисления \u2022\u2022 9 0987 1234567",
        tintColor = MaterialTheme.colors.color04Apple,
    ) { }
}

/**
 * Renders the full screen once for each state that PreviewParameterInstance yields, covering the
 * state branches without a running backend.
 */
@Preview
@Composable
private fun SbpMultipleQrScreenPreview(
    @PreviewParameter(PreviewParameterInstance::class) state: QrListViewState,
) {
    SbpMultipleQrScreen(state = state)
}
