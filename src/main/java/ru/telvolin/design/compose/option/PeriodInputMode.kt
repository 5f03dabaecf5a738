/*
 * fromOrdinal maps 0 or 1 to a mode and every other index to START_AND_END.
 */
package ru.telvolin.design.compose.option

enum class PeriodInputMode {
    START_AND_END, DAYS_COUNT;
    companion object {
        fun fromOrdinal(value: Int) = entries.getOrNull(value) ?: START_AND_END
    }
}
