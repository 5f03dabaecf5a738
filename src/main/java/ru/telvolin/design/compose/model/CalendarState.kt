/*
 * Bundles the calendar's options, year limits and current range. The resolve methods turn a -1 day
 * bound into one derived from the year limits.
 */
package ru.telvolin.design.compose.model

import ru.telvolin.design.compose.DateUtils2
import ru.telvolin.design.compose.option.DisabledDayReason
import ru.telvolin.design.compose.option.PeriodInputMode
import ru.telvolin.design.compose.option.PickMode

public data class CalendarState(
    val inactiveDays: DisabledDayReason,
    val periodInfo: PeriodInputMode,
    val selectionVariant: PickMode,
    val minYear: Int,
    val maxYear: Int,
    val from: Long,
    val to: Long,
    val minDay: Long,
    val maxDay: Long
) {
    /**
     * -1 means there is no explicit maximum day, so the result falls back to
     * DateUtils2.getYearEndMillis(maxYear); any other value is returned unchanged.
     */
    fun resolveMaxDay(): Long = if (maxDay == -1L) {
        DateUtils2.getYearEndMillis(maxYear)
    } else {
        maxDay
    }

    fun resolveMinDay(): Long = if (minDay == -1L) {
        DateUtils2.getYearStartMillis(minYear)
    } else {
        minDay
    }
}
