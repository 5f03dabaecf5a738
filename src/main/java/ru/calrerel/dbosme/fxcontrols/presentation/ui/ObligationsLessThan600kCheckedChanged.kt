/*
 * Forwards each checked change of its Boolean control unchanged to the success state's
 * obligations-below-600k handler.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.ui

import ru.calrerel.dbosme.fxcontrols.presentation.viewmodel.FxControlsViewModel

internal class ObligationsLessThan600kCheckedChanged(
    private val success: FxControlsViewModel.UiState.Success
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        success.onObligationsLessThan600kCheckedChanged(p1)
    }
}
