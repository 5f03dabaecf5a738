/*
 * Tap handler that clears focus through the FocusManager on any tap; the tap Offset is ignored.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.ui

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset

internal class FocusClearOnTap(val focusManager: FocusManager) : (Offset) -> Unit {
    override fun invoke(offset: Offset) =
        focusManager.clearFocus()
}
