/*
 * Flips flagState, then rebuilds monthState from the current yearState and monthIndexState through
 * DateUtils2.monthOf, the reverse of ResetAndToggleAction's sync.
 */
package ru.telvolin.design.compose

import androidx.compose.runtime.MutableState
import ru.telvolin.design.compose.model.CalendarMonth

class ToggleAndUpdateAction(
    private val flagState: MutableState<Boolean>,
    private val yearState: MutableState<Int>,
    private val monthIndexState: MutableState<Int>,
    private val monthState: MutableState<CalendarMonth>,
) : () -> Unit {

    override fun invoke() {
        setSelectedFlag(flagState, !getSelectedFlag(flagState))
        setMonthState(
            monthState,
            DateUtils2.monthOf(getYearState(yearState), getMonthIndexState(monthIndexState)),
        )
    }
}
