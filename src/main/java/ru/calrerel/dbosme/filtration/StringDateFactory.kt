/*
 * Builds the display text for a period type from two calendars that start at the current moment:
 * one formatted day, or a "from - to" range, both formatted by DateUtil.formatDateWithoutYear.
 * Each call creates fresh calendars, so calls share no state.
 */
package ru.calrerel.dbosme.filtration

import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH

import ru.calrerel.dbosme.filtration.api.FilterElementType
import ru.calrerel.dbosme.framework.utils.DateUtil

/**
 * Вспомогательный класс предоставляет строку даты по типу [FilterElementType]
 *
 */
class StringDateFactory {

    fun getStringDate(dateType: FilterElementType): String {
        val dateFrom: Calendar = Calendar.getInstance()
        val dateTo: Calendar = Calendar.getInstance()

        return when (dateType) {
            FilterElementType.ALL_TIME -> {
                // The day can drop to zero or below, and the lenient Calendar rolls it back into
                // the previous month. For example, day 3 minus 7 gives day -4, which lands seven
                // days earlier.
                dateFrom.set(DAY_OF_MONTH, dateTo.get(DAY_OF_MONTH) - 7)
                "${DateUtil.formatDateWithoutYear(dateFrom.timeInMillis)} - ${DateUtil.formatDateWithoutYear(dateTo.timeInMillis)}"
            }
            FilterElementType.TODAY -> {
                DateUtil.formatDateWithoutYear(dateFrom.timeInMillis)
            }
            FilterElementType.YESTERDAY -> {
                dateFrom.set(DAY_OF_MONTH, dateFrom.get(DAY_OF_MONTH) - 1)
                DateUtil.formatDateWithoutYear(dateFrom.timeInMillis)
            }
            FilterElementType.CURRENT_MONTH -> {
                dateFrom.set(DAY_OF_MONTH, 1)
                "${DateUtil.formatDateWithoutYear(dateFrom.timeInMillis)} - ${DateUtil.formatDateWithoutYear(dateTo.timeInMillis)}"
            }
            FilterElementType.LAST_MONTH -> {
                // The month is set before the day is forced to 1, and fields settle only on the
                // next read, so a day such as 31 never spills over. Month 0 minus 1 rolls to the
                // last month of the previous year.
                dateFrom.set(Calendar.MONTH, dateFrom.get(Calendar.MONTH) - 1)
                dateFrom.set(DAY_OF_MONTH, 1)
                dateTo.set(Calendar.MONTH, dateFrom.get(Calendar.MONTH))
                // dateTo takes dateFrom's normalised month and that month's last day, for example
                // 30 for a 30-day month.
                dateTo.set(DAY_OF_MONTH, dateFrom.getActualMaximum(DAY_OF_MONTH))
                "${DateUtil.formatDateWithoutYear(dateFrom.timeInMillis)} - ${DateUtil.formatDateWithoutYear(dateTo.timeInMillis)}"
            }
            else -> {
                // Of the enum's constants, only HAND_SELECT reaches this branch.
                throw IllegalArgumentException("$dateType not supported")
            }
        }
    }
}
