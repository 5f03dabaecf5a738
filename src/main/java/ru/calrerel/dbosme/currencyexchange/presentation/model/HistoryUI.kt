/*
 * Holds the history screen state: the chosen date filter and its type, the loading and refresh
 * flags, and the loaded history. getFilterText turns that state into the filter label, using fixed
 * strings for preset periods and the dates themselves for a hand-picked range.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.model

import android.content.Context
import java.util.Calendar
import ru.calrerel.dbosme.core.data.model.FilterRequest
import ru.calrerel.dbosme.filtration.api.FilterElementType
import ru.calrerel.dbosme.filtration.api.FilterElementType.ALL_TIME
import ru.calrerel.dbosme.filtration.api.FilterElementType.CURRENT_MONTH
import ru.calrerel.dbosme.filtration.api.FilterElementType.HAND_SELECT
import ru.calrerel.dbosme.filtration.api.FilterElementType.LAST_MONTH
import ru.calrerel.dbosme.filtration.api.FilterElementType.TODAY
import ru.calrerel.dbosme.filtration.api.FilterElementType.YESTERDAY
import ru.calrerel.dbosme.filtration.api.R
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.emptyString

data class HistoryUI(
    val dateFilter: FilterRequest = FilterRequest(),
    val dateFilterType: FilterElementType = FilterElementType.ALL_TIME,
    val isFilterLoading: Boolean = false,
    val isHistoryLoading: Boolean = false,
    val isHistoryRefreshing: Boolean = false,
    val history: History = History()
) {
    fun getFilterText(
        context: Context
    ): String = when (dateFilterType) {
        ALL_TIME -> context.getString(R.string.filtration_title)
        TODAY -> context.getString(R.string.filtration_today)
        YESTERDAY -> context.getString(R.string.filtration_yesterday)
        CURRENT_MONTH -> context.getString(R.string.filtration_current_month)
        LAST_MONTH -> context.getString(R.string.filtration_last_month)
        HAND_SELECT -> {
            // Two different dates are shown as they are, joined by a dash.
            if (dateFilter.startDate != dateFilter.endDate) {
                "${dateFilter.startDate} - ${dateFilter.endDate}"
            } else {
                // Equal dates, including both being null, mean a single day; a null start becomes
                // an empty string before parsing.
                val startDate = dateFilter.startDate ?: emptyString()
                val startCalendar = Calendar.getInstance().apply { time = DateUtil.parseDate(startDate) }
                val currentDay = Calendar.getInstance()
                val yesterday = Calendar.getInstance().apply {
                    add(Calendar.DATE, -1)
                }
                when {
                    // The year is checked first because a DAY_OF_YEAR match alone would also fire
                    // for the same day in another year.
                    startCalendar.get(Calendar.YEAR) != currentDay.get(Calendar.YEAR) ->
                        DateUtil.formatDateMonthLetter(startDate)

                    startCalendar.get(Calendar.DAY_OF_YEAR) == currentDay.get(Calendar.DAY_OF_YEAR) ->
                        context.getString(R.string.filtration_today)

                    // Because the year check runs first, on 1 January yesterday's date falls in
                    // the previous year and gets the full date with year instead of this label.
                    startCalendar.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR) ->
                        context.getString(R.string.filtration_yesterday)

                    else -> DateUtil.formatDateMonthLetterWithoutYear(startDate)
                }
            }
        }
    }
}
