/*
 * Lists four button sizes, gives each an Int read from ButtonDimens through diameter, and turns a
 * stored ordinal back into a size with fromOrdinal.
 */
package ru.telvolin.design

import ru.telvolin.design.button.ButtonDimens

/**
 * Размеры кнопки.
 */
enum class ButtonSize2 {
    SMALL,
    MEDIUM,
    LARGE,
    EXTRA_LARGE;

    val diameter: Int
        get() = when (this) {
            SMALL -> ButtonDimens.buttonLargeStroke
            MEDIUM -> ButtonDimens.buttonLargeRadius
            LARGE -> ButtonDimens.buttonLargeWidth
            EXTRA_LARGE -> ButtonDimens.buttonLargeHeight
        }

    companion object {
        /**
         * Inverse of ordinal: 0 to 3 map to their entries, and any other value, such as -1 or 9,
         * falls back to SMALL instead of throwing.
         */
        fun fromOrdinal(value: Int): ButtonSize2 {
            return when (value) {
                SMALL.ordinal -> SMALL
                MEDIUM.ordinal -> MEDIUM
                LARGE.ordinal -> LARGE
                EXTRA_LARGE.ordinal -> EXTRA_LARGE
                else -> {
                    SMALL
                }
            }
        }
    }
}
