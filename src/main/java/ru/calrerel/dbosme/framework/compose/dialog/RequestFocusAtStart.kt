package ru.calrerel.dbosme.framework.compose.dialog

import androidx.compose.ui.focus.FocusRequester
import ru.calrerel.dbosme.framework.lifecycle.CatalogViewModel

/**
 * Requests focus for the input field at startup if [CatalogViewModel.UiState.requestFocusAtTheStart] is true.
 */
internal fun requestFocusAtStart(state: CatalogViewModel.UiState<*>, focusRequester: FocusRequester) {
    // The requester must already be attached through a focusRequester modifier, or requestFocus
    // throws.
    if (state.requestFocusAtTheStart) {
        focusRequester.requestFocus()
    }
}
