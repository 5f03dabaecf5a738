/*
 * Each call negates the Boolean held in the given MutableState, so composables reading it
 * recompose.
 */
package ru.calrerel.dbosme.credit.mainscreen

import androidx.compose.runtime.MutableState

internal class InvoicingScreenPreviewExpandToggle(
    private val isExpandedDelegate: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isExpandedDelegate.value = !isExpandedDelegate.value
    }
}
