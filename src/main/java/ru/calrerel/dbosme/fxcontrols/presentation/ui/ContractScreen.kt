/*
 * Lays out the contract screen inside one vertical scroll column. The contract name comes first as
 * a title, then the body the caller selects through `ContractScreenMode`. Showing a contract uses
 * the read-only content, while editing and creating both use `EditContractScreen` with different
 * `isNew` flags. The caller supplies an already successful view-model state, so this screen never
 * handles loading or error.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsIgnoringVisibility
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.fxcontrols.presentation.model.ContractScreenMode
import ru.calrerel.dbosme.fxcontrols.presentation.viewmodel.FxControlsViewModel

/**
 * The opt-in is needed for `navigationBarsIgnoringVisibility`, which is used for the bottom
 * spacer.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ContractScreen(
    state: FxControlsViewModel.UiState.Success,
    screenMode: ContractScreenMode,
    modifier: Modifier = Modifier,
    contentHorizontalPadding: Dp = 20.dp,
) {
    // The scroll position is remembered across recompositions, so changing the mode keeps the
    // user's scroll offset.
    val scrollState = rememberScrollState()

    // System-bar and horizontal padding come before `verticalScroll`, so they stay fixed around
    // the scrolling viewport instead of scrolling away with the content.
    Column(
        modifier = modifier
            .systemBarsPadding()
            .padding(horizontal = contentHorizontalPadding)
            .verticalScroll(scrollState),
    ) {
        // The title is always the current contract's name, and this holds in `NEW_CONTRACT` mode
        // as well.
        PrimaryTitle(state.ui.currentContract.name)

        when (screenMode) {
            ContractScreenMode.SHOW_CONTRACT -> {
                ShowContractScreen(state)
            }
            ContractScreenMode.EDIT_CONTRACT -> {
                EditContractScreen(
                    state = state,
                    isNew = false
                )
            }
            ContractScreenMode.NEW_CONTRACT -> {
                EditContractScreen(
                    state = state,
                    isNew = true
                )
            }
        }

        // Adds space equal to the navigation bar height, even while that bar is hidden, at the end
        // of the scrolled content, so the last field can scroll clear of it.
        Spacer(modifier = Modifier.padding(WindowInsets.navigationBarsIgnoringVisibility.asPaddingValues()))
    }
}

@Composable
private fun PrimaryTitle(title: String) {
    Text(
        text = title,
        modifier = Modifier
            .heightIn(min = 24.dp)
            .wrapContentHeight(Alignment.CenterVertically)
            .padding(top = 36.dp, bottom = 12.dp),
        style = MaterialTheme.typography.title_S_20_Medium,
        color = MaterialTheme.colors.colorNeutral100,
    )
}
