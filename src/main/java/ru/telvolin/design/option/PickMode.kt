/*
 * Picking modes that can be restored from an ordinal.
 */
package ru.telvolin.design.option

enum class PickMode {
    DATE,
    PERIOD;

    companion object {
        /**
         * Values other than 0 or 1 fall back to DATE.
         */
        fun fromOrdinal(value: Int): PickMode = when(value) {
            DATE.ordinal -> DATE
            PERIOD.ordinal -> PERIOD
            else -> DATE
        }
    }
}
