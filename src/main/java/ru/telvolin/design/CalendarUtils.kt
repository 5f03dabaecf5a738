/*
 * Date helpers for a calendar picker, working on epoch milliseconds in the default time zone, with
 * -1L meaning "no date" throughout. parseDate and formatDate convert between text and millis. The
 * monthOf family builds CalendarMonth models, and each of them goes through firstWeekdayOffset.
 * selectRange moves a from/to selection forward through callbacks, and getRangeLabels turns that
 * pair into display strings. The day predicates compare by calendar day, so the time of day never
 * affects them.
 */
package ru.telvolin.design

import android.content.Context
import ru.telvolin.design.calendar.CalendarAttrs
import ru.telvolin.design.calendar.CalendarStrings
import ru.telvolin.design.model.CalendarMonth
import ru.telvolin.design.compose.model.Weekday
import ru.telvolin.design.option.DayMark
import ru.telvolin.design.option.PickMode
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object CalendarUtils {

    /**
     * Gives -1L both when the text does not match the pattern and when parse yields null, so
     * callers need only check for that one value.
     */
    fun parseDate(s: String, pattern: String = "dd.MM.yyyy"): Long {
        return try {
            SimpleDateFormat(pattern, Locale.getDefault()).parse(s)?.time ?: -1L
        } catch (parseException: ParseException) {
            -1L
        }
    }

    /**
     * A date in the current year is shown as the day number plus a month name. The name is taken
     * from the string array by the 0-based Calendar.MONTH index, so the fifth of March uses
     * element 2. Dates in other years fall back to formatDate's dd.MM.yyyy.
     */
    fun formatDayLabel(millis: Long, context: Context): String? {
        if (millis == -1L) return null
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar.timeInMillis = millis
        val day = calendar[Calendar.DAY_OF_MONTH]
        val monthName =
            context.resources.getStringArray(CalendarAttrs.monthStyle)[calendar[Calendar.MONTH]]
        val year = calendar[Calendar.YEAR]
        calendar.timeInMillis = millis
        val yearNow = Calendar.getInstance()[Calendar.YEAR]
        return if (year == yearNow) "$day $monthName"
        else formatDate(millis)
    }

    /**
     * The calendar starts at the current moment and only date fields change, so the result keeps
     * the current time of day. The month is set to December before getActualMaximum is asked, so
     * the day becomes 31.
     */
    fun lastDayOfYear(year: Int): Long {
        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = Calendar.DECEMBER
        calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        return calendar.timeInMillis
    }

    /**
     * set(year, month, date) changes only the date, so the time of day stays the current one.
     */
    fun firstDayOfYear(year: Int): Long {
        val calendar = Calendar.getInstance()
        calendar[year, Calendar.JANUARY] = 1
        return calendar.timeInMillis
    }

    /**
     * An empty range counts as 0 and a single open start counts as 1. Otherwise the count starts
     * at 1 for the end day, which is counted whether or not it is inactive. Each earlier day from
     * `from` onward adds 1 unless isInactive rejects it. Example with WEEKEND: Friday to Monday
     * counts Friday, skips Saturday and Sunday, then adds Monday, giving 2.
     */
    fun countActiveDays(from: Long, to: Long, inactiveDays: DayMark): Int {
        if (to == -1L && from == -1L) return 0
        if (from != -1L && to == -1L) return 1
        // Covers to == from and a reversed range, so the loop below always has to move forward to
        // reach the end day.
        if (to <= from) return 0
        var activeDays = 1
        val calendarFrom = Calendar.getInstance()
        calendarFrom.timeInMillis = from
        val calendarTo = Calendar.getInstance()
        calendarTo.timeInMillis = to
        while (!isSameDay(calendarFrom.time, calendarTo.time))
        {
            // dayOfWeek keeps its default of -1 here, so weekend detection rests on the date
            // itself.
            if (!isInactive(millis = calendarFrom.timeInMillis, inactiveDays = inactiveDays))
                activeDays++
            calendarFrom.add(Calendar.DAY_OF_MONTH, 1)
        }
        return activeDays
    }

    fun isBetween(day: Long, from: Long, to: Long): Boolean {
        // Strict comparisons leave both endpoints out, so only days inside the range count.
        return day != -1L && from != -1L && to != -1L && day > from && day < to
    }

    fun isSelectedDay(day: Long, from: Long, to: Long): Boolean {
        // A day counts as selected when it equals an endpoint exactly or falls on the same
        // calendar day as one, so a midnight value matches an endpoint stored with a time of day.
        return day != -1L && (from != -1L || to != -1L) && (day == from || day == to || isSameDay(Date(from), Date(day)) || isSameDay(Date(to), Date(day)))
    }

    fun currentMonth(): CalendarMonth {
        val calendar = Calendar.getInstance(Locale.getDefault())
        val year = calendar[Calendar.YEAR]
        val monthNumber = calendar[Calendar.MONTH]
        val daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        val weekdayOffset = firstWeekdayOffset(calendar)
        // The index is 0..6, so Weekday must declare at least seven entries, ordered Monday first
        // to match the offset.
        val weekday =
            enumValues<Weekday>()[weekdayOffset] // weekday of the first day of the month

        return CalendarMonth(
            year = year,
            monthNumber = monthNumber,
            count = daysOfMonth,
            firstDay = weekday
        )
    }

    // Monday-based offset (0..6) of the first day of the month
    fun firstWeekdayOffset(calendar: Calendar): Int {
        // This moves the caller's calendar to day 1. Every caller here reads year, month and day
        // count before this call.
        calendar[Calendar.DAY_OF_MONTH] = 1
        // Calendar numbers Sunday 1 through Saturday 7 with MONDAY = 2. Wednesday (4) gives 2, and
        // Sunday (1) gives -1, which becomes 6.
        val weekdayOffset = calendar[Calendar.DAY_OF_WEEK] - Calendar.MONDAY
        return if (weekdayOffset < 0) 6 else weekdayOffset
    }

    fun monthOf(year: Int, month: Int): CalendarMonth {
        // month is 0-based like Calendar.MONTH; any other value throws IllegalStateException.
        check(month in 0..11) { "Month number must be between 0 and 11." }
        val calendar = Calendar.getInstance(Locale.getDefault())
        // Setting year, month and day 1 in one call keeps the calendar from rolling over. If today
        // were the 31st, setting only February would spill into March before the day count is
        // read.
        calendar[year, month] = 1
        val yearFrom = calendar[Calendar.YEAR]
        val monthNumber = calendar[Calendar.MONTH]
        val daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        val weekdayOffset = firstWeekdayOffset(calendar)
        val weekday =
            enumValues<Weekday>()[weekdayOffset] // weekday of the first day of the month

        return CalendarMonth(
            year = yearFrom,
            monthNumber = monthNumber,
            count = daysOfMonth,
            firstDay = weekday
        )
    }

    fun monthOfMillis(millis: Long): CalendarMonth {
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar.timeInMillis = millis
        val year = calendar[Calendar.YEAR]
        val monthNumber = calendar[Calendar.MONTH]
        // Year and month are read first. Moving to day 1 only prepares firstWeekdayOffset and does
        // not change the month.
        calendar[Calendar.DAY_OF_MONTH] = 1
        val daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        val weekdayOffset = firstWeekdayOffset(calendar)
        val weekday =
            enumValues<Weekday>()[weekdayOffset] // weekday of the first day of the month

        return CalendarMonth(
            year = year,
            monthNumber = monthNumber,
            count = daysOfMonth,
            firstDay = weekday
        )
    }

    fun nextMonth(year: Int, month: Int): CalendarMonth {
        check(month in 0..11) { "Month number must be between 0 and 11." }
        // December wraps to January of the next year, so (y, 11) becomes monthOf(y + 1, 0).
        return if (month == Calendar.DECEMBER) {
            monthOf(year + 1, Calendar.JANUARY)
        } else {
            monthOf(year, month + 1)
        }
    }

    fun previousMonth(year: Int, month: Int): CalendarMonth {
        check(month in 0..11) { "Month number must be between 0 and 11." }
        // January wraps back to December of the previous year, so (y, 0) becomes monthOf(y - 1,
        // 11).
        return if (month == Calendar.JANUARY) {
            monthOf(year - 1, Calendar.DECEMBER)
        } else {
            monthOf(year, month - 1)
        }
    }

    fun getRangeLabels(
        from: Long,
        to: Long,
        context: Context,
    ): Pair<String?, String?> {
        val title: String?
        var label: String?
        when {
            // The end date is checked first, so a range ending today uses the stringYear title
            // even when the start is also today, and the start's label follows it.
            isToday(to) -> {
                title = context.resources.getString(CalendarStrings.stringYear)
                label = formatDayLabel(from, context)
            }

            isYesterday(to) -> {
                title = context.resources.getString(CalendarStrings.stringClose)
                label = formatDayLabel(from, context)
            }

            isTomorrow(to) -> {
                title = context.resources.getString(CalendarStrings.stringDay)
                label = formatDayLabel(from, context)
            }

            else -> {
                when {
                    // These branches run only when `to` is not today, yesterday or tomorrow, which
                    // includes to == -1L. With no end, title and label both become the same
                    // relative-day string.
                    isToday(from) -> {
                        title =
                            if (to == -1L) context.resources.getString(CalendarStrings.stringYear) else formatRange(
                                context,
                                from,
                                to
                            )
                        label = context.resources.getString(CalendarStrings.stringYear)
                    }

                    isYesterday(from) -> {
                        title =
                            if (to == -1L) context.resources.getString(CalendarStrings.stringClose) else formatRange(
                                context,
                                from,
                                to
                            )
                        label = context.resources.getString(CalendarStrings.stringClose)
                    }

                    isTomorrow(from) -> {
                        title =
                            if (to == -1L) context.resources.getString(CalendarStrings.stringDay) else formatRange(
                                context,
                                from,
                                to
                            )
                        label = context.resources.getString(CalendarStrings.stringDay)
                    }

                    else -> {
                        title = formatRange(context, from, to)
                        label = formatDayLabel(from, context)
                    }
                }
            }
        }
        // The pair holds the label first and the title second, the reverse of the order the
        // variables are declared in.
        return label to title
    }


    /**
     * A later moment on today's date is not in the future; only later calendar days count.
     */
    fun isFuture(millis: Long): Boolean {
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar.timeInMillis = millis
        val calendarNow = Calendar.getInstance(Locale.getDefault())
        return !isSameDay(calendar.time, calendarNow.time) && calendar.timeInMillis > calendarNow.timeInMillis
    }

    fun isInactive(
        dayOfWeek: Int = -1,
        millis: Long,
        inactiveDays: DayMark,
    ): Boolean {
        // Only the rule picked by inactiveDays is checked. Any other DayMark value leaves every
        // day active.
        return (inactiveDays == DayMark.WEEKEND && isWeekendDay(dayOfWeek, millis)) ||
                (inactiveDays == DayMark.FUTURE && isFuture(millis)) ||
                (inactiveDays == DayMark.PAST && isPast(millis))
    }

    /**
     * Mirrors isFuture: earlier moments on today's date do not count as past.
     */
    fun isPast(millis: Long): Boolean {
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar.timeInMillis = millis
        val calendarNow = Calendar.getInstance(Locale.getDefault())
        return !isSameDay(calendar.time, calendarNow.time) && calendar.timeInMillis < calendarNow.timeInMillis
    }

    fun isSameDay(
        date1: Date,
        date2: Date,
    ): Boolean {

        val calendar1 = Calendar.getInstance()
        calendar1.time = date1
        val calendar2 = Calendar.getInstance()
        calendar2.time = date2
        // Both calendars use the default zone, so the same instant can land on different days for
        // users in different zones.
        return calendar1[Calendar.YEAR] == calendar2[Calendar.YEAR] &&
                calendar1[Calendar.MONTH] == calendar2[Calendar.MONTH] &&
                calendar1[Calendar.DAY_OF_MONTH] == calendar2[Calendar.DAY_OF_MONTH]
    }

    fun isToday(millis: Long): Boolean {
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar.timeInMillis = millis
        val calendarNow = Calendar.getInstance(Locale.getDefault())
        return isSameDay(calendar.time, calendarNow.time)
    }

    fun isTomorrow(millis: Long): Boolean {
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar.timeInMillis = millis
        val calendarNow = Calendar.getInstance(Locale.getDefault())
        // Adding 1 to DAY_OF_WEEK shifts the date by one day and rolls over month and year ends,
        // so the last day of the month yields the first of the next.
        calendarNow.add(Calendar.DAY_OF_WEEK, 1)
        return isSameDay(calendar.time, calendarNow.time)
    }

    // dayOfWeek is a Monday-based offset: 5 and 6 are Saturday and Sunday
    fun isWeekendDay(dayOfWeek: Int, millis: Long): Boolean {
        // The offset test and the date test are combined with OR. A caller with no offset passes
        // -1, and then only the date decides.
        return dayOfWeek == 5 ||
                dayOfWeek == 6 ||
                isWeekendDate(millis)
    }

    fun isWeekendDate(millis: Long): Boolean {
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar.timeInMillis = millis
        when(calendar[Calendar.DAY_OF_WEEK]) {
            Calendar.SATURDAY,
            Calendar.SUNDAY -> return true
        }
        return false
    }

    fun isYesterday(millis: Long): Boolean {
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar.timeInMillis = millis
        val calendarNow = Calendar.getInstance(Locale.getDefault())
        // Goes back one day from now, rolling back across month and year starts.
        calendarNow.add(Calendar.DAY_OF_WEEK, -1)
        return isSameDay(calendar.time, calendarNow.time)
    }

    fun yearOf(millis: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        return calendar[Calendar.YEAR]
    }

    fun dateMillis(year: Int, month: Int, day: Int): Long {
        val calendar = Calendar.getInstance()
        // month is 0-based. Only the date changes, so the result keeps the current time of day.
        calendar[year, month] = day
        return calendar.timeInMillis
    }

    /**
     * Moves a selection forward by one picked day and reports changes only through the callbacks;
     * nothing is returned. If only `to` is set, no branch matches and nothing changes.
     */
    fun selectRange(
        selectionVariant: PickMode,
        newValue: Long,
        from: Long,
        onFromChanged: (Long) -> Unit,
        to: Long,
        onToChanged: (Long) -> Unit,
    ) {
        when {
            (from == -1L && to == -1L) ||
            selectionVariant == PickMode.DATE -> {
                // Starts a selection, or in DATE mode replaces the single date. `to` is left as it
                // is.
                onFromChanged(newValue)
            }

            (from != -1L && to != -1L) -> {
                // A full range is replaced by a new start, and the end is cleared so the next pick
                // completes it.
                onFromChanged(newValue)
                onToChanged(-1L)
            }

            (from != -1L && to == -1L) -> {
                when {
                    newValue > from -> onToChanged(newValue)
                    newValue == from -> return
                    // A pick before the start swaps the ends. With from = 10 and a pick of 5, `to`
                    // becomes 10 before `from` becomes 5.
                    newValue < from -> {
                        onToChanged(from)
                        onFromChanged(newValue)
                    }
                }
            }
        }
    }

    fun monthOrNow(millis: Long): CalendarMonth {
        // Falls back to the month of the current date when no date is set.
        return if (millis == -1L) {
            currentMonth()
        } else {
            monthOfMillis(millis)
        }
    }

    /**
     * Uses the same default pattern as parseDate, so the two round-trip at whole-day precision.
     */
    fun formatDate(millis: Long, pattern: String = "dd.MM.yyyy"): String {
        val date = Date(millis)
        return SimpleDateFormat(pattern, Locale.getDefault()).format(date)
    }

    @JvmStatic
    fun formatRange(context: Context, from: Long, to: Long): String? {
        return if (to != -1L) {
            formatDayLabel(to, context)
        } else {
            formatDayLabel(from, context)
        }
    }
}
