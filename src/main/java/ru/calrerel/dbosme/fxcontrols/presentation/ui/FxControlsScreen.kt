/*
 * Hosts the foreign-exchange controls flow and switches on the view-model state. Loading shows a
 * centred spinner, while an error shows a retry cell whose close action goes to the system back
 * dispatcher. On success, a cross-slide animation keyed by the current screen's class name picks
 * the contracts list, contract or documents screen. The app bar derives its title and edit action
 * from the same `Screen` value. Back navigation inside the flow is routed to the state's
 * `onBackPressed`.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.ui

import android.annotation.SuppressLint

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.components.CrossSlide
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.fxcontrols.R
import ru.calrerel.dbosme.fxcontrols.presentation.model.ContractScreenMode
import ru.calrerel.dbosme.fxcontrols.presentation.model.Screen
import ru.calrerel.dbosme.fxcontrols.presentation.viewmodel.FxControlsViewModel

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun FxControlsScreen(
    appBarTitle: String,
    state: FxControlsViewModel.UiState,
    modifier: Modifier = Modifier
) {
    // This is null when there is no dispatcher owner in composition. The error screen's close
    // action then does nothing.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val focusManager = LocalFocusManager.current
    // Remembered outside `CrossSlide`, so every animated screen shares one scaffold state.
    val scaffoldState = rememberScaffoldState()
    when (state) {
        FxControlsViewModel.UiState.Loading -> {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                UiKitTheme {
                    FxControlsScreenLoading()
                }
            }
        }
        is FxControlsViewModel.UiState.Error -> {
            ErrorScreenCell(
                type = state.type,
                onRetryClick = { state.onRetryLoading() },
                onCloseClick = { backDispatcher?.onBackPressed() }
            )
        }
        is FxControlsViewModel.UiState.Success -> {
            // The animation key is only the class name, so moving between two `Screen.Contract`
            // modes, such as show to edit, keeps the key "Contract" and recomposes in place
            // without a slide.
            CrossSlide(
                targetState = state.ui.screen::class.simpleName.orEmpty(),
                reverseAnimation = state.ui.reverseAnimation
            ) { targetScreen ->
                Scaffold(
                    // Tapping outside of input fields hides the keyboard
                    modifier = Modifier
                            .pointerInput(Unit) {
                                // `pointerInput(Unit)` keeps a single gesture detector alive
                                // across recompositions instead of restarting it.
                                detectTapGestures {
                                    focusManager.clearFocus()
                                }
                            }
                            .imePadding(),
                    scaffoldState = scaffoldState,
                    topBar = { FxControlsScreenAppBar(appBarTitle, state, state.ui.screen) }
                ) {
                    // Branches compare the animated key, not `state.ui.screen`. For an outgoing
                    // "Contract" slot whose current screen is no longer a contract, the safe cast
                    // below yields null and that slot draws nothing.
                    if (targetScreen == Screen.ContractsList::class.simpleName) {
                        ContractsListScreen(state = state, modifier = modifier)
                    } else if (targetScreen == Screen.Contract::class.simpleName) {
                        (state.ui.screen as? Screen.Contract)?.let { contract ->
                            ContractScreen(state = state, screenMode = contract.mode, modifier = modifier)
                        }
                    } else if (targetScreen == Screen.Documents::class.simpleName) {
                        DocumentsScreen(state = state, modifier = modifier)
                    }
                }
            }
        }
        else -> {}
    }
}

/**
 * Builds the top bar for the current screen. The `when` has no `else`, so the list, documents and
 * contract cases cover every `Screen`.
 */
@Composable
private fun FxControlsScreenAppBar(
    appBarTitle: String,
    state: FxControlsViewModel.UiState.Success,
    screen: Screen
) {
    // A new contract gets the add-contract title, and showing or editing gets the generic contract
    // title. The list and documents screens reuse the caller's title.
    val title = when (screen) {
        Screen.ContractsList, Screen.Documents -> {
            appBarTitle
        }
        is Screen.Contract -> {
            when (screen.mode) {
                ContractScreenMode.NEW_CONTRACT -> {
                    stringResource(id = R.string.fx_controls_add_contract)
                }
                else -> {
                    stringResource(id = R.string.fx_controls_contract)
                }
            }
        }
    }
    // The edit button exists only while viewing a contract. Tapping it asks the state to switch
    // into editing mode, and the bar then gets no action, since the mode is no longer
    // `SHOW_CONTRACT`.
    val actions: (@Composable (Modifier) -> Unit)? =
        if (screen is Screen.Contract && screen.mode == ContractScreenMode.SHOW_CONTRACT) {
            { modifier: Modifier ->
                IconButton(
                    onClick = { state.onEnableContractEditingMode() },
                    modifier = modifier
                ) {
                    Icon(
                        imageVector = Icons.Filled.Edit,
                        contentDescription = null
                    )
                }
            }
        } else {
            null
        }
    // Back here goes to the state's handler, which may step between inner screens, unlike the
    // error screen's close, which goes to the system dispatcher.
    AppBar(
        title = title,
        actionButton = actions,
        navigationIcon = ru.calrerel.dbosme.framework.R.drawable.ic_back2,
        onBackPressed = { state.onBackPressed() },
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 1.dp)
            .heightIn(min = 52.dp),
    )
}

/**
 * Wraps the screen in the app theme with an empty app bar title and a full-size modifier, for
 * rendering any given state.
 */
@Composable
private fun FxControlsScreenPreview(state: FxControlsViewModel.UiState) {
    AppTheme {
        FxControlsScreen(
            appBarTitle = "",
            state = state,
            modifier = Modifier.fillMaxSize()
        )
    }
}
