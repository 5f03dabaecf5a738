/*
 * Builds a month grid for a calendar. The constructor turns year, month, day count and first
 * weekday into a flat list of midnight timestamps led by -1 placeholders. Weeks then lazily cuts
 * that list into rows of seven and pads the last row with -1. Two helpers compute timestamps at
 * the month's edges, and equality depends only on the four constructor values.
 */
package ru.telvolin.design.compose.model

import java.util.Calendar
import java.util.Locale

public class CalendarMonth(public val year: Int, public val monthNumber: Int, public val count: Int, public val firstDay: Weekday) {

    private val days: List<Long>
    public val weeks: Lazy<List<List<Long>>>

    init {
        val emptyList = mutableListOf<Long>()
        // Adds one -1 blank per weekday before the first day; for example, ordinal 2 gives two
        // blanks and ordinal 0 gives none.
        for (i in 1..firstDay.ordinal) {
            emptyList.add(-1L)
        }
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar.set(Calendar.YEAR, year)
        // Calendar.MONTH is zero-based, so monthNumber is taken as zero-based too.
        calendar.set(Calendar.MONTH, monthNumber)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        for (i in 1..count) {
            calendar.set(Calendar.DAY_OF_MONTH, i)
            emptyList.add(calendar.timeInMillis)
        }
        days = emptyList.toList()
        // Example: two blanks plus 31 days make 33 entries, chunked as 7, 7, 7, 7, 5; the last row
        // gets two -1 pads.
        weeks = lazy {
            days.chunked(7).map { padWeek(it) }
        }
    }

    private fun padWeek(week: List<Long>): List<Long> {
        val copy = week.toMutableList()
        val daysToAdd = 7 - week.size
        // A full row is returned as it is, and the copy is dropped.
        if (daysToAdd == 0) return week
        for (i in 0 until daysToAdd) {
            copy.add(-1L)
        }
        return copy
    }

    /**
     * The lenient calendar rolls day 0 back to the last day of the previous month; the time of day
     * stays at the current time.
     */
    public fun getPreviousMonthEndMillis(): Long {
        val cal = Calendar.getInstance().apply {
            set(year, monthNumber, 0)
        }
        return cal.timeInMillis
    }

    public fun getLastDayMillis(): Long {
        val cal = Calendar.getInstance().apply {
            set(year, monthNumber, count)
        }
        return cal.timeInMillis
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalendarMonth) return false

        if (year != other.year) return false
        if (monthNumber != other.monthNumber) return false
        if (count != other.count) return false
        if (firstDay != other.firstDay) return false

        return true
    }

    override fun hashCode(): Int {
        var result = year
        result = 31 * result + monthNumber
        result = 31 * result + count
        result = 31 * result + firstDay.hashCode()
        return result
    }

    override fun toString(): String {
        return "CalendarMonth(year=$year, monthNumber=$monthNumber, count=$count, firstDay=$firstDay)"
    }
}
