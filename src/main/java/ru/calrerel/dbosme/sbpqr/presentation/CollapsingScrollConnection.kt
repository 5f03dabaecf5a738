/*
 * Drives the shared m1 progress from scroll input: each pre-scroll moves it by f.p(available)/500,
 * and the stored value is always clamped to 0..1.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import androidx.compose.runtime.m1
import androidx.compose.ui.geometry.f
import androidx.compose.ui.input.nestedscroll.b

class CollapsingScrollConnection(
    private val collapsingProgress: m1
) : b {
    override fun onPreScroll(available: Long, source: Int): Long {
        // Example: progress 0.5 and f.p of 100 give 0.5 - 0.2 = 0.3, which is in range; from 0.1
        // the same input gives -0.1, so 0.0 is stored and f.b.c() is returned.
        val progressDelta = f.p(available) / 500
        val newProgress = (collapsingProgress.value as Number).toFloat() - progressDelta

        // The vertical scroll is consumed only while the progress stays within 0..1
        val consumed = if (newProgress in 0.0f..1.0f) {
            f.i(available, 0.0f, 0.0f, 2, null)
        } else {
            f.b.c()
        }

        collapsingProgress.value = newProgress.coerceIn(0.0f, 1.0f)

        return consumed
    }
}
