/*
 * Copies the received SMS code from the view state into the editable field state, and clears the
 * field when the code is null.
 */
package ru.calrerel.dbosme.virtualcard.presentation

import androidx.compose.runtime.MutableState
import ru.calrerel.dbosme.virtualcard.presentation.viewmodel.VirtualCardSmsViewModel

private class DigitsViewEffect(
    private val state: VirtualCardSmsViewModel.ViewState,
    private val editValue: MutableState<String>
) {
    operator fun invoke() {
        editValue.value = state.smsCodeReceived ?: ""
    }
}
