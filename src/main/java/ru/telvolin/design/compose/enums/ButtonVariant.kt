package ru.telvolin.design.compose.enums

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ru.telvolin.design.compose.DesignThemes
import ru.telvolin.design.compose.button.ButtonDrawables
import ru.telvolin.design.compose.palette.BasePalette

/**
 * Colors are stored as composable lambdas, so they are read from the current theme at each
 * composition rather than fixed when the enum initialises.
 */
public enum class ButtonVariant(
    private val backgroundColor: @Composable () -> Color,
    private val iconColor: @Composable () -> Color,
    private val textColor: @Composable () -> Color,
) {
    /**
     * Icon and text use a fixed palette color; only the background follows the theme.
     */
    PRIMARY(
        backgroundColor = { DesignThemes.instance.currentComposeTheme().primaryBackground() },
        iconColor = { BasePalette.getColor10() },
        textColor = { BasePalette.getColor10() },
    ),

    PRIMARY_ALTERNATIVE(
        backgroundColor = { DesignThemes.instance.currentComposeTheme().primaryAlternativeBackground() },
        iconColor = { DesignThemes.instance.currentComposeTheme().primaryAlternativeText() },
        textColor = { DesignThemes.instance.currentComposeTheme().primaryAlternativeText() }
    ),

    SECONDARY(
        backgroundColor = { DesignThemes.instance.currentComposeTheme().secondaryBackground() },
        iconColor = { DesignThemes.instance.currentComposeTheme().secondaryIcon() },
        textColor = { DesignThemes.instance.currentComposeTheme().secondaryText() }
    ),

    /**
     * Transparent background, so only the text and icon are drawn.
     */
    GHOST(
        backgroundColor = { Color.Transparent },
        iconColor = { DesignThemes.instance.currentComposeTheme().secondaryIcon() },
        textColor = { DesignThemes.instance.currentComposeTheme().secondaryText() }
    ),

    SECONDARY_INVERTED(
        backgroundColor = { DesignThemes.instance.currentComposeTheme().secondaryInvertedBackground() },
        iconColor = { DesignThemes.instance.currentComposeTheme().secondaryIcon() },
        textColor = { DesignThemes.instance.currentComposeTheme().secondaryText() }
    ),

    SECONDARY_NEGATIVE(
        backgroundColor = { DesignThemes.instance.currentComposeTheme().secondaryBackground() },
        iconColor = { DesignThemes.instance.currentComposeTheme().secondaryNegativeIcon() },
        textColor = { DesignThemes.instance.currentComposeTheme().secondaryNegativeText() }
    ),

    SECONDARY_NEGATIVE_INVERTED(
        backgroundColor = { DesignThemes.instance.currentComposeTheme().secondaryInvertedBackground() },
        iconColor = { DesignThemes.instance.currentComposeTheme().secondaryNegativeIcon() },
        textColor = { DesignThemes.instance.currentComposeTheme().secondaryNegativeText() }
    ),

    /**
     * Fixed palette colors throughout, so this variant ignores the current theme.
     */
    ALWAYS_WHITE(
        backgroundColor = { BasePalette.getColor10() },
        iconColor = { BasePalette.getColor1() },
        textColor = { BasePalette.getColor1() }
    ),
    ;

    /**
     * These getters invoke the lambdas and may only be called from a composable.
     */
    @Composable
    public fun getBackgroundColor(): Color = backgroundColor()

    @Composable
    public fun getIconColor(): Color = iconColor()

    @Composable
    public fun getTextColor(): Color = textColor()

    @DrawableRes
    public fun getLoaderBackground(): Int = when (this) {
        PRIMARY -> ButtonDrawables.loaderBackgroundPrimary
        PRIMARY_ALTERNATIVE -> ButtonDrawables.loaderBackgroundPrimaryAlternative
        SECONDARY_NEGATIVE, SECONDARY_NEGATIVE_INVERTED -> ButtonDrawables.loaderBackgroundNegative
        ALWAYS_WHITE -> ButtonDrawables.loaderBackgroundAlwaysWhite
        else -> ButtonDrawables.loaderBackgroundDefault
    }
}
