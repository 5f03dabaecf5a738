/*
 * Builds the dates for one month laid out in Monday-to-Sunday weeks, padded with the end of the
 * previous month and the start of the next, and tracks a selected period. Setting currentDate
 * rebuilds days through createDays. selectDay moves the period through the selectedPeriod setter,
 * which rounds both ends to midnight and keeps them in order. A single Calendar serves all of this
 * as scratch state, and isInSelection needs both days and the period to be at midnight.
 */
package ru.telvolin.money.uikit.components.calendar

import java.util.Calendar
import java.util.Date

internal class MonthGrid {

    var days: MutableList<Date> = ArrayList()
    var month: Int = 0

    /**
     * Shared scratch calendar; both createDays and normalizeDate move it.
     */
    var calendar: Calendar = Calendar.getInstance()
    /**
     * Taken once, when the object is constructed.
     */
    val today: Date = normalizeDate(calendar.time)

    /**
     * A null value is ignored, leaving both currentDate and days as they were.
     */
    var currentDate: Date? = null
        set(value) {
            value ?: return
            field = value
            createDays(value)
        }

    /**
     * Both ends are rounded to midnight. A lone second end moves to first, and reversed ends swap,
     * so (10 Mar, 3 Mar) is stored as (3 Mar, 10 Mar).
     */
    var selectedPeriod: Pair<Date?, Date?> = Pair(null, null)
        set(value) {
            var newPeriod = Pair(
                value.first?.let { normalizeDate(it) },
                value.second?.let { normalizeDate(it) }
            )

            if (newPeriod.first == null && newPeriod.second != null) {
                newPeriod = newPeriod.copy(first = newPeriod.second, second = null)
                field = newPeriod
                return
            }

            if (newPeriod.second == null || newPeriod.first == null) {
                field = newPeriod
                return
            }

            newPeriod = if (newPeriod.second!! < newPeriod.first!!) {
                newPeriod.copy(first = newPeriod.second, second = newPeriod.first)
            } else {
                newPeriod
            }
            field = newPeriod
        }

    var minDate: Date? = null
        set(value) {
            field = value?.let { normalizeDate(it) }
        }
    var selectionLimit = 0

    /**
     * Adds each day of the month from the 1st and advances only until the last day, so the
     * calendar ends on that last day, as fillNextMonthDays expects.
     */
    private fun fillMonthDays(calendar: Calendar) {
        repeat(getDaysInMonth(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR))) {
            days.add(calendar.roundToDay(calendar.time))
            if (calendar[Calendar.DAY_OF_MONTH] != calendar.getActualMaximum(
                    Calendar.DAY_OF_MONTH
                )
            ) {
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }
        }
    }

    /**
     * Adds weekday - 1 days of the previous month. For a month starting on Wednesday (3) after a
     * 31-day month, the first padded day is 31 - 2 + 1 = 30, so the 30th and 31st are added, and
     * the loop leaves the calendar back on the 1st of the current month.
     */
    private fun fillPreviousMonthDays(calendar: Calendar) {
        // weekday of the first day of the current month, taken before moving back a month
        val weekday = calendar.weekdayIndex
        // Starting from day 1, this lands on day 1 of the previous month, so setting DAY_OF_MONTH
        // next stays inside that month.
        calendar.add(Calendar.MONTH, -1)
        val previousMonthSize =
            getDaysInMonth(calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR))
        val firstDayOfWeek = previousMonthSize - (weekday - 1) + 1
        calendar[Calendar.DAY_OF_MONTH] = firstDayOfWeek

        for (day in firstDayOfWeek..previousMonthSize) {
            days.add(calendar.roundToDay(calendar.time))
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
    }

    /**
     * The calendar is on the month's last day, and 7 minus its weekday completes the week: a month
     * ending on Thursday (4) gets Friday to Sunday.
     */
    private fun fillNextMonthDays(calendar: Calendar) {
        val firstDayOfWeek = calendar.weekdayIndex
        val nextMonthSize = 7 - firstDayOfWeek

        repeat(nextMonthSize) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            days.add(calendar.roundToDay(calendar.time))
        }
    }

    /**
     * roll moves to the 1st without changing month or year. firstDayOfWeek here is the Calendar
     * property, set to SUNDAY (1), so the first check is true unless the 1st is a Monday. The
     * second check skips padding when the last day is a Sunday, so days always holds whole weeks.
     */
    fun createDays(date: Date) {
        days.clear()
        with(calendar) {
            timeInMillis = date.time
            roll(Calendar.DATE, -(get(Calendar.DAY_OF_MONTH) - 1))
            month = get(Calendar.MONTH)
            firstDayOfWeek = Calendar.SUNDAY
            if (weekdayIndex > firstDayOfWeek) {
                fillPreviousMonthDays(this)
            }
            fillMonthDays(this)
            if (weekdayIndex < 7) {
                fillNextMonthDays(this)
            }
        }
    }

    /**
     * With both ends set, a tap starts a new period, and with no ends it sets the start. With only
     * a start, a later day becomes the end, and an earlier day becomes the start with the old
     * start as the end. Tapping the lone start changes nothing.
     */
    fun selectDay(day: Date) {
        val from = selectedPeriod.first
        val to = selectedPeriod.second

        if (from != null && to != null) {
            selectedPeriod = Pair(day, null)
            return
        }

        if (from == null) {
            selectedPeriod = selectedPeriod.copy(first = day)
            return
        }

        if (to == null && from != null && day > from) {
            selectedPeriod = selectedPeriod.copy(second = day)
            return
        }
        if (day == from && to != null) {
            selectedPeriod = selectedPeriod.copy(first = selectedPeriod.second, second = null)
            return
        }
        if (day == to) {
            selectedPeriod = selectedPeriod.copy(second = null)
            return
        }
        if (day < from && to == null) {
            selectedPeriod = selectedPeriod.copy(first = day, second = selectedPeriod.first)
            return
        }
    }

    /**
     * Midnight of date in the shared calendar's time zone; the calendar's own time is kept.
     */
    fun normalizeDate(date: Date): Date = calendar.roundToDay(date)

    /**
     * True only for two distinct ends; one end, or both ends on the same day, counts as no range.
     */
    fun hasRange() =
        selectedPeriod.first != null
            && selectedPeriod.second != null
            && selectedPeriod.first != selectedPeriod.second

    /**
     * Without a range, the day must equal an end to the millisecond. With a range, both ends are
     * inclusive, so for 3 to 10 Mar both the 3rd and the 10th are in.
     */
    fun isInSelection(day: Date): Boolean {

        if (!hasRange()) {
            return day == selectedPeriod.first || day == selectedPeriod.second
        } else {
            val startTime = selectedPeriod.first!!.time
            val endTime = selectedPeriod.second!!.time
            val currentTime = day.time
            return currentTime in startTime..endTime
        }
    }

    companion object
}
