/*
 * Click callback for the contract end date field that first blocks touches briefly and then asks
 * the success state to open that date.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.ui

import android.content.Context
import ru.calrerel.dbosme.framework.base.TouchEventDisabler
import ru.calrerel.dbosme.fxcontrols.presentation.model.DateTag
import ru.calrerel.dbosme.fxcontrols.presentation.viewmodel.FxControlsViewModel

internal class ContractEndDateClick(
    private val context: Context,
    private val success: FxControlsViewModel.UiState.Success
) : () -> Unit {
    override fun invoke() {
        (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
        success.onDateClicked(DateTag.CONTRACT_END)
    }
}
