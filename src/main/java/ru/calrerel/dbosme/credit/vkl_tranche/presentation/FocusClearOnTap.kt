/*
 * A tap handler, in the shape detectTapGestures expects for onTap, that removes focus from
 * whatever Compose element holds it.
 */
package ru.calrerel.dbosme.credit.vkl_tranche.presentation

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset

internal class FocusClearOnTap(
    private val focusManager: FocusManager,
) : (Offset) -> Unit {
    /**
     * The tap position is ignored, so a tap anywhere clears focus.
     */
    override fun invoke(offset: Offset) {
        focusManager.clearFocus()
    }
}
