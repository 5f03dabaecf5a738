/*
 * Renders a rounded text chip whose background and text colors animate between the regular and
 * selected pairs from a ChipColors instance, and shows three previews on a white background. The
 * selected flag picks which color is the target, and animateColorAsState moves toward it on
 * recomposition. Flipping selected therefore fades the colors instead of swapping them at once.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Medium

/**
 * Чип с анимированной сменой цветов при выборе; кликабелен, только если задан onClick
 */
@Composable
fun Chip(
    text: String,
    modifier: Modifier = Modifier,
    textPadding: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
    selected: Boolean = false,
    cornersRadius: Dp = 8.dp,
    chipColors: ChipColors = ChipColors.Default(),
    style: TextStyle = MaterialTheme.typography.text_M_14_Medium,
    onClick: (() -> Unit)? = null
) {
    // When selected changes, the background moves to the new target over several frames instead of
    // switching in one frame.
    val animatedBgColor by animateColorAsState(if (selected) chipColors.selectedBackgroundColor else chipColors.regularBackgroundColor)
    val animatedTextColor by animateColorAsState(if (selected) chipColors.selectedTextColor else chipColors.regularTextColor)
    // Clip comes before background so the fill follows the rounded corners. The clickable modifier
    // stays in the chain but is disabled when onClick is null, so the chip then shows no click
    // indication.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(cornersRadius))
            .background(animatedBgColor)
            .clickable(
                enabled = onClick != null,
                onClick = { onClick?.invoke() }
            )
    ) {
        // The padding is on the Text, inside the clipped box, so it enlarges the colored area
        // around the label.
        Text(
            text = text,
            modifier = Modifier.padding(textPadding),
            color = animatedTextColor,
            style = style
        )
    }
}

@Preview(backgroundColor = 0xFFFFFFFF)
@Composable
private fun ChipPreview() {
    Chip("Chip")
}

@Preview(backgroundColor = 0xFFFFFFFF)
@Composable
private fun ChipPreviewSelected() {
    Chip("Chip", selected = true)
}

@Preview(backgroundColor = 0xFFFFFFFF)
@Composable
private fun ChipPreviewSelectedRed() {
    Chip(
        "Chip",
        selected = true,
        chipColors = ChipColors.RedBackground()
    )
}
