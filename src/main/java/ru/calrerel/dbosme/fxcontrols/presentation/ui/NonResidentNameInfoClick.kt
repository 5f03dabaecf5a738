/*
 * Click callback for the info icon next to the non-resident name that briefly disables touches, if
 * supported, and then reports NON_RESIDENT_NAME to the success state.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.ui

import android.content.Context
import ru.calrerel.dbosme.framework.base.TouchEventDisabler
import ru.calrerel.dbosme.fxcontrols.presentation.model.Info
import ru.calrerel.dbosme.fxcontrols.presentation.viewmodel.FxControlsViewModel

internal class NonResidentNameInfoClick(
    private val context: Context,
    private val success: FxControlsViewModel.UiState.Success
) : () -> Unit {
    override fun invoke() {
        (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
        success.onInfoIconClicked(Info.NON_RESIDENT_NAME)
    }
}
