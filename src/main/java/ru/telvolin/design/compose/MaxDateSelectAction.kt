/*
 * Steps the shown month forward by one when maxDate allows it, then copies the new month's year
 * and month into yearState and monthIndexState.
 */
package ru.telvolin.design.compose

import androidx.compose.runtime.MutableState
import ru.telvolin.design.compose.model.CalendarMonth

class MaxDateSelectAction(
    private val maxDate: Long,
    private val monthState: MutableState<CalendarMonth>,
    private val yearState: MutableState<Int>,
    private val monthIndexState: MutableState<Int>,
) : () -> Unit {

    override fun invoke() {
        val next = DateUtils2.nextMonth(
            getMonthState(monthState).year,
            getMonthState(monthState).monthNumber,
        )
        // Advances only when next.getPreviousMonthEndMillis() is not after maxDate. Otherwise nothing
        // changes.
        if (next.getPreviousMonthEndMillis() <= maxDate) {
            // Must run before updateMonthAndYear, which reads the month back from monthState.
            setMonthState(monthState, next)
            updateMonthAndYear(
                yearState = yearState,
                monthIndexState = monthIndexState,
                month = getMonthState(monthState),
            )
        }
    }
}
