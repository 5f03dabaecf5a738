/*
 * Maps slider positions in a Float display range to Long values in the actual range, and back,
 * linearly. Values on the actual side are snapped to multiples of scaleStep counted from the range
 * start.
 */
package ru.calrerel.dbosme.depositcreate.presentation.conditions

import kotlin.math.roundToLong

internal class RangeHelper(
    val actualRange: LongRange,
    val displayRange: ClosedFloatingPointRange<Float>,
    private val scaleStep: Long,
) {
    private val actualRangeSize: Long = actualRange.last - actualRange.first
    private val displayRangeSize: Float = displayRange.endInclusive - displayRange.start

    /**
     * Example with actual 0..1000000, display 0..100 and step 1000: a displayValue of 33.3 gives
     * progress 0.333, which is 333 steps, so 333000 is returned. A zero-size display range or a
     * zero step gives NaN, and roundToLong throws on NaN.
     */
    fun getActualValue(displayValue: Float): Long {
        val displayProgress = (displayValue - displayRange.start) / displayRangeSize
        return (actualRangeSize * displayProgress / scaleStep).roundToLong() * scaleStep +
                actualRange.first
    }

    /**
     * This is the inverse mapping but without snapping, so 333000 maps back to 33.3; a zero-size
     * actual range gives a non-finite result.
     */
    fun getDisplayValue(actualValue: Long): Float {
        return displayRangeSize * ((actualValue - actualRange.first).toFloat() /
                actualRangeSize) + displayRange.start
    }
}
