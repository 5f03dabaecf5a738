/*
 * Supplies the primary button's icon colour from BasePalette directly, rather than from the theme
 * colours the other variants read.
 */
package ru.telvolin.design.compose.enums

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ru.telvolin.design.compose.palette.BasePalette

/**
 * Цвет иконки для кнопки типа [ButtonVariant2.PRIMARY]
 */
internal object PrimaryIcon : @Composable () -> Color {

    @Composable
    override fun invoke() = BasePalette.color10
}
