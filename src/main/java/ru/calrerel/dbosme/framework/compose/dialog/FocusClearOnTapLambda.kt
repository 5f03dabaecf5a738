package ru.calrerel.dbosme.framework.compose.dialog

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset

/**
 * Clears focus from the given [focusManager] when a tap occurs.
 */
internal class FocusClearOnTapLambda(private val focusManager: FocusManager) : (Offset) -> Unit {
    /**
     * The tap position is ignored; a tap anywhere in the area clears focus.
     */
    override fun invoke(offset: Offset) {
        focusManager.clearFocus()
    }
}
