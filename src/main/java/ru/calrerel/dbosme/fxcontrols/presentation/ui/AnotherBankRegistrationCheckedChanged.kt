/*
 * Adapts a Boolean callback, such as a checkbox change, by forwarding the new checked value
 * unchanged to the success state's other-bank registration handler.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.ui

import ru.calrerel.dbosme.fxcontrols.presentation.viewmodel.FxControlsViewModel

internal class AnotherBankRegistrationCheckedChanged(
    private val success: FxControlsViewModel.UiState.Success
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        success.onAnotherBankRegistrationCheckedChanged(p1)
    }
}
