/*
 * Converts linearly between a float display range and a long actual range. On the way to the
 * actual value it snaps the result to a fixed step counted from the start of the actual range, not
 * from zero.
 */
package ru.calrerel.dbosme.credit.vkl_tranche.presentation

import kotlin.math.roundToLong

internal class RangeHelper(
    val actualRange: LongRange,
    val displayRange: ClosedFloatingPointRange<Float>,
    private val scaleStep: Long,
) {
    /**
     * Uses last minus first, so for a range built with until the size is one less than its element
     * count.
     */
    private val actualRangeSize = actualRange.last - actualRange.first
    private val displayRangeSize = displayRange.endInclusive - displayRange.start

    /**
     * [displayRange] - [actualRange]
     * **displayedValue** - **actualValue**
     *
     * [value] * [actualRangeSize] -> [actualRange]
     *
     * ([displayValue] - [displayRange.start]) / [displayRangeSize] == [value]
     */
    fun getActualValue(displayValue: Float): Long {
        val value = (displayValue - displayRange.start) / displayRangeSize
        val actualValue = actualRangeSize * value
        // Example: actual 0..10000, display 0f..1f, step 1000. A display value of 0.37 gives 3700,
        // which is 3.7 steps and rounds to 4, so the result is 4000.
        val roundedTo = scaleStep * actualValue.div(scaleStep.toFloat()).roundToLong()
        return actualRange.first + roundedTo
    }

    /**
     * [actualRange] - [displayRange]
     * **actualValue** - **displayedValue**
     *
     * [value] * [displayRangeSize] -> [displayRange]
     *
     * ([actualValue] - [actualRange.first]) / [actualRangeSize] == [value]
     */
    fun getDisplayValue(actualValue: Long): Float {
        // This inverse mapping does no rounding, so 4000 returns 0.4f. Values outside actualRange
        // extrapolate past displayRange.
        val value = (actualValue - actualRange.first).toFloat() / actualRangeSize
        return displayRange.start + displayRangeSize * value
    }
}
