/*
 * Calls the term focus-lost callback only when the focus state holds false.
 */
package ru.calrerel.dbosme.depositcreate.presentation.conditions

import androidx.compose.runtime.MutableState

fun TermPickerFocusLost(
    hasFocus: MutableState<Boolean>,
    onTextTermLostFocus: () -> Unit,
) {
    if (!hasFocus.value) onTextTermLostFocus()
}
