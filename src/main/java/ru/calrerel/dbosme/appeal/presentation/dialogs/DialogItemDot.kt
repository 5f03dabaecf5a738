/*
 * Draw callback that fills a circle in the given colour; with no radius or centre given, it is
 * centred in the draw area with half its shorter side as radius.
 */
package ru.calrerel.dbosme.appeal.presentation.dialogs

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

private class DialogItemDot(
    private val dotColor: Color
) : (DrawScope.() -> Unit) {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawCircle(color = dotColor)
    }
}
