/*
 * Range input modes that can be restored from an ordinal.
 */
package ru.telvolin.design.option

enum class RangeMode {
    START_AND_END,
    DAYS_COUNT;

    companion object {
        /**
         * Only 0 and 1 map directly, and anything else gives START_AND_END.
         */
        fun fromOrdinal(value: Int): RangeMode = when (value) {
            START_AND_END.ordinal -> START_AND_END
            DAYS_COUNT.ordinal -> DAYS_COUNT
            else -> START_AND_END
        }
    }
}
