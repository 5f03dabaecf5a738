/*
 * Date-picker callback that forwards each chosen date to the success state's shared date handler.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.ui

import ru.calrerel.dbosme.framework.compose.components.date.SingleDate
import ru.calrerel.dbosme.fxcontrols.presentation.model.DateTag
import ru.calrerel.dbosme.fxcontrols.presentation.viewmodel.FxControlsViewModel

internal class ContractEndDateChanged(
    private val success: FxControlsViewModel.UiState.Success
) : (SingleDate) -> Unit {
    /**
     * Tagging it CONTRACT_END lets that one handler tell the contract end date apart from other
     * dates.
     */
    override fun invoke(date: SingleDate) {
        success.onDateChanged(date, DateTag.CONTRACT_END)
    }
}
