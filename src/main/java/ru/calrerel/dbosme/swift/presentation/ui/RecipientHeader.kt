/*
 * Draws the recipient screen's top bar from view-model state. The back arrow is wired to the
 * state's own callback.
 */
package ru.calrerel.dbosme.swift.presentation.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.calrerel.dbosme.swift.R
import ru.calrerel.dbosme.swift.presentation.viewmodel.SwiftRecipientViewModel

/** Шапка экрана с заголовком, подзаголовком и возвратом назад; показывается только в состоянии Success. */
@Composable
internal fun RecipientHeader(state: SwiftRecipientViewModel.UiState) {
    // Any other UiState emits nothing here.
    if (state is SwiftRecipientViewModel.UiState.Success) {
        // The lambda reads state.onBackPressed on each click, not when the header is composed.
        Header(
            stringResource(R.string.swift_currency_payment),
            2,
            stringResource(R.string.swift_recipient),
            onBackPressed = { state.onBackPressed.invoke() },
        )
    }
}
