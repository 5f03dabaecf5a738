package ru.calrerel.dbosme.framework.compose.components.pager_indicator_cell

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.Dp

/**
 * All diameters for dot that represents page for PagerIndicatorCell.
 *
 * @param selectedDotDiameter Selected indicator diameter.
 * @param regularDotDiameter Regular indicator diameter.
 */
@Stable
class PagerDotDiameters(
    val selectedDotDiameter: Dp,
    val regularDotDiameter: Dp,
) {
    companion object {
        /**
         * selectedDotDiameter is used only as the selected dot's width, and its height always
         * comes from regularDotDiameter. The defaults are 16 dp and 4 dp.
         */
        @Composable
        fun Default(
            selectedDotDiameter: Dp = SELECTED_DOT_WIDTH,
            regularDotDiameter: Dp = DOT_DIAMETER,
        ): PagerDotDiameters {
            return PagerDotDiameters(
                selectedDotDiameter = selectedDotDiameter,
                regularDotDiameter = regularDotDiameter,
            )
        }
    }
}
