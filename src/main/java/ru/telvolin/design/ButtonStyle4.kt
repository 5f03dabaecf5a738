/*
 * Lists four button styles, gives each an Int through backgroundColor, and turns a stored ordinal
 * back into a style with fromOrdinal.
 */
package ru.telvolin.design

import ru.telvolin.design.button.ButtonColors

/**
 * Стили кнопок
 */
enum class ButtonStyle4 {
    PRIMARY,
    SECONDARY,
    SECONDARY_INVERTED,
    GHOST;

    val backgroundColor: Int
        get() = when (this) {
            PRIMARY -> ButtonColors.surfaceColor
            SECONDARY -> ButtonColors.rippleColor
            SECONDARY_INVERTED -> ButtonColors.secondaryColor
            // GHOST takes the platform's transparent color resource id instead of a ButtonColors
            // value.
            GHOST -> android.R.color.transparent
        }

    companion object {
        /**
         * Inverse of ordinal; values outside 0 to 3, e.g. -1, yield PRIMARY rather than an
         * exception.
         */
        fun fromOrdinal(value: Int): ButtonStyle4 {
            return when (value) {
                PRIMARY.ordinal -> PRIMARY
                SECONDARY.ordinal -> SECONDARY
                SECONDARY_INVERTED.ordinal -> SECONDARY_INVERTED
                GHOST.ordinal -> GHOST
                else -> PRIMARY
            }
        }
    }
}
