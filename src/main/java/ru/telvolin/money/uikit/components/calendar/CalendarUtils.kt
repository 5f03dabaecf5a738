/*
 * Date helpers for the calendar, built on java.util.Calendar: month sequences, month lengths,
 * Monday-first weekday numbers, year lists, midnight rounding and localized month names. Months
 * are 0-based, as in Calendar.MONTH.
 */
package ru.telvolin.money.uikit.components.calendar

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Returns dates one month apart, starting at startDate's midnight, with endDate excluded. The day
 * of month is not reset to 1, so a start of 15 Jan 10:00 and an end of 20 Mar give 15 Jan, 15 Feb
 * and 15 Mar. The list is empty when that midnight is not before endDate.
 */
internal fun getMonthStarts(startDate: Date, endDate: Date): List<Date> {
    val months = mutableListOf<Date>()

    val calendar = Calendar.getInstance().apply {
        time = startDate
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    while (calendar.time.before(endDate)) {
        months.add(calendar.time)
        calendar.add(Calendar.MONTH, 1)
    }

    return months
}

/**
 * Takes a 0-based month. February follows the Gregorian leap rule, so 1900 gives 28 and 2000 gives
 * 29. Any month number outside 0 to 11 throws.
 */
internal fun getDaysInMonth(month: Int, year: Int): Int = when (month) {
    0, 2, 4, 6, 7, 9, 11 -> 31
    3, 5, 8, 10 -> 30
    1 -> if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) 29 else 28
    else -> throw IllegalArgumentException("Invalid Month")
}

/**
 * Maps DAY_OF_WEEK (Sunday 1 to Saturday 7) to a Monday-first index: Monday 2 becomes 1, Saturday
 * 7 becomes 6 and Sunday 1 becomes 7.
 */
internal val Calendar.weekdayIndex: Int
    get() {
        return when (this.get(Calendar.DAY_OF_WEEK)) {
            1 -> 7//sunday
            2, 3, 4, 5, 6, 7 -> this.get(Calendar.DAY_OF_WEEK) - 1//mon-sat
            else -> this.get(Calendar.DAY_OF_WEEK)
        }
    }

/**
 * Years come out as start, end and then the years between, unsorted: 2020 to 2023 gives [2020,
 * 2023, 2021, 2022]. Equal years give one element, and an end year before the start gives just
 * [start, end].
 */
internal fun getYearsBetween(startDate: Date, endDate: Date): List<Int> {
    val calendar = Calendar.getInstance()
    val yearsList = mutableListOf<Int>()
    calendar.time = startDate
    val startYear = calendar.get(Calendar.YEAR)
    calendar.time = endDate
    val endYear = calendar.get(Calendar.YEAR)

    yearsList.add(startYear)

    if (startYear == endYear) return yearsList

    yearsList.add(endYear)

    for (year in startYear + 1 until endYear) {
        yearsList.add(year)
    }

    return yearsList.toList()
}

/**
 * Uses the receiver as scratch and restores its time at the end, so a caller can pass a Calendar
 * it still relies on. The result is midnight in that Calendar's time zone.
 */
internal fun Calendar.roundToDay(date: Date): Date {
    val calendar = this
    val oldTime = calendar.timeInMillis
    calendar.time = date
    calendar[Calendar.HOUR_OF_DAY] = 0
    calendar[Calendar.MINUTE] = 0
    calendar[Calendar.SECOND] = 0
    calendar[Calendar.MILLISECOND] = 0
    val resultTime = calendar.time
    calendar.timeInMillis = oldTime
    return resultTime
}

/**
 * LLLL is the standalone month name in the default locale; a new formatter is built on every call.
 */
internal fun Date.getMonthName(): String {
    val formatter = SimpleDateFormat("LLLL", Locale.getDefault())
    return formatter.format(this).replaceFirstChar { it.uppercase() }
}
