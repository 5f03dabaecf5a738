/*
 * Compares months and merges periods for the calendar adapter, using one Calendar that is public
 * so callers can also use it as scratch.
 */
package ru.telvolin.money.uikit.components.calendar

import java.util.Calendar
import java.util.Date

class PeriodHelper {

    val calendar: Calendar = Calendar.getInstance()

    /**
     * Compares month and year in the calendar's time zone and leaves calendar set to date2, so
     * anything held in calendar must be read before this call.
     */
    fun isSameMonth(date1: Date, date2: Date): Boolean {
        calendar.time = date1
        val month1 = calendar.get(Calendar.MONTH)
        val year1 = calendar.get(Calendar.YEAR)
        calendar.time = date2
        val month2 = calendar.get(Calendar.MONTH)
        val year2 = calendar.get(Calendar.YEAR)
        return month1 == month2 && year1 == year2
    }

    /**
     * The returned pair holds newPeriod.first and newPeriod.second. isSameMonth runs only when
     * oldPeriod has a start but no end and newPeriod has an end, and that call moves calendar.
     */
    fun mergePeriods(oldPeriod: Pair<Date?, Date?>, newPeriod: Pair<Date?, Date?>): Pair<Date?, Date?> {
        return Pair(
            first = newPeriod.first,
            second =
            if (oldPeriod.second == null && newPeriod.second != null && oldPeriod.first != null && !isSameMonth(
                    oldPeriod.first!!,
                    newPeriod.second!!
                )
            ) newPeriod.second else newPeriod.second
        )
    }
}
