/*
 * Click callback for the non-resident country field that briefly disables touches, when the
 * context supports it, and then opens the COUNTRY dropdown selection in the success state.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.ui

import android.content.Context
import ru.calrerel.dbosme.framework.base.TouchEventDisabler
import ru.calrerel.dbosme.fxcontrols.presentation.model.SelectDropdownType
import ru.calrerel.dbosme.fxcontrols.presentation.viewmodel.FxControlsViewModel

internal class NonResidentCountrySelectClick(
    private val context: Context,
    private val success: FxControlsViewModel.UiState.Success
) : () -> Unit {
    override fun invoke() {
        (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
        success.onSelecting(SelectDropdownType.COUNTRY)
    }
}
