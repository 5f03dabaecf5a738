/*
 * Pairs a container shape with an elevation that defaults to 0dp, and SourceSelectionFrame offers
 * a preset with 16dp rounded corners.
 */
package ru.calrerel.dbosme.framework.compose.components.source_selection

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class Frame(
    val shape: Shape,
    val elevation: Dp = 0.dp
)

object SourceSelectionFrame {
    val default: Frame = Frame(RoundedCornerShape(16.dp))
}
