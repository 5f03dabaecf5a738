/*
 * Holds a 300 ms text-input debounce and single-character constants for zero, spaces and
 * separators.
 */
package ru.calrerel.dbosme.framework.utils

object InputConstants {
    const val TEXT_INPUT_DEBOUNCE = 300L

    const val ZERO = '0'

    const val SPACE = ' '

    const val NON_BREAKING_SPACE = '\u00A0'

    const val UNDERSCORE = '_'

    const val DOT = '.'

    const val COMMA = ','
}
