package ru.telvolin.design.model

import java.util.Calendar
import ru.telvolin.design.compose.model.Weekday
import java.util.Locale

/**
 * A class that represents data about a month, exact number of days and which day of the week are the first.
 * As a consequence a month that doesn't start on the first day of the week is padded with -1.
 * All days are presented as [Long], which is unix timestamp from 00:00 at the first millisecond.
 */
public class CalendarMonth(
    public val year: Int,
    public val monthNumber: Int,
    public val count: Int,
    public val firstDay: Weekday,
) {

    /**
     * All days of the month, preceded by the "blank" padding.
     */
    private val days: List<Long>

    /**
     * All days partitioned by weeks. If this month doesn't start on the first day of the week,
     * days that will be presented as "blank" are padded with -1.
     *
     * Lazily computed.
     */
    public val weeks: Lazy<List<List<Long>>>

    init {
        val mDays = mutableListOf<Long>()

        // here we check if the start of the month matches with its day of the week
        // if not was found difference pad the list with "blanks"
        for (i in 1..firstDay.ordinal) {
            mDays.add(-1L)
        }
        // Timestamps use the default time zone, so the same month gives different values on
        // devices in other zones. The month field is zero-based, as in java.util.Calendar.
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, monthNumber)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // days of the month start from 1
        for (day in 1..count) {
            calendar.set(Calendar.DAY_OF_MONTH, day)
            mDays.add(calendar.timeInMillis)
        }
        days = mDays.toList()
        // With firstDay.ordinal 2 and count 30 there are 32 entries, giving five weeks; the last
        // holds 4 days and 3 blanks.
        weeks = lazy {
            days
                .chunked(7)
                .map { week -> padWeek(week) }
        }
    }

    /**
     * Pads a week with -1 at the end if there are less than 7 days in it.
     *
     * e.g.
     * ```
     * [1509566400000, 1509652800000]
     * ```
     * ->
     * ```
     * [1509566400000, 1509652800000, -1, -1, -1, -1, -1]
     * ```
     */
    private fun padWeek(week: List<Long>): List<Long> {
        val daysLeft = 7 - week.size
        // A chunk from chunked(7) is never empty, so otherwise 1 to 6 blanks are added.
        return if (daysLeft == 0)
            week
        else {
            val newWeek = week.toMutableList()
            for (i in daysLeft downTo 1) {
                newWeek.add(-1L)
            }
            newWeek
        }
    }

    /**
     * Returns a time on the last day of the previous month.
     *
     * For example jan -> dec 31 (time not displayed).
     */
    internal fun getPreviousMonthEndMillis(): Long {
        // Day 0 rolls back to the last day of the previous month, e.g. monthNumber 0 gives
        // December 31 of year - 1. The time of day is left at the current time.
        return Calendar.getInstance().apply { set(year, monthNumber, 0) }.timeInMillis
    }

    /**
     * @return time on the last day (`count`) of the month.
     */
    internal fun getLastDayMillis(): Long {
        return Calendar.getInstance().apply {
            set(year, monthNumber, count)
        }.timeInMillis
    }

    /**
     * days and weeks are derived only from these four fields, so they are not compared.
     */
    override fun equals(
        other: Any?,
    ): Boolean {
        if (this === other)
            return true// equality on references
        if (other !is CalendarMonth)
            return false// instance check
        if (year != other.year)
            return false
        if (monthNumber != other.monthNumber)
            return false
        if (count != other.count)
            return false
        if (firstDay != other.firstDay)
            return false
        return true
    }

    /**
     * Uses the same fields as equals, so equal months hash alike.
     */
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
