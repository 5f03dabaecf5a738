/*
 * Waits 3.5 seconds, then runs one timedScroll of the banner list in the current direction,
 * calling updateDirection with the current position before and after that scroll. It returns
 * without scrolling when there is at most one banner or the list is no longer at its first item
 * once the wait ends.
 */
package ru.calrerel.dbosme.products.presentation.main_page

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

import ru.calrerel.dbosme.products.api.domain.model.ShowcaseBannerEntity
import ru.calrerel.dbosme.products.presentation.main_page.MainPageProductsImpl.Direction

private suspend fun bannerAutoScroll(
    elements: List<ShowcaseBannerEntity>,
    lazyListState: androidx.compose.foundation.lazy.LazyListState,
    currentPosition: MutableState<Int>,
    direction: androidx.compose.runtime.MutableState<Direction>,
) {
    // An empty or single-banner list returns before the delay, so it never waits or scrolls.
    if (elements.size <= 1) return
    delay(3500L)
    // Scroll only while the pager rests at its first item
    if (lazyListState.firstVisibleItemIndex != 0) return

    updateDirection(elements, currentPosition, direction)
    lazyListState.scroll {
        MainPageProductsImpl.timedScroll(this, lazyListState, direction.value)
    }

    updateDirection(elements, currentPosition, direction)
}
