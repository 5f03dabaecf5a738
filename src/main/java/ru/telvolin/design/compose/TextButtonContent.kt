/*
 * Builds a centred text label that calls onClick when tapped and shows no ripple or press
 * indication. The text uses the theme's p1 regular style and the given colour. The padding is
 * applied before height and clickable, so the layout is 36dp plus 9dp of vertical padding, 45dp in
 * total, while the clickable area covers only the inner 36dp.
 */
package ru.telvolin.design.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

class TextButtonContent(
    private val onClick: () -> Unit,
    private val text: String,
    private val color: Color,
) {

    @Composable
    operator fun invoke() {
        val textAlign = TextAlign.Center
        val baseStyle = DesignThemes.typography.p1.regular
        Text(
            text = text,
            modifier = Modifier
                .padding(
                    start = 4.dp,
                    top = 5.dp,
                    end = 4.dp,
                    bottom = 4.dp,
                )
                .height(36.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick,
                ),
            color = color,
            textAlign = textAlign,
            style = baseStyle,
        )
    }
}
