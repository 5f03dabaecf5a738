/*
 * Groups conversions under one date string and turns that date into a label relative to the
 * device's current day.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.model

import android.content.Context

import java.util.Calendar

import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.utils.DateUtil

data class ConversionListItem(
    val date: String,
    val conversion: List<Conversion>?
) {
    /**
     * Parses the date again on every call, so the label follows the current clock.
     */
    fun formatDate(context: Context): String {
        val calendarOperationDate = Calendar.getInstance().apply {
            time = DateUtil.parseDate(date)
        }
        val calendarToday = Calendar.getInstance()
        val calendarYesterday = Calendar.getInstance().apply {
            add(Calendar.DATE, -1)
        }

        // The year check comes first, so the day-of-year matches only count within the same year.
        // On January 1, a December 31 operation has a different year and is shown as a full date,
        // not as yesterday.
        return when {
            calendarOperationDate[Calendar.YEAR] != calendarToday[Calendar.YEAR] -> {
                DateUtil.formatDateMonthLetter(date = date)
            }
            calendarOperationDate[Calendar.DAY_OF_YEAR] == calendarToday[Calendar.DAY_OF_YEAR] -> {
                context.getString(R.string.framework_date_today)
            }
            calendarOperationDate[Calendar.DAY_OF_YEAR] == calendarYesterday[Calendar.DAY_OF_YEAR] -> {
                context.getString(R.string.framework_date_yesterday)
            }
            else -> {
                DateUtil.formatDateMonthLetterWithoutYear(date = date)
            }
        }
    }
}
