/*
 * Gives each button style its background, icon and text colours, plus a drawable resource for its
 * loader background. Colours are kept as composable lambdas that read DesignThemes.colors or the
 * fixed BasePalette only when a getter is called. The getters must therefore run inside
 * composition, and theme changes reach the button without the enum storing any Color.
 */
package ru.telvolin.design.compose.enums

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ru.telvolin.design.compose.DesignThemes
import ru.telvolin.design.compose.button.ButtonDrawables
import ru.telvolin.design.compose.palette.BasePalette

/**
 * Colours are lambdas because enum constants are built outside composition, where the composable
 * theme lookups cannot be called.
 */
public enum class ButtonVariant(
    private val backgroundColor: @Composable () -> Color,
    private val iconColor: @Composable () -> Color,
    private val textColor: @Composable () -> Color,
) {
    PRIMARY(
        backgroundColor = { DesignThemes.colors.primaryBackgroundColor() },
        iconColor = { BasePalette.color10 },
        textColor = { BasePalette.color10 },
    ),

    PRIMARY_ALTERNATIVE(
        backgroundColor = { DesignThemes.colors.primaryAlternativeBackgroundColor() },
        iconColor = { DesignThemes.colors.primaryAlternativeText() },
        textColor = { DesignThemes.colors.primaryAlternativeText() }
    ),

    SECONDARY(
        backgroundColor = { DesignThemes.colors.secondaryBackgroundColor() },
        iconColor = { DesignThemes.colors.secondaryIcon() },
        textColor = { DesignThemes.colors.secondaryText() }
    ),

    /**
     * Has the same icon and text colours as SECONDARY, over a transparent background.
     */
    GHOST(
        backgroundColor = { Color.Transparent },
        iconColor = { DesignThemes.colors.secondaryIcon() },
        textColor = { DesignThemes.colors.secondaryText() }
    ),

    SECONDARY_INVERTED(
        backgroundColor = { DesignThemes.colors.secondaryInvertedBackgroundColor() },
        iconColor = { DesignThemes.colors.secondaryIcon() },
        textColor = { DesignThemes.colors.secondaryText() }
    ),

    SECONDARY_NEGATIVE(
        backgroundColor = { DesignThemes.colors.secondaryBackgroundColor() },
        iconColor = { DesignThemes.colors.secondaryNegativeIcon() },
        textColor = { DesignThemes.colors.secondaryNegativeText() }
    ),

    SECONDARY_NEGATIVE_INVERTED(
        backgroundColor = { DesignThemes.colors.secondaryInvertedBackgroundColor() },
        iconColor = { DesignThemes.colors.secondaryNegativeIcon() },
        textColor = { DesignThemes.colors.secondaryNegativeText() }
    ),

    /**
     * Uses fixed palette colours only, so it looks the same under any theme.
     */
    ALWAYS_WHITE(
        backgroundColor = { BasePalette.color10 },
        iconColor = { BasePalette.color1 },
        textColor = { BasePalette.color1 }
    ),
    ;

    @Composable
    public fun getBackgroundColor(): Color = backgroundColor()

    @Composable
    public fun getIconColor(): Color = iconColor()

    @Composable
    public fun getTextColor(): Color = textColor()

    /**
     * SECONDARY, GHOST and SECONDARY_INVERTED reach drawable2 through else, and any constant added
     * later lands there too unless the when lists it.
     */
    @DrawableRes
    public fun getLoaderBackground(): Int = when (this) {
        PRIMARY -> ButtonDrawables.drawable4
        PRIMARY_ALTERNATIVE -> ButtonDrawables.drawable5
        // Both negative variants share one loader drawable whatever their background.
        SECONDARY_NEGATIVE, SECONDARY_NEGATIVE_INVERTED -> ButtonDrawables.drawable3
        ALWAYS_WHITE -> ButtonDrawables.drawable1
        else -> ButtonDrawables.drawable2
    }
}
