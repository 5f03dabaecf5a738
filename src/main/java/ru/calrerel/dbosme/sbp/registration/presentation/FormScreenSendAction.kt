/*
 * Send callback that drops the current focus first and only then runs the supplied onSend action.
 */
package ru.calrerel.dbosme.sbp.registration.presentation

import androidx.compose.ui.focus.FocusManager

private class FormScreenSendAction(
    private val focusManager: FocusManager,
    private val onSend: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        focusManager.clearFocus()
        onSend()
    }
}
