/*
 * Kinds of day marking, which can be restored from a saved ordinal.
 */
package ru.telvolin.design.option

enum class DayMark {
    NO,
    WEEKEND,
    PAST,
    FUTURE;

    companion object {
        /**
         * Any ordinal outside 0..3, such as 7 or -1, yields NO.
         */
        fun fromOrdinal(value: Int): DayMark = when(value) {
            NO.ordinal -> NO
            WEEKEND.ordinal -> WEEKEND
            PAST.ordinal -> PAST
            FUTURE.ordinal -> FUTURE
            else -> NO
        }
    }
}
