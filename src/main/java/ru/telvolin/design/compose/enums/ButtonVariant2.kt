package ru.telvolin.design.compose.enums

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Each variant pairs a composable background and icon colour provider, so colours are looked up
 * during composition, not stored. The providers are called from lambdas: an object that implements
 * a composable function type returning Color gets no generic invoke bridge from the Compose compiler.
 */
enum class ButtonVariant2(
    private val backgroundColor: @Composable () -> Color,
    private val iconColor: @Composable () -> Color,
) {
    PRIMARY({ PrimaryBackground() }, { PrimaryIcon() }),
    PRIMARY_ALTERNATIVE({ PrimaryAlternativeBackground() }, { PrimaryAlternativeIcon() }),
    SECONDARY({ SecondaryBackground() }, { SecondaryIcon() }),
    SECONDARY_INVERTED({ SecondaryInvertedBackground() }, { SecondaryInvertedIcon() }),
    GHOST({ GhostBackground() }, { GhostIcon() }),
    ;

    @Composable
    internal fun getBackgroundColor(): Color = backgroundColor()

    @Composable
    internal fun getIconColor(): Color = iconColor()
}
