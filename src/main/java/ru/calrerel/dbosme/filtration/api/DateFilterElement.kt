/*
 * Holds the state of the period filter: the type inherited from Filter, start and end calendars in
 * UTC, and flags for hand-picked dates. For HAND_SELECT, init parses the two observable strings as
 * dd.MM.yyyy in UTC into the calendars and raises both flags. reset returns to ALL_TIME with empty
 * strings, cleared flags and fresh calendars.
 */
package ru.calrerel.dbosme.filtration.api

import androidx.databinding.ObservableField

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Записывает в объект [dateStart] и [dateEnd] текущие даты, при этом фиксирует изменены ли
 * данные при ручном выборе даты
 *
 */
class DateFilterElement(
    filterDescription: Pair<Boolean, FilterElementType>,
    val mapAvailableDateFilter: Map<FilterElementType, String>,
    val handSelectStartDate: ObservableField<String>,
    val handSelectEndDate: ObservableField<String>
) : Filter(filterDescription.first, filterDescription.second), FilterElement, Serializable {

    /**
     * Set only by init for HAND_SELECT and cleared only by reset.
     */
    var dateEndIsChange = false
    var dateStartIsChange = false

    /**
     * Starts at the current moment in UTC unless init overwrites it from a hand-picked string.
     */
    var dateStart: Calendar = Calendar.getInstance(TimeZone.getTimeZone(UTC))
    var dateEnd: Calendar = Calendar.getInstance(TimeZone.getTimeZone(UTC))

    init {
        if (type == FilterElementType.HAND_SELECT) {
            // A null field throws through !!. Text that does not match the pattern throws
            // ParseException from SimpleDateFormat.
            val dateStartParsed: Date? = handSelectStartDate.get()!!.parseDatePatternDefaultUTC()
            dateStartParsed?.let { dateStart.timeInMillis = it.time }
            val dateEndParsed: Date? = handSelectEndDate.get()!!.parseDatePatternDefaultUTC()
            dateEndParsed?.let { dateEnd.timeInMillis = it.time }
            dateEndIsChange = true
            dateStartIsChange = true
        }
    }

    override val filterElement: FilterElementType
        get() = this.type

    /**
     * Сбрасываем фильтр по умолчанию
     */
    fun reset() {
        this.type = FilterElementType.ALL_TIME
        this.handSelectEndDate.set("")
        this.handSelectStartDate.set("")
        this.dateStartIsChange = false
        this.dateEndIsChange = false
        this.dateStart = Calendar.getInstance(TimeZone.getTimeZone(UTC))
        this.dateEnd = Calendar.getInstance(TimeZone.getTimeZone(UTC))
    }
}

private const val DATE_PATTERN_DEFAULT = "dd.MM.yyyy"
private const val UTC = "UTC"
private val LOCALE = Locale("RU")

/**
 * Creates a new formatter on each call. It is lenient by default, so a day such as 32 rolls into
 * the next month.
 */
private fun String.parseDatePatternDefaultUTC(): Date? = SimpleDateFormat(DATE_PATTERN_DEFAULT, LOCALE).apply { timeZone = TimeZone.getTimeZone(UTC) }.parse(this)
