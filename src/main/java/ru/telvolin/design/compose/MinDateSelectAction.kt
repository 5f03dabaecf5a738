/*
 * Steps the shown month back by one, then copies the new month's year and month into yearState and
 * monthIndexState.
 */
package ru.telvolin.design.compose

import androidx.compose.runtime.MutableState
import ru.telvolin.design.compose.model.CalendarMonth

class MinDateSelectAction(
    private val minDate: Long,
    private val monthState: MutableState<CalendarMonth>,
    private val yearState: MutableState<Int>,
    private val monthIndexState: MutableState<Int>,
) : () -> Unit {

    override fun invoke() {
        val previous = DateUtils2.previousMonth(
            getMonthState(monthState).year,
            getMonthState(monthState).monthNumber,
        )
        // Moves back only when the previous month's getLastDayMillis is not before minDate;
        // otherwise all three states stay unchanged.
        if (previous.getLastDayMillis() >= minDate) {
            setMonthState(monthState, previous)
            updateMonthAndYear(
                yearState = yearState,
                monthIndexState = monthIndexState,
                month = getMonthState(monthState),
            )
        }
    }
}
