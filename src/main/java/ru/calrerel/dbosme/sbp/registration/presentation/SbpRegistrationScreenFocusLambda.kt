/*
 * Callback taking an Offset that ignores the position and simply clears the current focus.
 */
package ru.calrerel.dbosme.sbp.registration.presentation

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset

private class SbpRegistrationScreenFocusLambda(
    private val focusManager: FocusManager
) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
        focusManager.clearFocus()
    }
}
