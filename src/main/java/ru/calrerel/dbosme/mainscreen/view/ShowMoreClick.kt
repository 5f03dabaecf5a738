/*
 * Private click handler that calls showMore first and then flips isShowMore, so showMore still
 * sees the flag's value from before the toggle.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.runtime.MutableState

private class ShowMoreClick(
    private val showMore: () -> Unit,
    private val isShowMore: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showMore()
        isShowMore.value = !isShowMore.value
    }
}
