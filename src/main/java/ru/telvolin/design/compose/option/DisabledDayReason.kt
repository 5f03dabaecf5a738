/*
 * Day states; fromOrdinal turns any index outside 0..3, like -1, into NO.
 */
package ru.telvolin.design.compose.option

enum class DisabledDayReason {
    NO, WEEKEND, PAST, FUTURE;
    companion object {
        fun fromOrdinal(value: Int) = entries.getOrNull(value) ?: NO
    }
}
