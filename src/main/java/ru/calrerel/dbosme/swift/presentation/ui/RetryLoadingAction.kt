/*
 * Wraps the error state's retry callback as a no-argument action.
 */
package ru.calrerel.dbosme.swift.presentation.ui

import ru.calrerel.dbosme.swift.presentation.viewmodel.SwiftRecipientViewModel

/** Повторяет загрузку данных; состояние должно быть Error. */
private class RetryLoadingAction(
    private val state: SwiftRecipientViewModel.UiState,
) : () -> Unit {
    /**
     * The cast is checked at each call, not at construction. It throws ClassCastException for a
     * non-Error state.
     */
    override fun invoke() {
        (state as SwiftRecipientViewModel.UiState.Error).onRetryLoading()
    }
}
