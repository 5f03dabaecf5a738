/*
 * Holds a chip's text and background colours for its regular and selected states, and its
 * companion builds themed sets of them. Default fills each colour not given from the theme
 * palette. RedBackground reuses Default and changes only the selected background.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.colorRed100

data class ChipColors(
    val regularTextColor: Color,
    val regularBackgroundColor: Color,
    val selectedTextColor: Color,
    val selectedBackgroundColor: Color,
) {
    companion object {
        /**
         * Composable because the defaults read MaterialTheme.colors. With all defaults, selected
         * inverts regular: the selected background takes the regular text colour (neutral100), and
         * the selected text is neutral800.
         */
        @Composable
        fun Default(
            regularTextColor: Color = MaterialTheme.colors.colorNeutral100,
            selectedTextColor: Color = MaterialTheme.colors.colorNeutral800,
            regularBackgroundColor: Color = MaterialTheme.colors.colorNeutral700,
            selectedBackgroundColor: Color = MaterialTheme.colors.colorNeutral100,
        ) = ChipColors(
            regularTextColor = regularTextColor,
            selectedTextColor = selectedTextColor,
            regularBackgroundColor = regularBackgroundColor,
            selectedBackgroundColor = selectedBackgroundColor,
        )

        /**
         * Keeps the other three defaults, so selected chips show neutral800 text on red.
         */
        @Composable
        fun RedBackground() = Default(
            selectedBackgroundColor = MaterialTheme.colors.colorRed100
        )
    }
}
