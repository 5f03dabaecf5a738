/*
 * Holds the selected and regular dot colors that PagerIndicatorCell passes to each dot. The
 * default factory is composable because its fallback colors are read from MaterialTheme, so it can
 * only be called during composition.
 */
package ru.calrerel.dbosme.framework.compose.components.pager_indicator_cell

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400

/**
 * All colors for PagerIndicatorCell.
 *
 * @param selectedDotColor Selected indicator color.
 * @param regularDotColor Regular indicator color.
 */
@Stable
class PagerIndicatorColors(
    val selectedDotColor: Color,
    val regularDotColor: Color,
) {
    companion object {
        @Composable
        fun default(
            selectedDotColor: Color = MaterialTheme.colors.colorNeutral100,
            regularDotColor: Color = MaterialTheme.colors.colorNeutral400,
        ): PagerIndicatorColors {
            // Either color can be overridden on its own while the other keeps its theme value.
            return PagerIndicatorColors(
                selectedDotColor = selectedDotColor,
                regularDotColor = regularDotColor,
            )
        }
    }
}
