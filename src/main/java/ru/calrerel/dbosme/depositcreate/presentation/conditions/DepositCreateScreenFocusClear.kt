/*
 * Tap handler that ignores where the tap landed and clears focus from whatever currently holds it.
 */
package ru.calrerel.dbosme.depositcreate.presentation.conditions

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset

internal class DepositCreateScreenFocusClear(private val focusManager: FocusManager) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        focusManager.clearFocus()
    }
}
