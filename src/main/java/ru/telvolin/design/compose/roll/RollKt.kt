/*
 * Draws a vertical, wrap-around picker. Dragging adds to a pixel offset, and that offset is turned
 * into a selected index relative to startIndex. Each change of the index is reported through
 * onValueChange and animated as a slide of the whole seven-row window. Rows are read through
 * getCyclicItem, so any index, negative or past the end, maps to an item. TwoSlotLayout stacks a
 * rounded highlight surface behind the rows.
 */
package ru.telvolin.design.compose.roll

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.with
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.telvolin.design.compose.DesignThemes
import kotlin.math.abs

/**
 * Both slots are centred in one Box; background is emitted first, so content is drawn over it.
 */
@Composable
fun TwoSlotLayout(content: @Composable () -> Unit, background: @Composable () -> Unit) {
    Box(contentAlignment = Alignment.Center) {
        background()
        content()
    }
}

/**
 * The selection is derived rather than stored: startIndex fixes the item shown with no drag, and
 * moving startIndex shifts the selection by the same amount.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
public fun <T : Any?> RollPicker(
    modifier: Modifier = Modifier,
    items: Array<T>,
    startIndex: Int,
    formatter: (T) -> String = ItemFormatter,
    onValueChange: (T) -> Unit,
    shape: Shape = RoundedCornerShape(6.dp)
) {
    // Kept as state so AnimatedContent and LaunchedEffect key off it; it is reassigned from
    // dragOffset on every composition before it is read.
    var selectedIndex by remember { mutableStateOf(0) }
    // Total vertical drag in pixels; the shown code only adds to it, so the index can run far
    // outside the array and relies on getCyclicItem to wrap.
    var dragOffset by remember { mutableStateOf(0f) }

    // One step is 28dp in pixels, the centre row's text height. At density 2.0 that is 56px:
    // startIndex 3 with a 84px upward drag (offset -84) gives 3 + 1.5 = 4.5, truncated to 4.
    val itemHeight = with(LocalDensity.current) { 28.dp.toPx() }

    // Very stiff springs make the fades finish almost at once; 0.025f is the start alpha of the
    // fade-in and the end alpha of the fade-out.
    val enterTransition = fadeIn(spring(stiffness = 10000f), 0.025f)
    val exitTransition = fadeOut(spring(stiffness = 10000f), 0.025f)

    // Every row height dragged shifts the selection by one item
    selectedIndex = (startIndex - (dragOffset / itemHeight)).toInt()

    // Reports the selected item once each time the selection changes.
    LaunchedEffect(selectedIndex) {
        // The index may be negative or beyond the array here; getCyclicItem maps it to an item
        // first.
        onValueChange(items.getCyclicItem(selectedIndex))
    }

    // Dragging down gives positive deltas, which grow dragOffset and lower the selected index.
    val dragState = rememberDraggableState { delta ->
        dragOffset += delta
    }

    // The whole 160 by 172dp column is the drag target, not only the highlighted row.
    Column(
    modifier = modifier
    .size(160.dp, 172.dp)
    .draggable(state = dragState, orientation = Orientation.Vertical),
    horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // When the index grows, the new window slides in from below by a seventh of its height
        // while the old one leaves upward; otherwise the directions flip, and SizeTransform clips
        // both. The 40dp surface behind is raised 4dp.
        TwoSlotLayout(content = {
            AnimatedContent(
                targetState = selectedIndex,
                transitionSpec = {

                    if (targetState > initialState)
                        (slideInVertically(initialOffsetY = { it / 7 }) + enterTransition with
                            slideOutVertically(targetOffsetY = { -it / 7 }) + exitTransition) using SizeTransform(clip = true)
                    else
                        (slideInVertically(initialOffsetY = { -it / 7 }) + enterTransition with
                            slideOutVertically(targetOffsetY = { it / 7 }) + exitTransition) using SizeTransform(clip = true)
                },
                ) { selectedIndex ->
                Column {
                    // The lambda's selectedIndex shadows the outer state, so during a transition
                    // the outgoing and incoming copies each draw rows around their own index, from
                    // three above to three below.
                    Text(
                        formatter(items.getCyclicItem(selectedIndex - 3)),
                        modifier = Modifier.size(160.dp, 16.dp).alpha(0.5f),
                        color = DesignThemes.colors.textSecondary,
                        textAlign = TextAlign.Center,
                        style = DesignThemes.typography.caption.mediumCompact
                    )

                    Text(
                        formatter(items.getCyclicItem(selectedIndex - 2)),
                        modifier = Modifier.size(160.dp, 20.dp).alpha(0.7f),
                        color = DesignThemes.colors.textSecondary,
                        textAlign = TextAlign.Center,
                        style = DesignThemes.typography.p3.regular
                    )

                    Text(
                        formatter(items.getCyclicItem(selectedIndex - 1)),
                        modifier = Modifier.padding(bottom = 4.dp).size(160.dp, 24.dp),
                        color = DesignThemes.colors.textSecondary,
                        textAlign = TextAlign.Center,
                        style = DesignThemes.typography.p1.medium
                    )

                    // Only this row uses the primary colour and the largest style; 28dp plus 6dp
                    // padding on each side equals the surface's 40dp height.
                    Text(
                        formatter(items.getCyclicItem(selectedIndex)),
                        modifier = Modifier.padding(vertical = 6.dp).size(160.dp, 28.dp),
                        color = DesignThemes.colors.textPrimary,
                        textAlign = TextAlign.Center,
                        style = DesignThemes.typography.h2.bold
                    )
                    Text(
                        formatter(items.getCyclicItem(selectedIndex + 1)),
                        modifier = Modifier.padding(top = 4.dp).size(160.dp, 24.dp),
                        color = DesignThemes.colors.textSecondary,
                        textAlign = TextAlign.Center,
                        style = DesignThemes.typography.p1.medium
                    )

                    Text(
                        formatter(items.getCyclicItem(selectedIndex + 2)),
                        modifier = Modifier.alpha(0.7f).size(160.dp, 20.dp),
                        color = DesignThemes.colors.textSecondary,
                        textAlign = TextAlign.Center,
                        style = DesignThemes.typography.p3.regular
                    )

                    Text(
                        formatter(items.getCyclicItem(selectedIndex + 3)),
                        modifier = Modifier.alpha(0.5f).size(160.dp, 60.dp),
                        color = DesignThemes.colors.textSecondary,
                        textAlign = TextAlign.Center,
                        style = DesignThemes.typography.caption.mediumCompact
                    )
                }

            }
        }, background = {
            Surface(modifier = Modifier.offset(y = -4.dp).size(160.dp, 40.dp), shape = shape,
                color = DesignThemes.colors.backgroundSecondary) { }
        })
    }
}

// Wraps the index around the array in both directions
public fun <T> Array<T>.getCyclicItem(selectedIndex: Int): T {

    // Past the end the remainder wraps forward: with size 5, index 7 gives 7 % 5 = 2.
    return if(selectedIndex > lastIndex) {
        this[selectedIndex % size]
    } else if(selectedIndex < 0) {
        // Below zero the position is counted back from the end: with size 5, index -2 and index -7
        // both give 5 - 2 = 3, while exact multiples such as -5 map to 0 rather than to index 5.
        this[if(abs(selectedIndex)%size == 0) 0 else (size-abs(selectedIndex)%size)]
    } else {
        this[selectedIndex]
    }
}
