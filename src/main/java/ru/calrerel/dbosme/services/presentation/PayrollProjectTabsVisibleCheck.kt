package ru.calrerel.dbosme.services.presentation

import androidx.compose.foundation.lazy.c0
import androidx.compose.runtime.State

/**
 * A Boolean function that is true only when employeeListState.r() and
 * columnItemIndexDelegate.value both equal 0.
 */
private class PayrollProjectTabsVisibleCheck(
    private val employeeListState: c0,
    private val columnItemIndexDelegate: State<Int>
) : () -> Boolean {
    override fun invoke(): Boolean {
        return employeeListState.r() == 0 &&
                columnItemIndexDelegate.value == 0
    }
}
