/*
 * Maps each button size to two integers from ButtonDimens, one read through size and one through
 * cornerRadius. fromOrdinal turns a stored int back into a size. Each lookup is an exhaustive when
 * over the enum, so adding a constant will not compile until both properties give it a value.
 */
package ru.telvolin.design

import ru.telvolin.design.button.ButtonDimens

/**
 * Размер кнопки
 */

enum class ButtonSize {
    SMALL,
    MEDIUM,
    LARGE,
    EXTRA_LARGE;

    val size: Int
        get() {
            return when(this) {
                SMALL -> ButtonDimens.buttonSpacing
                MEDIUM -> ButtonDimens.buttonOffset
                LARGE -> ButtonDimens.buttonGap
                EXTRA_LARGE -> ButtonDimens.buttonInset
            }
        }

    val cornerRadius: Int
        get() {
            return when(this) {
                SMALL -> ButtonDimens.buttonMaxHeight
                MEDIUM -> ButtonDimens.buttonMaxWidth
                LARGE -> ButtonDimens.buttonMinWidth
                EXTRA_LARGE -> ButtonDimens.buttonMinHeight
            }
        }

    companion object {
        /**
         * Matches the value against each constant's ordinal, so 2 gives LARGE; any number outside
         * 0..3, such as -1 or 7, falls back to SMALL instead of throwing.
         */
        fun fromOrdinal(value: Int): ButtonSize {
            return when (value) {
                SMALL.ordinal -> SMALL
                MEDIUM.ordinal -> MEDIUM
                LARGE.ordinal -> LARGE
                EXTRA_LARGE.ordinal -> EXTRA_LARGE
                else -> SMALL
            }
        }
    }
}
