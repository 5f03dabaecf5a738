/*
 * Calls showMore before flipping isShowMore, so the callback sees the flag's value from before the
 * click.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.runtime.MutableState

class AccountsContainerShowMoreAction(
    private val showMore: () -> Unit,
    private val isShowMore: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showMore()
        isShowMore.value = !isShowMore.value
    }
}
