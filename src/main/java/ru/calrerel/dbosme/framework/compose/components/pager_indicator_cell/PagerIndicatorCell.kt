/*
 * Draws a horizontal row of dots, one per page, with the selected dot wider and in its own color.
 * Each dot animates its width and color whenever its selected state changes, so moving the
 * selection makes the old dot shrink and the new one grow. Sizes and colors come from
 * PagerDotDiameters and PagerIndicatorColors, whose defaults read the constants and theme below.
 */
package ru.calrerel.dbosme.framework.compose.components.pager_indicator_cell

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

private val DOT_PADDING = 6.dp
/**
 * Shared with PagerDotDiameters.Default as its default sizes, which is why these two are internal
 * rather than private.
 */
internal val DOT_DIAMETER = 4.dp
internal val SELECTED_DOT_WIDTH = 16.dp

/**
 * Cell for content containing indicator.
 * It shows user what page he is on now.
 *
 * @param count Total pages count that pager has.
 * @param selectedPageIndex Index of selected page.
 */
@Composable
fun PagerIndicatorCell(
    count: Int,
    selectedPageIndex: Int,
    modifier: Modifier = Modifier,
    colors: PagerIndicatorColors = PagerIndicatorColors.default(),
    diameters: PagerDotDiameters = PagerDotDiameters.Default(),
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A count of zero or less draws nothing, and a selectedPageIndex outside 0 until count
        // leaves every dot unselected.
        repeat(count) { dotIndex ->
            Dot(
                isSelected = dotIndex == selectedPageIndex,
                colors = colors,
                diameters = diameters,
            )

            // Spacers go only between dots, so with the defaults and count 4 the row is 16 + 3·4 +
            // 3·6 = 46dp wide.
            if (dotIndex != count - 1) {
                Spacer(Modifier.width(DOT_PADDING))
            }
        }
    }
}

@Composable
private fun Dot(
    isSelected: Boolean,
    colors: PagerIndicatorColors,
    diameters: PagerDotDiameters,
) {
    // The width eases to its new target on each recomposition where isSelected changes, rather
    // than jumping.
    val animatedDotWidth by animateDpAsState(
        targetValue =
        if (isSelected) {
            diameters.selectedDotDiameter
        } else {
            diameters.regularDotDiameter
        },
    )

    val animatedDotColor by animateColorAsState(
        targetValue =
        if (isSelected) {
            colors.selectedDotColor
        } else {
            colors.regularDotColor
        },
    )

    // Height stays at the regular diameter, so a selected dot is a 16×4dp pill rather than a
    // larger circle.
    Canvas(
        modifier =
        Modifier.size(
            width = animatedDotWidth,
            height = diameters.regularDotDiameter,
        ),
    ) {
        // With the default 4dp dot the radius is 2dp, which turns the square into a circle.
        drawRoundRect(
            color = animatedDotColor,
            cornerRadius = CornerRadius(size.width / 2),
        )
    }
}

@Preview
@Composable
private fun PagerIndicatorCellPreview() {
    Surface(color = Color.Black) {
        PagerIndicatorCell(
            count = 4,
            selectedPageIndex = 2,
        )
    }
}
