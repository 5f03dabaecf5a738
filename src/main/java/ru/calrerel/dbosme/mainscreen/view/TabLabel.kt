/*
 * Draws a tab's caption as Compose text in the theme's text_L_17_Medium style, with its colour
 * chosen by the selection state fixed at construction.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400

private class TabLabel(private val isSelected: Boolean, private val text: String) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Colours and typography are read from MaterialTheme during composition, so a theme change
        // recolours and restyles the label.
        val colors = MaterialTheme.colors
        val typography = MaterialTheme.typography
        val textStyle = typography.text_L_17_Medium
        // Selected tab is drawn with the brighter neutral colour
        val color = if (isSelected) colors.colorNeutral100 else colors.colorNeutral400
        Text(text, color = color, style = textStyle)
    }
}
