package ru.telvolin.design.compose

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

object ContentColors {
    // Every color slot gets the same color; the flag is passed inverted.
    fun createColors(isDark: Boolean, color: Color = Color.Transparent): Colors {
        return Colors(color, color, color, color, color, color, color, color, color, color, color, color, !isDark)
    }
}
