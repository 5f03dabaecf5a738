/*
 * Composable switch that shows the current contract's hasMtsRegistration flag and hands every
 * toggle to the success state's onHasMtsRegistrationCheckChanged callback, so the view keeps no
 * state of its own.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.ui

import androidx.compose.runtime.Composable
import ru.telvolin.money.uikit.compose.components.switch_.SwitchDS
import ru.calrerel.dbosme.fxcontrols.presentation.viewmodel.FxControlsViewModel

@Composable
internal fun ContractRegistrationSwitch(
    success: FxControlsViewModel.UiState.Success
) {
    SwitchDS(
        checked = success.ui.currentContract.hasMtsRegistration,
        onCheckedChange = success.onHasMtsRegistrationCheckChanged
    )
}
