/*
 * Copies the current month's year and month number into yearState and monthIndexState, then flips
 * flagState; ToggleAndUpdateAction syncs in the opposite direction.
 */
package ru.telvolin.design.compose

import androidx.compose.runtime.MutableState
import ru.telvolin.design.compose.model.CalendarMonth

class ResetAndToggleAction(
    private val monthState: MutableState<CalendarMonth>,
    private val yearState: MutableState<Int>,
    private val monthIndexState: MutableState<Int>,
    private val flagState: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        setYearState(yearState, getMonthState(monthState).year)
        setMonthIndexState(monthIndexState, getMonthState(monthState).monthNumber)
        setSelectedFlag(flagState, !getSelectedFlag(flagState))
    }
}
