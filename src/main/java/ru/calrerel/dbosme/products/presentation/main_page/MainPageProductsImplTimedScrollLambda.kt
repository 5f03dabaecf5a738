/*
 * Per-frame callback for an animated scroll. On each frame it asks to scroll the gap between the
 * animation's current value and the distance consumed so far, then adds the amount actually
 * consumed to the shared running total.
 */
package ru.calrerel.dbosme.products.presentation.main_page

import androidx.compose.animation.core.AnimationScope
import androidx.compose.foundation.gestures.ScrollScope
import kotlin.jvm.internal.Ref

internal class MainPageProductsImplTimedScrollLambda(
    private val consumedScrollDistance: Ref.FloatRef,
    private val thisTimedScroll: ScrollScope
) : (AnimationScope<Float, *>) -> Unit {
    override fun invoke(animation: AnimationScope<Float, *>) {
        // Adding the returned amount rather than the requested one keeps the total accurate at an
        // edge. For example, with value 300, consumed 200 and scrollBy(100) returning 40, the
        // total becomes 240, and the next frame asks for value minus 240.
        consumedScrollDistance.element = consumedScrollDistance.element + thisTimedScroll.scrollBy(
            pixels = animation.value - consumedScrollDistance.element
        )
    }
}
