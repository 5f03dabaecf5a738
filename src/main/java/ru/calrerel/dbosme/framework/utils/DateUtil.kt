/*
 * Converts between date strings, Date objects and epoch milliseconds using SimpleDateFormat with a
 * Russian locale. A new formatter is created on every call, so no formatter instance is shared
 * between threads. String inputs first go through parseDate, which tries several patterns in turn,
 * and are then re-formatted into a display pattern. formatHistory and formatDateForListGroupTitle
 * replace today's and yesterday's dates with labels, and the UTC helpers measure terms in whole
 * days.
 */
package ru.calrerel.dbosme.framework.utils

import android.content.Context
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.time.Duration
import ru.calrerel.dbosme.framework.R

object DateUtil {

    /**
     * Month names in the letter patterns come out in Russian because every formatter uses this
     * locale.
     */
    private val locale = Locale("RU")

    /**
     * Number of milliseconds in 24 hours, used to turn a millisecond span into days.
     */
    private const val NUMBER_MILL_IN_DAY = 86400000L
    private const val UTC = "UTC"

    private const val datePattern = "yyyy-MM-dd'T'HH:mm:ssZ"
    private const val datePatternLight = "yyyy-MM-dd"
    private const val datePatternFull = "yyyy-MM-dd'T'HH:mm:ssZ"
    private const val datePatternFullZoneSeparate = "yyyy-MM-dd'T'HH:mm:ssZZZZZ"
    private const val datePatternMonthWithYear = "MM.yyyy"
    private const val datePatternOnlyYear = "yyyy"
    private const val datePatternDefault = "dd.MM.yyyy"
    /**
     * Unlike datePatternDefault, the day has no leading zero: the fifth prints as 5 rather than
     * 05.
     */
    private const val datePatternDefaultWithoutZero = "d.MM.yyyy"
    private const val datePatternWithoutYEar = "dd.MM"
    private const val datePatternLetter = "d MMMM yyyy"
    private const val datePatternLetterWithTime = "d MMMM yyyy HH:mm"
    private const val datePatternLetterWithoutYear = "d MMMM"
    private const val datePatternLetterWithoutYearShort = "d MMM"
    private const val datePatternLightWithTime = "yyyy-MM-dd HH:mm"
    private const val timePattern = "HH:mm"
    private const val minutesAndSecondsPattern = "mm:ss"

    private const val cardExpiryDatePattern = "MMyy"
    private const val cardExpiryDateRequestPattern = "yyyyMM"

    /**
     * Transforms string of datePattern pattern into it's analog of datePatternLetter pattern
     *
     * @param date - date in [datePattern] pattern
     *
     * @return String in datePatternLetter pattern
     */
    fun formatDateMonthLetter(date: String): String {
        // parseDate throws on unsupported strings, so this overload and every other String
        // overload that uses it does too.
        return formatDateMonthLetter(parseDate(date).time)
    }

    /**
     * Transforms long value representing date in milliseconds into its analog of datePatternLetter pattern
     *
     * @param date - date in long format in milliseconds
     *
     * @return String in datePatternLetter pattern
     */
    fun formatDateMonthLetter(date: Long): String {
        return SimpleDateFormat(datePatternLetter, locale).format(date)
    }

    fun formatDateMonthLetterWithoutYear(date: String): String {
        return SimpleDateFormat(datePatternLetterWithoutYear, locale).format(parseDate(date))
    }

    fun formatDateMonthLetterWithoutYear(date: Long): String {
        return SimpleDateFormat(datePatternLetterWithoutYear, locale).format(date)
    }

    fun formatDateMonthLetterWithoutYearShort(date: String): String {
        return SimpleDateFormat(datePatternLetterWithoutYearShort, locale).format(parseDate(date))
    }

    /**
     * Prints a zero-padded day, while formatDate(String) drops the zero, so the two overloads
     * differ in output and not only in input type.
     */
    fun formatDate(millis: Long): String {
        return SimpleDateFormat(datePatternDefault, locale).format(millis)
    }

    fun formatDateWithZero(date: String): String {
        return SimpleDateFormat(datePatternDefault, locale).format(parseDate(date))
    }

    fun formatDateServerEasy(millis: Long): String {
        return SimpleDateFormat(datePatternLight, locale).format(millis)
    }


    /**
     * Reduces any string that parseDate accepts to its date part, in the device's default time
     * zone.
     */
    fun formatDateServerEasy(date: String): String {
        return SimpleDateFormat(datePatternLight, locale).format(parseDate(date))
    }

    fun formatDate(date: String): String {
        return SimpleDateFormat(datePatternDefaultWithoutZero, locale).format(parseDate(date))
    }

    fun formatDateMonthYear(millis: Long): String {
        return SimpleDateFormat(datePatternMonthWithYear, locale).format(millis)
    }

    fun formatDateOnlyYear(date: String): String {
        return SimpleDateFormat(datePatternOnlyYear, locale).format(parseDate(date))
    }

    fun formatDateOnlyYear(date: Long): String {
        return SimpleDateFormat(datePatternOnlyYear, locale).format(date)
    }

    fun formatDateWithoutYear(date: Long): String {
        return SimpleDateFormat(datePatternWithoutYEar, locale).format(date)
    }

    fun formatDateMonthLetterWithTime(date: String): String {
        return formatDateMonthLetterWithTime(parseDate(date).time)
    }

    fun formatDateMonthLetterWithTime(date: Date): String {
        return formatDateMonthLetterWithTime(date.time)
    }

    /**
     * Formats in the device's default time zone, as do all formatters here except the two that set
     * UTC.
     */
    fun formatDateMonthLetterWithTime(millis: Long): String {
        return SimpleDateFormat(datePatternLetterWithTime, locale).format(millis)
    }

