/*
 * Toggles the shared expanded state, then reports the new value to onExpandBlock; starting from
 * false, one call sets true and passes true.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.runtime.MutableState

class AccountsContainerExpandAction(
    private val onExpandBlock: (Boolean) -> Unit,
    private val isExpanded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isExpanded.value = !isExpanded.value
        onExpandBlock(
            isExpanded.value
        )
    }
}
