package ru.telvolin.design.compose

import androidx.compose.runtime.MutableState
import ru.telvolin.design.compose.model.CalendarMonth

// Reads and writes of the calendar's remembered states, shared by its click actions.

internal fun getMonthState(state: MutableState<CalendarMonth>): CalendarMonth = state.value

internal fun setMonthState(state: MutableState<CalendarMonth>, value: CalendarMonth) {
    state.value = value
}

internal fun getYearState(state: MutableState<Int>): Int = state.value

internal fun setYearState(state: MutableState<Int>, value: Int) {
    state.value = value
}

internal fun getMonthIndexState(state: MutableState<Int>): Int = state.value

internal fun setMonthIndexState(state: MutableState<Int>, value: Int) {
    state.value = value
}

internal fun getSelectedFlag(state: MutableState<Boolean>): Boolean = state.value

internal fun setSelectedFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Keeps the year and month index in step with the shown month.
 */
internal fun updateMonthAndYear(
    yearState: MutableState<Int>,
    monthIndexState: MutableState<Int>,
    month: CalendarMonth,
) {
    setYearState(yearState, month.year)
    setMonthIndexState(monthIndexState, month.monthNumber)
}
