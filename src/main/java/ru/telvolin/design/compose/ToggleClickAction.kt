/*
 * Sets flagState to the inverse of the captured selected value, not the current flag, then reports
 * the new value to onToggle.
 */
package ru.telvolin.design.compose

import androidx.compose.runtime.MutableState

class ToggleClickAction(
    private val selected: Boolean,
    private val onToggle: (Boolean) -> Unit,
    private val flagState: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        setSelectedFlag(flagState, !selected)
        onToggle(getSelectedFlag(flagState))
    }
}
