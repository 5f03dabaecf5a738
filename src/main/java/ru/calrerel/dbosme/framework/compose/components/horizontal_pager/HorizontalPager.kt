/*
 * A generic Compose pager lays out each element as a page in a LazyRow, with fling handled by
 * rememberSnapFlingBehavior. Every page is sized from the container width measured by
 * BoxWithConstraints. A saved current position is computed from the first visible item's offset
 * and passed to onPositionChanged as scrolling moves. A separate effect calls
 * onPositionFullyChanged only when the first visible item has zero scroll offset. The caller may
 * pass its own LazyListState to drive or observe scrolling.
 */
package ru.calrerel.dbosme.framework.compose.components.horizontal_pager

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Card
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.compose.components.rememberSnapFlingBehavior

@Composable
fun <T> HorizontalPager(
    elements: List<T>,
    itemSpacing: Dp = 0.dp,
    onPositionChanged: ((value: Int) -> Unit)? = null,
    onPositionFullyChanged: ((value: Int) -> Unit)? = null,
    lazyListState: LazyListState = androidx.compose.foundation.lazy.rememberLazyListState(),
    content: @Composable (item: T) -> Unit
) {

    // rememberSaveable keeps the position across configuration changes and process recreation,
    // starting at page 0.
    val currentPosition = rememberSaveable { mutableStateOf(0) }

    val firstItem = lazyListState.layoutInfo.visibleItemsInfo.firstOrNull()
    firstItem?.let {
        // Keyed on the offset, the effect restarts on every pixel of movement, so
        // onPositionChanged can fire repeatedly with an unchanged value.
        LaunchedEffect(it.offset) {
            // The position switches to the next page once more than half of the first item has
            // scrolled off. Example: with a 300px item, offset -160 gives 160 > 150, so the index
            // plus one. Offset -100 keeps the first visible index.
            currentPosition.value = if (-it.offset > it.size / 2f)
                lazyListState.firstVisibleItemIndex + 1
            else lazyListState.firstVisibleItemIndex
            onPositionChanged?.invoke(currentPosition.value)
        }
    }

    onPositionFullyChanged?.let { listener ->
        LaunchedEffect(
            lazyListState.firstVisibleItemIndex,
            lazyListState.firstVisibleItemScrollOffset == 0
        ) {
            // Runs when the first visible index changes or the item becomes aligned, and reports
            // only if that item sits fully aligned.
            if (lazyListState.firstVisibleItemScrollOffset == 0) {
                listener.invoke(lazyListState.firstVisibleItemIndex)
            }
        }
    }

    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        LazyRow(
            state = lazyListState,
            flingBehavior = rememberSnapFlingBehavior(lazyListState)
        ) {
            elements.forEach { item ->
                item {
                    Box(
                        modifier = Modifier
                            .width(maxWidth - itemSpacing).padding(itemSpacing, 0.dp, 0.dp, 0.dp)
                    ) {
                        content(item)
                    }
                }
            }
            // A trailing spacer adds the same gap after the last page. Because it comes last, the
            // lazy indices of the pages still match the indices in elements.
            item {
                Spacer(modifier = Modifier.width(itemSpacing))
            }
        }
    }
}

@Preview
@Composable
private fun HorizontalPagerPreview() {
    Surface {
        // The preview shows seven integer pages with the default zero spacing.
        HorizontalPager(elements = listOf(1,2,3,4,5,6,7)) {
            Card(backgroundColor = Color.Yellow) {
                Text(text = it.toString(), modifier = Modifier.padding(8.dp))
            }
        }
    }
}
