/*
 * Slides between composable pages when a target value changes: the page for the new value enters
 * from one side while the old page leaves from the other. Each known value keeps an item that
 * renders its content in a horizontally translated Box. All items share one transition driven by a
 * transition state. The list is rebuilt when the target changes. Once the animation settles, it is
 * pruned to the current target.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateOffset
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer

internal const val ANIMATION_DURATION = 200
/**
 * Distance in pixels that a non-target page sits from centre; only the x component is applied.
 */
internal const val ANIMATION_OFFSET = 1000f

@Composable
fun <T : Any> CrossSlide(
    targetState: T,
    modifier: Modifier = Modifier,
    animationSpec: FiniteAnimationSpec<Offset> = tween(durationMillis = ANIMATION_DURATION),
    reverseAnimation: Boolean = false,
    content: @Composable (T) -> Unit,
) {
    // A value of -1 mirrors the direction, so new pages enter from the left and old ones leave to
    // the right.
    val multiplier: Int = if (reverseAnimation) -1 else 1
    val items = remember { mutableStateListOf<SlideInOutAnimationState<T>>() }

    val transitionState = remember { MutableTransitionState(targetState) }
    // The comparison is made before the target is overwritten, so it is true only on the
    // recomposition that brings a new value.
    val hasChanged = !(targetState == transitionState.targetState)
    transitionState.targetState = targetState
    val transition = updateTransition(transitionState, label = null)

    // The list is empty on the first composition, so the initial value still gets an item.
    if (hasChanged || items.isEmpty()) {
        // Earlier keys keep their order and a new target goes last, so it draws on top; a value
        // already in the list is not added twice.
        val keys = arrayListOf<T>().apply {
            addAll(items.map { it.key })
            if (!contains(targetState))
                add(targetState)
        }
        items.clear()

        keys.forEach { key ->
            items.add(
                SlideInOutAnimationState(
                    key = key,
                    content = {
                        val x by transition.animateOffset(
                            transitionSpec = { animationSpec },
                            label = ""
                        ) {
                            if (it == key) Offset(0f, 0f)
                            else Offset(ANIMATION_OFFSET, ANIMATION_OFFSET)
                        }
                        Box(
                            modifier = modifier
                                .graphicsLayer {
                                    // Incoming key: x goes 1000→0, so translation goes +1000→0.
                                    // Outgoing key: x goes 0→1000, so translation goes 0→-1000.
                                    translationX = multiplier * if (transition.targetState == key) {
                                        x.x
                                    } else {
                                        -x.x
                                    }
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            content(key)
                        }
                    }
                )
            )
        }
    } else if (transitionState.currentState == transitionState.targetState) {
        // Animation finished: drop every item except the current target
        items.removeAll { it.key != transitionState.targetState }
    }

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        items.forEach {
            // Keying by value lets each page keep its animation state across list rebuilds.
            key(it.key) {
                it.content()
            }
        }
    }
}
