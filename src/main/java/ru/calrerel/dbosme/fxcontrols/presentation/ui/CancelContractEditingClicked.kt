/*
 * Zero-argument click callback that cancels contract editing in the success state.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.ui

import ru.calrerel.dbosme.fxcontrols.presentation.model.ContractScreenMode
import ru.calrerel.dbosme.fxcontrols.presentation.viewmodel.FxControlsViewModel

internal class CancelContractEditingClicked(
    private val success: FxControlsViewModel.UiState.Success
) : () -> Unit {
    /**
     * It always passes EDIT_CONTRACT as the mode, whatever screen the click came from.
     */
    override fun invoke() {
        success.onCancelContractEditingClicked(ContractScreenMode.EDIT_CONTRACT)
    }
}