    fun formatTime(date: String): String {
        return SimpleDateFormat(timePattern, locale).format(parseDate(date))
    }

    fun formatTime(millis: Long): String {
        return SimpleDateFormat(timePattern, locale).format(millis)
    }

    /**
     * The UTC zone makes the duration read as a time after midnight with no offset shift, so 90
     * seconds gives 01:30. Only minutes and seconds are printed, so 3725 seconds gives 02:05.
     */
    fun Duration.formatAsMinutesAndSeconds(): String {
        return SimpleDateFormat(minutesAndSecondsPattern, locale).apply {
            timeZone = TimeZone.getTimeZone(UTC)
        }.format(this.inWholeMilliseconds)
    }

    /**
     * Order matters because parse reads only a prefix of the string. A date-only pattern would
     * accept a string that carries a time and drop the time, so the fuller patterns are tried
     * first. Every failure is caught and the next pattern is tried; an Exception quoting the input
     * is thrown only after the dotted day-month-year pattern also fails.
     */
    fun parseDate(dateString: String): Date {
        return try {
            SimpleDateFormat(datePatternFull, locale).parse(dateString)
        } catch (e: Exception) {
            try {
                SimpleDateFormat(datePatternLightWithTime, locale).parse(dateString)
            } catch (e: Exception) {
                try {
                    SimpleDateFormat(datePatternLight, locale).parse(dateString)
                } catch (e: Exception) {
                    try {
                        SimpleDateFormat(datePattern, locale).parse(dateString)
                    } catch (e: Exception) {
                        try {
                            SimpleDateFormat(datePatternDefault, locale).parse(dateString)
                        } catch (e: Exception) {
                            throw Exception("Not supported dateString format $dateString")
                        }
                    }
                }
            }
        }
    }

    fun formatHistory(
        date: String,
        today: () -> String,
        yesterday: () -> String
    ): String {

        // Calendars use the default time zone, so the day boundaries are local ones.
        val calendar = Calendar.getInstance().apply {
            time = parseDate(date)
        }
        val currentCalendar = Calendar.getInstance()
        // Yesterday is today's calendar moved back one date, so Calendar handles month and year
        // rollovers.
        val yesterdayCalendar = Calendar.getInstance().apply { add(Calendar.DATE, -1) }
        return when {
            // The year check comes first, so the day-of-year comparisons below only run for dates
            // in the current year.
            calendar.get(Calendar.YEAR) != currentCalendar.get(Calendar.YEAR) -> formatDateMonthLetter(
                date
            )

            // Each lambda is invoked only on its own branch, so the caller's label is produced
            // only when it is used.
            calendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR) -> today()

            calendar.get(Calendar.DAY_OF_YEAR) == yesterdayCalendar.get(Calendar.DAY_OF_YEAR) -> yesterday()

            else -> formatDateMonthLetterWithoutYear(date)
        }
    }

    /**
     * Uses the same branching as formatHistory, with the labels taken from string resources of the
     * given context.
     */
    fun formatDateForListGroupTitle(context: Context, date: String): String {
        val calendar = Calendar.getInstance().apply {
            time = parseDate(date)
        }
        val currentCalendar = Calendar.getInstance()
        val yesterdayCalendar = Calendar.getInstance().apply { add(Calendar.DATE, -1) }
        return when {
            calendar.get(Calendar.YEAR) != currentCalendar.get(Calendar.YEAR) -> formatDateMonthLetter(
                date
            )

            calendar.get(Calendar.DAY_OF_YEAR) == currentCalendar.get(Calendar.DAY_OF_YEAR) -> context.getString(
                R.string.framework_date_today
            )

            calendar.get(Calendar.DAY_OF_YEAR) == yesterdayCalendar.get(Calendar.DAY_OF_YEAR) -> context.getString(
                R.string.framework_date_yesterday
            )

            else -> formatDateMonthLetterWithoutYear(date)
        }
    }

    @Suppress("NestedBlockDepth")
    fun parseDatePatternDefaultUTC(dateString: String): Date? {
        // Parsing in UTC puts every date at midnight UTC, so the difference between two results is
        // a whole number of days regardless of daylight saving.
        val simpleDateFormat = SimpleDateFormat(datePatternDefault, locale)
        simpleDateFormat.timeZone = TimeZone.getTimeZone(UTC)
        return simpleDateFormat.parse(dateString)
    }

    /**
     * endDate comes first. An end ten days after the start gives 10 * 86400000 ms, which returns
     * 10. A null parse result counts as 0 ms.
     */
    fun parseDatesForTerm(endDate: String, startDate: String): Int {
        val mSecInDays = (parseDatePatternDefaultUTC(endDate)?.time ?: 0L) - (parseDatePatternDefaultUTC(
            startDate
        )?.time ?: 0L)
        // Integer division truncates toward zero, and an end before the start gives a negative
        // count.
        return (mSecInDays / NUMBER_MILL_IN_DAY).toInt()
    }

    /**
     * On Android the five-letter zone field writes the offset with a colon, unlike the Z used by
     * datePatternFull.
     */
    fun formatDateFull(date: Date) = SimpleDateFormat(datePatternFullZoneSeparate, locale).format(date)

    /**
     * SimpleDateFormat resolves two-digit years with its default century window around the current
     * time, and the day is set to the first of the month.
     */
    @Throws(ParseException::class)
    fun parseCardExpiryDate(date: String): Date = SimpleDateFormat(cardExpiryDatePattern, locale).parse(date)

    /**
     * Paired with parseCardExpiryDate, this turns month-then-two-digit-year input into a
     * four-digit year followed by the month.
     */
    fun formatCardExpiryDateForRequest(date: Date): String =
        SimpleDateFormat(cardExpiryDateRequestPattern, locale).format(date)
}
