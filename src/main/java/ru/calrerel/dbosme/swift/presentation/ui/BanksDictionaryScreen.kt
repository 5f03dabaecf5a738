/*
 * Shows a searchable bank catalog driven entirely by a CatalogViewModel.UiState<Bank> and reports
 * every user action through onInteract, keeping no data of its own beyond focus handling. Each
 * accepted edit of the code field becomes OnSearchInputChanged, and the field shows
 * state.searchInput, so the model owns the text. Below the field the state chooses between a
 * loader, a result list, a not-found card, or nothing. Tapping a row sends its index, and the app
 * bar check button sends OnManuallyTypedTextSelected so the typed text can be confirmed without
 * picking a row.
 */
package ru.calrerel.dbosme.swift.presentation.ui

import android.annotation.SuppressLint
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.InputCell
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultScreenConfig
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel
import ru.calrerel.dbosme.swift.R
import ru.calrerel.dbosme.swift.presentation.model.Bank

/**
 * Draws one catalog row with the bank name above its swiftCode. The whole column is clickable
 * without a ripple and hands the same Bank it received back to onClick.
 */
@Composable
fun BankCell(
    bank: Bank,
    modifier: Modifier = Modifier,
    onClick: (Bank) -> Unit
) {
    Column(
        modifier = modifier
            .noRippleClickable(enabled = true) { onClick(bank) }
            .padding(horizontal = CellHorizontalPadding, vertical = CellVerticalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = bank.name.text,
            modifier = Modifier
                .heightIn(min = 24.dp)
                .wrapContentHeight(Alignment.CenterVertically),
            color = MaterialTheme.colors.textLightPrimary,
            style = MaterialTheme.typography.text_L_17_Regular
        )

        Text(
            text = bank.swiftCode.text,
            modifier = Modifier
                .heightIn(min = 20.dp)
                .wrapContentHeight(Alignment.CenterVertically),
            color = MaterialTheme.colors.colorNeutral300,
            style = MaterialTheme.typography.text_M_14_Regular
        )
    }
}

/**
 * The Scaffold content lambda ignores the padding Scaffold passes in. Insets are handled
 * separately: statusBarsPadding on the app bar at the top, and navigation-bar padding on the
 * loader and list at the bottom.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun BanksDictionaryScreen(
    title: String,
    state: CatalogViewModel.UiState<Bank>,
    onInteract: (CatalogViewModel.Interaction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The dispatcher owner can be absent, making this null; the back arrow then does nothing.
    val onBackPressedDispatcher: OnBackPressedDispatcher? =
        LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Scaffold(
        topBar = {
            AppBar(
                title = title,
                onBackPressed = { onBackPressedDispatcher?.onBackPressed() },
                navigationIcon = FrameworkR.drawable.ic_back2,
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .padding(start = 1.dp)
                    .heightIn(min = 52.dp),
                actionButton = { actionModifier ->
                    IconButton(
                        onClick = {
                            onInteract(CatalogViewModel.Interaction.OnManuallyTypedTextSelected)
                        },
                        modifier = actionModifier
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Check,
                            contentDescription = null
                        )
                    }
                }
            )
        }
    ) {
        Column(modifier = modifier) {
            val focusManager = LocalFocusManager.current
            val focusRequester = remember { FocusRequester() }
            val keyboardController = LocalSoftwareKeyboardController.current
            // Keyed on the error value, so the effect restarts whenever the error changes. Only a
            // non-null error focuses the field and raises the keyboard. Clearing the error to null
            // restarts the effect but does nothing, and the same error value set twice in a row
            // does not run it again.
            LaunchedEffect(state.searchTextValidationError) {
                if (state.searchTextValidationError != null) {
                    focusRequester.requestFocus()
                    keyboardController?.show()
                }
            }

            // Label and hint use the same string resource.
            InputCell(
                label = stringResource(id = R.string.swift_swift_code),
                value = state.searchInput,
                onValueChange = {
                    // A SWIFT code is at most 11 characters long
                    if (it.text.length <= 11) {
                        // Longer edits are dropped, not truncated. Because the field renders
                        // state.searchInput, pasting a 12-character code leaves the previous text
                        // in place rather than its first 11 characters.
                        onInteract(CatalogViewModel.Interaction.OnSearchInputChanged(it))
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 8.dp)
                    .focusRequester(focusRequester),
                helperText = state.searchTextValidationError,
                hasError = state.searchTextValidationError != null,
                hint = stringResource(id = R.string.swift_swift_code),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    capitalization = KeyboardCapitalization.Characters,
                    autoCorrect = false,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(
                    onDone = { focusManager.clearFocus() }
                ),
            )

            // While loading, the loader replaces both the result list and the not-found card; the
            // input field above stays usable.
            if (state.isLoading) {
                // navigationBarsPadding keeps the loader clear of the system navigation bar,
                // matching the inset the list applies.
                FullScreenLoader(modifier = Modifier.navigationBarsPadding())
            } else {
                // A null catalog draws nothing below the field, while an empty list shows the
                // not-found card instead, so null and empty are distinct states.
                state.catalog?.let { catalog ->
                    if (catalog.isNotEmpty()) {
                        Text(
                            text = stringResource(id = R.string.swift_search_results),
                            modifier = Modifier
                                .heightIn(min = 24.dp)
                                .wrapContentHeight(Alignment.CenterVertically)
                                .padding(top = 32.dp, bottom = 24.dp)
                                .padding(horizontal = 20.dp),
                            color = MaterialTheme.colors.textLightPrimary,
                            style = MaterialTheme.typography.title_S_20_Medium
                        )

                        // weight(1f) gives the list the Column's remaining height so it scrolls
                        // beneath the header. The navigation-bar content padding lets the last
                        // rows scroll above the system bar instead of being clipped at the edge.
                        LazyColumn(
                            modifier = Modifier
                                .weight(1f)
                                .padding(horizontal = 20.dp),
                            contentPadding = WindowInsets.navigationBars.asPaddingValues()
                        ) {
                            // The row's position is sent, not the Bank itself; tapping the third
                            // row sends OnCatalogItemSelected(2). The model therefore resolves the
                            // bank by index in its own catalog, which matches only while that
                            // catalog is the list shown here.
                            itemsIndexed(catalog) { index, bank ->
                                BankCell(
                                    bank = bank,
                                    modifier = Modifier.fillMaxWidth(),
                                    onClick = {
                                        onInteract(CatalogViewModel.Interaction.OnCatalogItemSelected(index))
                                    }
                                )
                            }
                        }

                    } else {
                        // Reached only for a non-null but empty catalog; it offers the not-found
                        // message, and the check button remains the way to submit the typed code.
                        ResultScreenCell(
                            type = ResultType.Error.Empty,
                            title = stringResource(id = R.string.swift_bank_is_not_found),
                            description = stringResource(id = R.string.swift_check_correctness_or_type_swift_code_manually),
                            config = ResultScreenConfig.DefaultEdgeToEdge
                        )
                    }
                }
            }
        }
    }
}

/**
 * Rows add no horizontal padding of their own; the 20.dp side inset comes from the enclosing
 * LazyColumn.
 */
private val CellHorizontalPadding = 0.dp
/**
 * 10.dp above and below each row spaces the list, since rows have no dividers.
 */
private val CellVerticalPadding = 10.dp
