/*
 * Holds the state of a month calendar grid: the days of the shown month, a single chosen day and a
 * two-ended period. All date math runs on one shared Calendar with Monday-first weeks. Most
 * helpers point it at a date, read a field and restore its time, while showMonth and fillDays
 * leave it on the month's last day. Stored days are rounded to midnight so that equals can match
 * them.
 */
package ru.telvolin.money.uikit.components.calendar2

import java.util.Calendar
import java.util.Date

import ru.telvolin.money.uikit.components.calendar.getDaysInMonth
import ru.telvolin.money.uikit.components.calendar.weekdayIndex
import ru.telvolin.money.uikit.viewdata.CalendarMode

internal class CalendarState {

    /**
     * A week counts as the month's first once it holds one of its days: if the 1st is a Sunday,
     * that Sunday is in week 1 and Monday the 2nd is in week 2.
     */
    val calendar = Calendar.getInstance().apply {
        minimalDaysInFirstWeek = 1
        firstDayOfWeek = Calendar.MONDAY
    }
    val today = roundToDay(calendar.time)
    val days: MutableList<Date> = mutableListOf()
    var month = 0
        private set

    /**
     * Null is ignored and keeps the previous value; a non-null date also refills days and month
     * for its month.
     */
    var selectedDate: Date? = null
        set(value) {
            if (value != null) {
                field = value
                showMonth(value)
            }
        }

    var singleDate: Date? = null
        set(value) {
            value?.let { day -> field = roundToDay(day) } ?: run { field = null }
        }
    var maxDays: Int = 0

    var selectionMode: CalendarMode = CalendarMode.SELECT_PERIOD

    /**
     * Needs showMonth to have filled days first, because last() throws on an empty list.
     */
    val weeksCount: Int
        get() {
            val lastDateLocale = calendar.time
            calendar.time = days.last()
            val weeks = calendar.weekdayIndex
            calendar.time = lastDateLocale
            return weeks
        }

    /**
     * The initializer bypasses the setter and singleDate is still null here, so selection starts
     * as (null, null). The setter rounds both ends to midnight and orders them: (null, May 5)
     * becomes (May 5, null), and (May 10, May 3) becomes (May 3, May 10).
     */
    var selection: Pair<Date?, Date?> = Pair(singleDate, null)
        set(value) {
            val first = value.first?.let { roundToDay(it) }
            val second = value.second?.let { roundToDay(it) }
            var pair = first to second
            if (pair.first == null && pair.second != null) {
                pair = pair.second to pair.first
            } else if (pair.second != null && pair.first != null && pair.second!! < pair.first!!) {
                pair = pair.second to pair.first
            }
            field = pair
        }

    /**
     * Returns the week of the month for the given date, not the week of the year, counted with
     * Monday as the first day.
     */
    fun getWeekOfYear(lastDateOfMonth: Date?): Int {
        val currentDate = calendar.time
        calendar.firstDayOfWeek = Calendar.MONDAY
        calendar.time = lastDateOfMonth
        val weekOfMonth = calendar[Calendar.WEEK_OF_MONTH]
        calendar.time = currentDate
        return weekOfMonth
    }

    /**
     * Marks only two-day ranges: RIGHT for the first end when the second end is the next day, and
     * LEFT for the second end when the first end is the day before.
     */
    fun getRangeSide(day: Date): CalendarMonthView2.RangeEdge? {
        val dateLocale = calendar.time

        calendar.time = day
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        val nextDay = calendar.time
        calendar.time = dateLocale

        if (selection.first == day && nextDay == selection.second) return CalendarMonthView2.RangeEdge.RIGHT

        calendar.time = day
        calendar.add(Calendar.DAY_OF_MONTH, -1)
        val previousDay = calendar.time
        calendar.time = dateLocale
        if (selection.second == day && previousDay == selection.first) return CalendarMonthView2.RangeEdge.LEFT

        return null
    }

    fun isFirstDayOfMonth(day: Date): Boolean {
        val currentDate = calendar.time
        calendar.time = day
        val isFirstDay = calendar[Calendar.DAY_OF_MONTH] == 1
        calendar.time = currentDate
        return isFirstDay
    }

    fun isLastDayOfMonth(day: Date): Boolean {
        val currentDate = calendar.time
        calendar.time = day
        val isLastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) == calendar[Calendar.DAY_OF_MONTH]
        calendar.time = currentDate
        return isLastDay
    }

    /**
     * With one end missing, only exact matches count; a complete range is checked inclusively by
     * milliseconds.
     */
    fun isInSelection(day: Date): Boolean =
        if (!isRangeComplete()) {
            day == selection.first || day == selection.second
        } else
            selection.first!!.time <= day.time && day.time <= selection.second!!.time

    fun isRangeComplete(): Boolean = selection.first != null && selection.second != null

    fun isSingleSelected(day: Date): Boolean =
        (singleDate == day && selectionMode == CalendarMode.SELECT_ONE_DAY) ||
            (selection.first == day && selection.second == null && selectionMode == CalendarMode.SELECT_PERIOD)

    fun roundToDay(date: Date): Date {
        val currentDate = calendar.time
        calendar.time = date
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val roundedDate = calendar.time
        calendar.time = currentDate
        return roundedDate
    }

    /**
     * A complete range is replaced by (day, null), and an empty one gets day as its first end.
     * With only a first end, a later day closes the range, while an earlier day becomes first and
     * the old first becomes second. Clicking the lone first day changes nothing.
     */
    fun selectDay(day: Date) {
        // Both days are selected, new selection
        if (selection.first != null && selection.second != null) selection = day to null
        // No days selected, first selected
        else if (selection.first == null) selection = selection.copy(first = day)
        // First day selected, a later day becomes the second
        else if (selection.second == null && selection.first != null && day > selection.first!!) {
            selection = selection.copy(second = day)
        }
        // Clicked first day of previous selection
        else if (day == selection.first && selection.second != null) selection = selection.copy(
            first = selection.second,
            second = null
        )
        // Clicked second day of previous selection
        else if (day == selection.second) selection = selection.copy(second = null)
        // A day before the first one becomes the new first
        else if (day < selection.first!! && selection.second == null) selection =
            selection.copy(first = day, second = selection.first)
    }

    fun showMonth(date: Date) {
        days.clear()
        calendar.timeInMillis = date.time
        // Rolls back to the 1st without touching month or year; for example, the 17th rolls back
        // 16 days.
        calendar.roll(Calendar.DAY_OF_MONTH, -(calendar[Calendar.DAY_OF_MONTH] - 1))
        month = calendar[Calendar.MONTH]
        fillDays(calendar)
    }

    fun fillDays(calendar: Calendar) {
        val dateMax = getDaysInMonth(calendar[Calendar.MONTH], calendar[Calendar.YEAR])
        var dayOfMonth: Date

        for (i in 0 until dateMax) {
            dayOfMonth = calendar.time
            days.add(roundToDay(dayOfMonth))
            // Stops advancing on the month's last day, so the loop never steps into the next
            // month.
            if (calendar[Calendar.DAY_OF_MONTH] != calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }
        }
    }
}
