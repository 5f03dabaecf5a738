/*
 * Calls the focus-lost callback once, at the moment it runs, only if the focus state reads false.
 */
package ru.calrerel.dbosme.depositcreate.presentation.conditions

import androidx.compose.runtime.State

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.amountPickerFocusLostEffect(
    hasFocus: State<Boolean>,
    onTextAmountLostFocus: () -> Unit,
) {
    if (!hasFocus.value) {
        onTextAmountLostFocus.invoke()
    }
}
