/*
 * Jumps the tab list to the index held in selectedTab without animating. Because the function
 * suspends, it must be called from a coroutine.
 */
package ru.calrerel.dbosme.services.presentation

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State

private suspend fun scrollToSelectedTab(pagerListState: LazyListState, selectedTab: State<Int>) {
    pagerListState.scrollToItem(selectedTab.value)
}
