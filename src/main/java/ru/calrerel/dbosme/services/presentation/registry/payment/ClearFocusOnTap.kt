/*
 * Turns any tap into clearing the current focus; the tap position passed in is ignored.
 */
package ru.calrerel.dbosme.services.presentation.registry.payment

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset

internal class ClearFocusOnTap(
    private val focusManager: FocusManager,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        focusManager.clearFocus()
    }
}
