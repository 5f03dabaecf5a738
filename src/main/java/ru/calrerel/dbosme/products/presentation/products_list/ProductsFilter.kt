/*
 * Shows product groups as clickable badges, either wrapped over several lines or in one
 * horizontally scrolling row. GroupFilter crossfades between the two layouts on isExpanded. In the
 * expanded layout every badge is drawn unselected. In the collapsed layout the badge at
 * columnItemIndex is highlighted, or the last badge once isScrolledToEnd is true, and the row
 * scrolls itself to that index. Any badge tap reports its index through scrollToItem, so the
 * caller owns the current group and passes it back as columnItemIndex.
 */
package ru.calrerel.dbosme.products.presentation.products_list

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowRow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.products.api.domain.model.ProductGroupEntity

/**
 * Duration in milliseconds shared by the crossfade, the size change and the alpha animation, so
 * all three finish together.
 */
private const val ANIMATE_DURATION = 500

private const val SCROLL_DELAY = 200L
/**
 * Used twice: as the start padding in dp and, converted to pixels, as the scroll offset of the
 * collapsed row.
 */
private const val PADDING_START = 20

/**
 * The lint suppression covers the coroutine launched from SideEffect in the collapsed branch.
 */
@SuppressLint("CoroutineCreationDuringComposition")
@Composable
fun GroupFilter(
    groups: List<ProductGroupEntity>,
    isExpanded: Boolean,
    columnItemIndex: Int,
    scrollToItem: (Int) -> Unit,
    isScrolledToEnd: Boolean,
) {
    // Remembered outside AnimatedContent, so the row's scroll position survives switching between
    // the two layouts.
    val rowState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // Pair of background and text colors of a badge
    @Composable
    fun Colors(isSelected: Boolean): Pair<Color, Color> = if (isSelected) {
        MaterialTheme.colors.colorNeutral100 to MaterialTheme.colors.colorNeutral800
    } else {
        MaterialTheme.colors.colorNeutral700 to MaterialTheme.colors.colorNeutral100
    }

    // Each call site keeps its own animated value, fading linearly from 0 to 1 or back over
    // ANIMATE_DURATION; the outgoing branch reads the new isExpanded and so also fades toward 0.
    @Composable
    fun Alpha(isVisible: Boolean): Float {
        val alpha by animateFloatAsState(
            targetValue = if (isVisible) 1f else 0f,
            animationSpec = tween(ANIMATE_DURATION, easing = LinearEasing),
            label = ""
        )

        return alpha
    }

    // Converts the 20 dp padding to whole pixels, truncating; at density 2.5 this gives 50 px.
    val scrollOffset = with(LocalDensity.current) { PADDING_START.dp.toPx() }.toInt()

    AnimatedContent(
        targetState = isExpanded,
        transitionSpec = {
            fadeIn(tween(ANIMATE_DURATION, easing = EaseIn)) togetherWith
                fadeOut(tween(ANIMATE_DURATION, easing = EaseOut)) using
                SizeTransform(clip = false) { _, _ ->
                    tween(ANIMATE_DURATION, easing = EaseInOut)
                }
        }
    ) {
        // The branch follows the AnimatedContent state rather than isExpanded, so old and new
        // layouts can be composed side by side during the transition.
        if (it) {
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = PADDING_START.dp)
                    .alpha(Alpha(isVisible = isExpanded)),
                mainAxisSpacing = 12.dp,
            ) {
                groups.forEachIndexed { index, item ->
                    Badge(
                        background = Colors(isSelected = false).first,
                        text = item.groupTitle,
                        textColor = Colors(isSelected = false).second,
                        onClick = { scrollToItem(index) }
                    )
                }
                Spacer(modifier = Modifier.height(20.dp))
            }
        } else {
            // SideEffect runs after every composition of this branch, so each recomposition
            // launches another delayed scroll.
            SideEffect {
                coroutineScope.launch {
                    // With 7 groups lastIndex is 6, so indices 5 and 6 scroll with +50 px and
                    // index 2 with -50 px; with one group the range is -1..0.
                    delay(SCROLL_DELAY)
                    // The last two items are scrolled with a positive offset, the others with a negative one
                    rowState.scrollToItem(
                        columnItemIndex,
                        if (columnItemIndex in groups.lastIndex - 1..groups.lastIndex) scrollOffset else -scrollOffset
                    )
                }
            }
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(Alpha(isVisible = !isExpanded)),
                contentPadding = PaddingValues(horizontal = PADDING_START.dp),
                horizontalArrangement = Arrangement.spacedBy(
                    12.dp
                ),

                state = rowState

            ) {
                groups.forEachIndexed { index, group ->
                    item {
                        // With columnItemIndex 2 and isScrolledToEnd false, only badge 2 is
                        // highlighted; once isScrolledToEnd is true, only the last badge is
                        // highlighted, whatever columnItemIndex is.
                        val isSelected =
                            (index == columnItemIndex && !isScrolledToEnd) || (index == groups.lastIndex && isScrolledToEnd)
                        Badge(
                            background = Colors(isSelected = isSelected)
                                .first,
                            text = group.groupTitle,
                            textColor = Colors(isSelected = isSelected).second,
                            onClick = { scrollToItem(index) }
                        )
                    }
                }
            }
        }
    }

    // Sits outside AnimatedContent, so this 4 dp gap is kept in both layouts and is laid out by
    // the caller's container.
    Spacer(modifier = Modifier.height(4.dp))
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun Badge(background: Color, text: String, textColor: Color, onClick: () -> Unit) {
    // The clickable Surface overload is the experimental Material API, hence the opt-in on Badge.
    Surface(
        onClick = onClick,
        shape = RoundedCornerShape(8.dp),
        color = background,
    ) {
        // Long titles stay on one line and end in an ellipsis instead of wrapping, so all badges
        // keep the same height.
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            color = textColor,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = MaterialTheme.typography.text_M_14_Regular
        )
    }
}

@Preview
@Composable
private fun ProductsFilterPreview() {
    Column {
        @Composable
        fun getGroup(isExpanded: Boolean, count: Int) {
            val groups = ArrayList<ProductGroupEntity>()
            for (index in 0 until count) {
                groups.add(ProductGroupEntity("groupTitle $index", null, emptyList(), null))
            }
            GroupFilter(
                groups = groups,
                isExpanded = isExpanded,
                columnItemIndex = 0,
                scrollToItem = {},
                isScrolledToEnd = false
            )
        }

        // Shows the collapsed row with 3 groups above the expanded layout with 7, split by a 32 dp
        // transparent divider.
        getGroup(false, 3)
        Divider(
            color = Color.Transparent,
            thickness = 32.dp
        )
        getGroup(true, 7)
    }
}
