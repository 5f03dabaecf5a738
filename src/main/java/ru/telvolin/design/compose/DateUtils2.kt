/*
 * Provides stateless calendar helpers built on java.util.Calendar in the default locale and time
 * zone, with -1 millis marking an unset date. The month builders (currentMonth, monthForMillis,
 * monthOf and its next/previous neighbours) derive a Monday-based index into Weekday through
 * firstDayOffset. The day predicates reduce to isSameDay and feed isInactive, which
 * countDaysBetween uses to skip disabled days. dateLabels and formatDate turn a start/end pair
 * into display text from resources, while selectDate drives range selection through two callbacks.
 */
package ru.telvolin.design.compose

import android.content.Context
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import ru.telvolin.design.compose.calendar.CalendarLayouts
import ru.telvolin.design.compose.calendar.CalendarTexts
import ru.telvolin.design.compose.model.CalendarMonth
import ru.telvolin.design.compose.model.Weekday
import ru.telvolin.design.compose.option.DisabledDayReason
import ru.telvolin.design.compose.option.PickMode

object DateUtils2 {

    fun currentMonth(): CalendarMonth {
        val calendar = Calendar.getInstance(Locale.getDefault())
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)

        val dayOfMonth = calendar.getActualMaximum(Calendar.DATE)
        val dayOfWeek = firstDayOffset(calendar)

