/*
 * Turns vertical nested scroll into a collapsing progress kept between 0 and 1, held in state
 * shared with the caller.
 */
package ru.calrerel.dbosme.import_1s.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

class DocsListCollapsingScrollConnection(
    private val collapsingProgress: MutableState<Float>
) : NestedScrollConnection {

    override fun onPreScroll(
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        // Vertical scroll is consumed while the progress stays within 0..1
        val deltaThreshold = available.y / 400
        val newOffset = collapsingProgress.value - deltaThreshold
        // A y of -40 moves progress from 0.5 to 0.6, so the y part is consumed. At 1.0 the same y
        // gives 1.1, so Offset.Zero is returned and progress stays at 1.
        val offset =
            if (newOffset in (0f..1f)) available.copy(x = 0f) else Offset.Zero
        // Clamping keeps the stored value inside 0..1 even when the delta overshoots.
        collapsingProgress.value = newOffset.coerceIn(0f, 1f)
        return offset
    }
}
