/*
 * Builds a lambda that returns the employee list's first visible item index each time it is
 * called.
 */
package ru.calrerel.dbosme.services.presentation

import androidx.compose.foundation.lazy.LazyListState

internal fun employeeListIndex(
    employeeListState: LazyListState
): (() -> Int) = {
    employeeListState.firstVisibleItemIndex
}
