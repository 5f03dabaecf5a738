/*
 * Converts a fixed 40 dp deposits item spacing into pixels for the current density.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

internal class DepositsTopSpacing(private val density: Density) : (Int) -> Int {
    /**
     * The index is ignored, so at density 3 every item gets 120 px.
     */
    override fun invoke(index: Int): Int {
        val verticalScrollItemsSpacing = 40.dp
        return with(density) { verticalScrollItemsSpacing.roundToPx() }
    }
}
