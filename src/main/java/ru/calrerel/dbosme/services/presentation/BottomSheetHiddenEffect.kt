/*
 * When invoked while the modal sheet's current value is Hidden, sends OnCloseSheetEmployee through
 * onInteract; in any other sheet state it does nothing.
 */
package ru.calrerel.dbosme.services.presentation

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

internal class BottomSheetHiddenEffect(
    private val modalSheetState: ModalBottomSheetState,
    private val onInteract: (PayrollProjectViewModel.Interaction) -> Unit,
) {
    suspend operator fun invoke() {
        if (modalSheetState.currentValue == ModalBottomSheetValue.Hidden)
            onInteract(PayrollProjectViewModel.Interaction.OnCloseSheetEmployee)
    }
}