        // The 0..6 offset picks a Weekday by declaration order, so position 0 is taken as Monday.
        return CalendarMonth(year, month, dayOfMonth, Weekday.values()[dayOfWeek])
    }

    // Offset of the month's first day from Monday (0 = Monday, 6 = Sunday)
    private fun firstDayOffset(calendar: Calendar): Int {
        // Moves the caller's calendar to day 1 of its month. Calendar.SUNDAY is 1 and MONDAY is 2,
        // so subtracting 2 gives Monday 0 through Saturday 5, and Sunday -1, which is folded to 6.
        calendar.set(Calendar.DATE, 1)
        val day = calendar.get(Calendar.DAY_OF_WEEK) - 2
        return if (day < 0) 6 else day
    }

    fun monthForMillis(millis: Long): CalendarMonth {
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar.timeInMillis = millis

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)

        // Day 1 is set before the reads, so the length and the weekday offset both describe the
        // month that contains millis.
        calendar.set(Calendar.DATE, 1)
        val dayOfMonth = calendar.getActualMaximum(Calendar.DATE)

        val dayOfWeek = firstDayOffset(calendar)
        return CalendarMonth(year, month, dayOfMonth, Weekday.values()[dayOfWeek])
    }

    fun monthOf(year: Int, number: Int): CalendarMonth {
        // check throws IllegalStateException outside 0..11, which matches Calendar's zero-based
        // months.
        check(number in 0..11) { "Month number must be between 0 and 11." }

        val calendar = Calendar.getInstance(Locale.getDefault())
        // Only year, month and day are set, so the time of day stays at the current clock time.
        calendar.set(year, number, 1)

        val y = calendar.get(Calendar.YEAR)
        val m = calendar.get(Calendar.MONTH)
        val day = calendar.getActualMaximum(Calendar.DATE)
        val offset = firstDayOffset(calendar)

        val weekday = Weekday.values()[offset]

        return CalendarMonth(y, m, day, weekday)
    }

    fun nextMonth(y: Int, m: Int): CalendarMonth {
        check(m in 0..11) { "Month number must be between 0 and 11." }
        // December wraps forward, so nextMonth(y, 11) calls monthOf(y + 1, 0). previousMonth
        // mirrors this: (y, 0) goes to (y - 1, 11).
        return if (m == 11) monthOf(y + 1, 0) else monthOf(y, m + 1)
    }

    fun previousMonth(y: Int, m: Int): CalendarMonth {
        check(m in 0..11) { "Month number must be between 0 and 11." }
        return if (m == 0) monthOf(y - 1, 11) else monthOf(y, m - 1)
    }

    fun formatMillis(millis: Long, pattern: String = "dd.MM.yyyy"): String {
        val date = Date(millis)
        // A new formatter is built on each call, in the default locale and time zone. With the
        // default pattern, the 5th of March renders as 05.03 followed by the four-digit year.
        val formatter = SimpleDateFormat(pattern, Locale.getDefault())
        return formatter.format(date)
    }

    /**
     * Declared inside the object, so this String extension is reachable only with DateUtils2 in
     * scope. An unparsable string and a null parse result both map to -1.
     */
    fun String.parseDate(pattern: String = "dd.MM.yyyy"): Long {
        val formatter = SimpleDateFormat(pattern, Locale.getDefault())

        try {
            return formatter.parse(this)?.time ?: -1
        } catch (e: ParseException) {
            return -1
        }
    }

    fun formatDate(millis: Long, context: Context): String? {
        // The -1 unset marker yields null rather than text.
        if (millis == -1L) return null

        val localCalendar = Calendar.getInstance(Locale.getDefault())
        localCalendar.timeInMillis = millis
        val dayOfMonth = localCalendar.get(Calendar.DATE)
        // The string array is indexed by Calendar.MONTH (0..11), so it must hold twelve names,
        // starting with January.
        val month = context.resources.getStringArray(CalendarLayouts.layout2)[localCalendar.get(Calendar.MONTH)]
        val y = localCalendar.get(Calendar.YEAR)
        localCalendar.timeInMillis = millis
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)

        // A date in the current year renders as the day number, a space and the month name. Any
        // other year falls back to formatMillis's dd.MM.yyyy.
        return when (y) {
            currentYear -> {
                "$dayOfMonth $month"
            }
            else -> {
                formatMillis(millis)
            }
        }
    }

    fun formatDateRange(context: Context, startDate: Long, endDate: Long): String? {
        // Only one date is formatted: the end date when it is set, otherwise the start. Two -1
        // values therefore give null.
        val finalDate = if (endDate != -1L) endDate else startDate
        return formatDate(finalDate, context)
    }

    /**
     * Returns (dateString, description). The end date is checked first: if it is today, yesterday
     * or tomorrow, description is that case's string resource and dateString is the formatted
     * start. Otherwise the start date is checked the same way. A relative start sets dateString to
     * that case's resource, and description shows formatDateRange when an end exists.
     */
    fun dateLabels(
        startDate: Long,
        endDate: Long,
        context: Context
    ): Pair<String?, String?> {

        val dateString: String?
        val description: String?

        if (isToday(endDate)) {
            description = context.resources.getString(CalendarTexts.text8)
            dateString = formatDate(startDate, context)
        } else if (isYesterday(endDate)) {
            description = context.resources.getString(CalendarTexts.text10)
            dateString = formatDate(startDate, context)
        } else if (isTomorrow(endDate)) {
            description = context.resources.getString(CalendarTexts.text9)
            dateString = formatDate(startDate, context)
        } else {
            if (isToday(startDate)) {
                description = if (endDate != -1L)
                    formatDateRange(context, startDate, endDate)
                else
                    context.resources.getString(CalendarTexts.text8)

                dateString = context.resources.getString(CalendarTexts.text8)
            } else if (isYesterday(startDate)) {
                description = if (endDate != -1L)
                    formatDateRange(context, startDate, endDate)
                else
                    context.resources.getString(CalendarTexts.text10)

                dateString = context.resources.getString(CalendarTexts.text10)
            } else if (isTomorrow(startDate)) {
                description = if (endDate != -1L)
                    formatDateRange(context, startDate, endDate)
                else
                    context.resources.getString(CalendarTexts.text9)

                dateString = context.resources.getString(CalendarTexts.text9)
            } else {
                description = formatDateRange(context, startDate, endDate)
                dateString = formatDate(startDate, context)
            }
        }

        return dateString to description
    }

    fun monthOrCurrent(startDate: Long): CalendarMonth {
        return if (startDate != -1L)
            monthForMillis(startDate)
        else
            currentMonth()
    }

    /**
     * Lists every year between the two dates inclusive, in either argument order. For example, Y+2
     * and Y give [Y, Y+1, Y+2]. Every slot of arrayOfNulls is filled.
     */
    fun yearRange(startDate: Long, endDate: Long): Array<Int?> {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = startDate
        val year1 = calendar.get(Calendar.YEAR)
        calendar.timeInMillis = endDate
        val year2 = calendar.get(Calendar.YEAR)

        val years: Array<Int?>
        if (year1 <= year2) {
            val yearsQty = year2.minus(year1).plus(1)
            years = arrayOfNulls(yearsQty)
            for (i in 0..years.lastIndex) {
                years[i] = year1 + i
            }
        } else {
            val yearsQty = year1.minus(year2).plus(1)
            years = arrayOfNulls(yearsQty)
            for (i in 0..years.lastIndex) {
                years[i] = year2 + i
            }
        }
        return years
    }

    fun getYearStartMillis(year: Int): Long {
        val calendar = Calendar.getInstance()
        // Only year, month and day are set, so the result is January 1 at the current time of day,
        // not at midnight.
        calendar.set(year, 0, 1)
        return calendar.timeInMillis
    }

    fun getYearEndMillis(year: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, 11) // декабрь
        // The day is set after the month is set to 11, so getActualMaximum returns December's 31.
        // The time of day is left unchanged.
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE)) // последний день месяца
        return calendar.timeInMillis
    }

    fun isToday(millis: Long): Boolean {
        val localCalendar = Calendar.getInstance(Locale.getDefault())
        localCalendar.timeInMillis = millis
        val localDate = localCalendar.time

        val currentCalendar = Calendar.getInstance(Locale.getDefault())
        val currentDate = currentCalendar.time

        return isSameDay(localDate, currentDate)
    }

    private fun isYesterday(millis: Long): Boolean {
        val localCalendar = Calendar.getInstance(Locale.getDefault())
        localCalendar.timeInMillis = millis
        val localDate = localCalendar.time

        val currentCalendar = Calendar.getInstance(Locale.getDefault())
        // Adding to DAY_OF_WEEK shifts the date by whole days, like adding to DATE, and crosses
        // month and year boundaries.
        currentCalendar.add(Calendar.DAY_OF_WEEK, -1)
        val yesterdayDate = currentCalendar.time

        return isSameDay(localDate, yesterdayDate)
    }

    private fun isTomorrow(millis: Long): Boolean {
        val localCalendar = Calendar.getInstance(Locale.getDefault())
        localCalendar.timeInMillis = millis
        val localDate = localCalendar.time

        val currentCalendar = Calendar.getInstance(Locale.getDefault())
        currentCalendar.add(Calendar.DAY_OF_WEEK, 1)
        val currentDate = currentCalendar.time

        return isSameDay(localDate, currentDate)
    }

    private fun isFuture(millis: Long): Boolean {
        val localCalendar = Calendar.getInstance(Locale.getDefault())
        localCalendar.timeInMillis = millis
        val currentCalendar = Calendar.getInstance(Locale.getDefault())

        val localDate = localCalendar.time
        val currentDate = currentCalendar.time

        // Any time on today's date returns false here and in isPast, even when it lies ahead of
        // now. Only other calendar days count as future or past.
        if (isSameDay(localDate, currentDate)) return false

        return localCalendar.timeInMillis > currentCalendar.timeInMillis
    }

    private fun isPast(millis: Long): Boolean {
        val localCalendar = Calendar.getInstance(Locale.getDefault())
        localCalendar.timeInMillis = millis
        val currentCalendar = Calendar.getInstance(Locale.getDefault())

        val localDate = localCalendar.time
        val currentDate = currentCalendar.time

        if (isSameDay(localDate, currentDate)) return false

        return localCalendar.timeInMillis < currentCalendar.timeInMillis
    }

    private fun isWeekend(millis: Long): Boolean {
        val localCalendar = Calendar.getInstance(Locale.getDefault())
        localCalendar.timeInMillis = millis

        val dayOfWeek = localCalendar.get(Calendar.DAY_OF_WEEK)
        return dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY
    }

    /**
     * A day of 5 or 6 marks a weekend without looking at millis. The -1 default, which
     * countDaysBetween relies on, leaves the decision to millis.
     */
    private fun isWeekendDay(day: Int, millis: Long) = day == 5 || day == 6 || isWeekend(millis)

    /**
     * Only the one rule named by inactiveDays is applied. A reason other than WEEKEND, FUTURE or
     * PAST makes no day inactive.
     */
    fun isInactive(
        day: Int = -1,
        millis: Long,
        inactiveDays: DisabledDayReason
    ) =
        (inactiveDays === DisabledDayReason.WEEKEND && isWeekendDay(day, millis))
                || (inactiveDays === DisabledDayReason.FUTURE && isFuture(millis))
                || (inactiveDays === DisabledDayReason.PAST && isPast(millis))

    /**
     * Strict bounds: the start and end themselves return false, and any -1 argument also gives
     * false.
     */
    fun isBetween(target: Long, startDate: Long, endDate: Long) =
        target != -1L && startDate != -1L && endDate != -1L && target > startDate && target < endDate

    /**
     * True when target equals an edge exactly or falls on the same calendar day as either edge. So
     * any time on the start or end day counts as an edge.
     */
    fun isSelectedEdge(target: Long, startDate: Long, endDate: Long) =
        target != -1L &&
                (startDate != -1L || endDate != -1L) &&
                (target == startDate ||
                        target == endDate ||
                        DateUtils2.isSameDay(Date(startDate), Date(target)) ||
                        DateUtils2.isSameDay(Date(endDate), Date(target)))

    fun isSameDay(date1: Date, date2: Date): Boolean {
        val calendar1 = Calendar.getInstance()
        calendar1.time = date1
        val calendar2 = Calendar.getInstance()
        calendar2.time = date2

        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) &&
                calendar1.get(Calendar.DATE) == calendar2.get(Calendar.DATE)
    }

    fun countDaysBetween(
        startDate: Long,
        endDate: Long,
        inactiveDays: DisabledDayReason
    ): Int {
        // With neither date set the count is 0, and with only a start it is 1 day. An end that is
        // not after the start gives 0.
        if (endDate == -1L && startDate == -1L) {
            return 0
        }
        if (startDate != -1L && endDate == -1L) {
            return 1
        }

        if (endDate <= startDate) return 0

        val fromCalendar = Calendar.getInstance()
        fromCalendar.timeInMillis = startDate
        val toCalendar = Calendar.getInstance()
        toCalendar.timeInMillis = endDate

        // The initial 1 stands for the end day, which is always counted. The loop adds each active
        // day from the start up to, but not including, the end day. Example with WEEKEND, Friday
        // to Monday: Friday makes 2, Saturday and Sunday are skipped, and the loop stops on
        // Monday, giving 2.
        var dayCount = 1
        while (!isSameDay(fromCalendar.time, toCalendar.time)) {
            if (
                !isInactive(
                    millis = fromCalendar.timeInMillis,
                    inactiveDays = inactiveDays
                )
            )
                ++dayCount

            fromCalendar.add(Calendar.DATE, 1)
        }

        return dayCount
    }

    fun selectDate(
        selectionVariant: PickMode,
        date: Long,
        startDate: Long,
        onFromChanged: (Long) -> Unit,
        endDate: Long,
        onToChanged: (Long) -> Unit
    ) {
        // && binds tighter than ||, so this branch covers "nothing selected" or single-date mode.
        // Either way the tapped date becomes the start.
        if (startDate == -1L && endDate == -1L || selectionVariant == PickMode.DATE) {
            onFromChanged(date)
        } else if (startDate != -1L &&
            endDate != -1L
        ) {
            // A full range already exists, so the tap starts a new range and clears the end to -1.
            onFromChanged(date)
            onToChanged(-1)
        } else if (startDate != -1L &&
            endDate == -1L
        ) {
            // A later tap closes the range. An earlier tap swaps, so the old start becomes the
            // end. Tapping the same millis changes nothing. When only the end is set, no callback
            // fires.
            if (date > startDate) {
                onToChanged(date)
            } else if (date != startDate && date < startDate) {
                onToChanged(startDate)
                onFromChanged(date)
            }
        }
    }
}
