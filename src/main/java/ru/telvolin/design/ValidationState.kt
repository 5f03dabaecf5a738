/*
 * Gives each validation result an icon id from EditTextDrawables and converts a stored ordinal
 * back into a state.
 */
package ru.telvolin.design

import ru.telvolin.design.edittext.EditTextDrawables

enum class ValidationState {
    SUCCESS, ERROR, NONE;

    val drawableId: Int
        get() {
            return when (this) {
                SUCCESS -> EditTextDrawables.iconSuccess
                ERROR -> EditTextDrawables.iconEyeOff
                // -1 stands for "no icon" for NONE, so callers must check for it before using the
                // id.
                NONE -> -1
            }
        }

    companion object {
        /**
         * Any value outside 0..2 falls back to NONE, which shows no icon.
         */
        fun fromOrdinal(value: Int): ValidationState {
            return when (value) {
                SUCCESS.ordinal -> SUCCESS
                ERROR.ordinal -> ERROR
                NONE.ordinal -> NONE
                else -> NONE
            }
        }
    }
}
