package ru.telvolin.design.compose.enums

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Цвет фона для кнопки типа [ButtonVariant2.GHOST]
 */
internal object GhostBackground : @Composable () -> Color {

    /**
     * The only background here that is not read from the theme.
     */
    @Composable
    override fun invoke() = Color.Transparent
}
