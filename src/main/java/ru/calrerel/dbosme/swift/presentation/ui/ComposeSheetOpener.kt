/*
 * Connects view-model state to the Material sheet state. Only a ComposeBottomSheet value triggers
 * a show; any other value, including null, leaves sheetState untouched.
 */
package ru.calrerel.dbosme.swift.presentation.ui

import androidx.compose.material.ModalBottomSheetState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import ru.calrerel.dbosme.swift.presentation.model.BottomSheet
import ru.calrerel.dbosme.swift.presentation.viewmodel.SwiftRecipientViewModel

/** Если открыт Compose-лист, запускает в [coroutineScope] его показ через [sheetState]. */
private fun openComposeBottomSheet(
    state: SwiftRecipientViewModel.UiState,
    coroutineScope: CoroutineScope,
    sheetState: ModalBottomSheetState,
) {
    // Precondition: state must be Success, because any other UiState makes this cast throw
    // ClassCastException.
    if ((state as SwiftRecipientViewModel.UiState.Success).ui.openedBottomSheet is BottomSheet.ComposeBottomSheet) {
        coroutineScope.launch { sheetState.show() }
    }
}
