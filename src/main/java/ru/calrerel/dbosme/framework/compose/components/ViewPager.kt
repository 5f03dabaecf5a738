/*
 * Shows a segmented tab selector above a horizontally scrolling pager that holds one full-width
 * page per element. ViewPager works out the selected page from the scroll position each time it
 * recomposes, and it reports changes through onPositionChanged. Tapping a segment runs that
 * element's title callback and animates the list to the matching page. The selector, the pager and
 * the snap fling behaviour all work on one LazyListState, so they stay in step. The fling
 * behaviour makes every fling stop on a page edge.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.calculateTargetValue
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.colorPagerBackground
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_S_16_Regular

@Composable
fun ContentSelector(
    titles: List<Int>,
    selectedPosition: Int,
    onElementSelected: (Int) -> Unit,
    horizontalPadding: Dp,
    modifier: Modifier = Modifier
) {
    // One animated colour per title, built in index order so colorsList[index] matches the segment
    // at the same index. The selected segment animates towards colorNeutral800 and the others
    // towards the pager background colour.
    val colorsList = mutableListOf<State<Color>>()
    for (i in titles.indices) {
        colorsList.add(
            animateColorAsState(
                if (selectedPosition == i) MaterialTheme.colors.colorNeutral800
                else MaterialTheme.colors.colorPagerBackground
            )
        )
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding, vertical = 8.dp)
            .background(
                color = MaterialTheme.colors.colorPagerBackground,
                shape = RoundedCornerShape(6.dp)
            )
            .height(32.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each segment gets weight 1/titles.size, so with three titles each takes a third of the
        // row. The clickable has no indication, so a tap shows no ripple and only calls
        // onElementSelected with the segment index.
        titles.forEachIndexed { index, title ->
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(2.dp)
                    .background(
                        color = colorsList[index].value,
                        shape = RoundedCornerShape(5.dp)
                    )
                    .weight(1f / titles.size)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) { onElementSelected(index) }
            ) {
                Text(
                    text = stringResource(title),
                    modifier = Modifier.align(Alignment.Center),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.text_M_14_Regular
                )
            }
        }
    }
}


@Composable
fun ColumnScope.ViewPager(
    modifier: Modifier,
    elements: List<ViewPagerElement>,
    selectorHorizontalPadding: Dp = 20.dp,
    contentTopPadding: Dp = 24.dp,
    position: Int = 0,
    onPositionChanged: ((Int) -> Unit)? = null,
) {
    var selectedPosition by remember { mutableStateOf(position) }
    // The list opens with the page at selectedPosition as its first visible item.
    val lazyListState = rememberLazyListState(selectedPosition)
    val coroutineScope = rememberCoroutineScope()

    //проверяем сколько % списка пролистнул пользователь. Если больше 50% показываем элемент списка справа, слева
    lazyListState.layoutInfo.visibleItemsInfo.firstOrNull()?.let {
        // The first visible item's offset is zero or negative once it is scrolled past its start,
        // so negating it gives the pixels scrolled into that item. For example, a 1000 px item at
        // offset -600 gives 600, which is more than 500, so the next index is selected.
        val currentOffset = -it.offset
        val percentViewed = when {
            currentOffset <= (it.size / 2f) -> lazyListState.firstVisibleItemIndex
            else -> lazyListState.firstVisibleItemIndex + 1
        }
        // This is set during composition from layoutInfo, so it updates as the list scrolls and
        // recomposes.
        selectedPosition = percentViewed

        // Keyed on selectedPosition, so the callback runs on first composition and then once each
        // time the computed page changes, not on every scroll frame.
        LaunchedEffect(selectedPosition) {
            onPositionChanged?.invoke(selectedPosition)
        }
    }

    // Titles keep the order of elements, so a segment index is also the item index in the LazyRow.
    val titles = elements.map { it.titleResId }

    // The click handler does not set selectedPosition itself; the highlight moves once the
    // animated scroll changes which item is first visible.
    ContentSelector(
        titles = titles,
        selectedPosition = selectedPosition,
        onElementSelected = {
            elements[it].onTitleClickedCallback?.invoke()
            coroutineScope.launch { lazyListState.animateScrollToItem(it) }
        },
        horizontalPadding = selectorHorizontalPadding,
        modifier = modifier
    )
    ContentPager(
        modifier = modifier
            .padding(top = contentTopPadding)
            .fillMaxWidth(),
        lazyListState = lazyListState,
        contentElements = elements.map { element -> element.content },
    )
}

@Composable
private fun ContentPager(
    modifier: Modifier,
    contentElements: List<@Composable () -> Unit>,
    lazyListState: LazyListState,
) {
    // BoxWithConstraints gives maxWidth, and each page is sized to it so exactly one page fills
    // the viewport.
    BoxWithConstraints(modifier = modifier) {
        LazyRow(
            modifier = Modifier
                .fillMaxSize(),
            state = lazyListState,
            flingBehavior = rememberSnapFlingBehavior(lazyListState)
        ) {
            // One item per element with no keys, so item index equals element index, which the
            // selector relies on.
            contentElements.forEach {
                item {
                    Box(modifier = Modifier.width(maxWidth)) {
                        it()
                    }
                }
            }
        }
    }
}

@Composable
@Preview
private fun ViewPagerPreview() {
    // A three-page preview; only the first page's text has a fixed size.
    Surface(color = Color.White, content = {
        Column() {
            ViewPager(
                modifier = Modifier,
                elements = listOf(
                    ViewPagerElement(R.string.buy, content = {
                        Text(modifier = Modifier.size(200.dp), text = "first", color = Color.Red, style = MaterialTheme.typography.text_S_16_Regular)
                    }),
                    ViewPagerElement(R.string.sell, content = {
                        Text(text = "second", color = Color.Green, style = MaterialTheme.typography.text_S_16_Regular)
                    }),
                    ViewPagerElement(R.string.sell, content = {
                        Text(text = "thirs", color = Color.Black, style = MaterialTheme.typography.text_S_16_Regular)
                    }),
                ),
                position = 0,
                onPositionChanged = {

                }
            )
        }
    })
}


@Composable
fun rememberSnapFlingBehavior(
    lazyListState: LazyListState
): FlingBehavior {
    // The decay spec predicts where the fling would come to rest on its own, and that prediction
    // picks the snap direction.
    val decayAnimationSpec = rememberSplineBasedDecay<Float>()
    return remember {
        object : FlingBehavior {
            override suspend fun ScrollScope.performFling(
                initialVelocity: Float
            ): Float {
                // first() throws if no item is visible, so a fling needs a laid-out, non-empty
                // list.
                val visibleItem = lazyListState.layoutInfo.visibleItemsInfo.first()
                val currentOffset = -visibleItem.offset
                // The predicted resting offset divided by the item size gives how far into the
                // item the fling would stop. If it stops less than halfway, the list scrolls back
                // to the item's start; otherwise it goes on to the next item's start. With size
                // 1000 and currentOffset 300, a prediction of 400 gives 0.6 > 0.5 and a target of
                // -300. A prediction of 700 gives 0.3 and a target of 700.
                val targetOffset = if (1 - decayAnimationSpec.calculateTargetValue(
                        currentOffset.toFloat(),
                        initialVelocity
                    ) / visibleItem.size > 0.5f
                ) {
                    -currentOffset.toFloat()
                } else {
                    visibleItem.size - currentOffset.toFloat()
                }

                // prev holds the total pixels consumed so far, so each animation frame scrolls
                // only the new increment.
                var prev = 0f
                Animatable(initialValue = 0f).animateTo(
                    targetOffset,
                    initialVelocity = initialVelocity
                ) {
                    val delta = value - prev
                    // scrollBy returns what was actually consumed, which can be less than delta at
                    // a list edge. Only that amount is added to prev.
                    val consumed = scrollBy(delta)

                    prev += consumed
                }

                // Scrolls any remaining shortfall once the animation ends. This check only applies
                // to a forward (positive) target; a backward target that falls short is left as
                // is.
                if (prev < targetOffset) {
                    scrollBy(targetOffset - prev)
                }

                // Returns zero, so no velocity is left over for the caller.
                return 0f
            }
        }
    }
}
