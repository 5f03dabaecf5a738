/*
 * Draw callback that fills a circle in the given dot colour, using the scope's default centre and
 * radius.
 */
package ru.calrerel.dbosme.appeal.presentation.inbox_list

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

private class DotCircleDraw(private val dotColor: Color) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawCircle(color = dotColor)
    }
}
