/*
 * fromOrdinal maps an index to a mode, e.g. 1 gives PERIOD, 5 gives DATE.
 */
package ru.telvolin.design.compose.option

enum class PickMode {
    DATE, PERIOD;
    companion object {
        fun fromOrdinal(value: Int) = entries.getOrNull(value) ?: DATE
    }
}
