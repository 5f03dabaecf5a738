/*
 * Supplies the primary button's background colour, read from the current theme colours each time
 * it is invoked during composition.
 */
package ru.telvolin.design.compose.enums

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ru.telvolin.design.compose.DesignThemes

/**
 * Цвет фона для кнопки типа [ButtonVariant2.PRIMARY]
 */
internal object PrimaryBackground : @Composable () -> Color {

    @Composable
    override fun invoke() = DesignThemes.colors.primaryBackgroundColor()
}
