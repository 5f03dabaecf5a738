/*
 * Maps each button style to the text color, icon color, background and loader drawable the button
 * uses, and turns a stored integer back into a style. The four getters are separate lookups over
 * the same eight constants. fromOrdinal reverses ordinal, so any stored or attribute value depends
 * on the order in which the constants are declared.
 */
package ru.telvolin.design

import ru.telvolin.design.button.ButtonColors
import ru.telvolin.design.button.ButtonDrawables

/**
 * Button styles and their colors.
 */
enum class ButtonStyle2 {
    /**
     * Declaration order fixes each ordinal (PRIMARY is 0, ALWAYS_WHITE is 7), and fromOrdinal
     * relies on it, so reordering changes what stored integers decode to.
     */
    PRIMARY,
    PRIMARY_ALTERNATIVE,
    SECONDARY,
    GHOST,
    SECONDARY_INVERTED,
    SECONDARY_NEGATIVE,
    SECONDARY_NEGATIVE_INVERTED,
    ALWAYS_WHITE;

    /**
     * SECONDARY, GHOST and SECONDARY_INVERTED are not listed here and share the else value.
     */
    fun getTextColor(): Int {
        return when (this) {
            PRIMARY -> ButtonColors.disabledColor
            PRIMARY_ALTERNATIVE -> ButtonColors.labelColor
            SECONDARY_NEGATIVE, SECONDARY_NEGATIVE_INVERTED -> ButtonColors.hintColor
            ALWAYS_WHITE -> ButtonColors.pressedColor
            else -> ButtonColors.iconColor
        }
    }

    fun getIconColor(): Int {
        return when (this) {
            PRIMARY -> ButtonColors.disabledColor
            PRIMARY_ALTERNATIVE -> ButtonColors.labelColor
            SECONDARY_NEGATIVE, SECONDARY_NEGATIVE_INVERTED -> ButtonColors.primaryColor
            ALWAYS_WHITE -> ButtonColors.pressedColor
            else -> ButtonColors.focusedColor
        }
    }

    /**
     * Unlike the other getters, this when has no else branch and must list every constant, so a
     * new style fails to compile until it is given a background.
     */
    fun getBackgroundColor(): Int {
        return when (this) {
            PRIMARY -> ButtonColors.surfaceColor
            PRIMARY_ALTERNATIVE -> ButtonColors.borderColor
            SECONDARY, SECONDARY_NEGATIVE -> ButtonColors.rippleColor
            SECONDARY_INVERTED, SECONDARY_NEGATIVE_INVERTED -> ButtonColors.secondaryColor
            ALWAYS_WHITE -> ButtonColors.disabledColor
            GHOST -> android.R.color.transparent
        }
    }

    /**
     * Styles not named here fall to loaderDefault.
     */
    fun getLoaderBackground(): Int {
        return when (this) {
            PRIMARY -> ButtonDrawables.loaderPrimary
            PRIMARY_ALTERNATIVE -> ButtonDrawables.loaderPrimaryAlternative
            SECONDARY_NEGATIVE, SECONDARY_NEGATIVE_INVERTED -> ButtonDrawables.loaderNegative
            ALWAYS_WHITE -> ButtonDrawables.loaderAlwaysWhite
            else -> ButtonDrawables.loaderDefault
        }
    }

    companion object {
        /**
         * An unknown ordinal, such as -1 or 8, finds no match in the loop and returns PRIMARY
         * instead of throwing.
         */
        fun fromOrdinal(ordinal: Int): ButtonStyle2 {
            for (style in values()) {
                if (ordinal == style.ordinal) {
                    return style
                }
            }
            return PRIMARY
        }
    }
}
