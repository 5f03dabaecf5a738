/*
 * Increments the auto-scroll key by one only when the list's first visible item is index 0;
 * otherwise it leaves the key unchanged.
 */
package ru.calrerel.dbosme.products.presentation.main_page

private suspend fun autoScrollStep(
    lazyListState: androidx.compose.foundation.lazy.LazyListState,
    autoScrollKey: androidx.compose.runtime.MutableState<Int>,
) {
    if (lazyListState.firstVisibleItemIndex == 0) {
        autoScrollKey.value++
    }
}
