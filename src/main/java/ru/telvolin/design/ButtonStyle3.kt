/*
 * Lists button styles and gives each one a background color value. fromOrdinal turns a stored int
 * back into a style and uses PRIMARY when the number matches no constant.
 */
package ru.telvolin.design

import ru.telvolin.design.button.ButtonColors

enum class ButtonStyle3 {
    PRIMARY,
    PRIMARY_ALTERNATIVE,
    SECONDARY,
    SECONDARY_INVERTED,
    GHOST;

    val backgroundColor: Int
        get() {
            return when(this) {
                PRIMARY -> ButtonColors.surfaceColor
                PRIMARY_ALTERNATIVE -> ButtonColors.borderColor
                SECONDARY -> ButtonColors.rippleColor
                SECONDARY_INVERTED -> ButtonColors.secondaryColor
                // GHOST takes the platform's transparent color resource, not a ButtonColors value,
                // so that style draws no visible fill.
                GHOST -> android.R.color.transparent
            }
        }

    companion object {
        /**
         * For example, 3 gives SECONDARY_INVERTED, while any value outside 0..4 gives PRIMARY.
         */
        fun fromOrdinal(value: Int): ButtonStyle3 {
            return when (value) {
                PRIMARY.ordinal -> PRIMARY
                PRIMARY_ALTERNATIVE.ordinal -> PRIMARY_ALTERNATIVE
                SECONDARY.ordinal -> SECONDARY
                SECONDARY_INVERTED.ordinal -> SECONDARY_INVERTED
                GHOST.ordinal -> GHOST
                else -> PRIMARY
            }
        }
    }
}
