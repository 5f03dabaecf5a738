/*
 * Maps between a slider position (display value) and an amount (actual value) by splitting the
 * full range into three linearly scaled pieces. Each piece is a RangeHelper with its own rounding
 * step. Both conversions test the pieces from the top down and throw IllegalArgumentException for
 * values outside all of them.
 */
package ru.calrerel.dbosme.credit.vkl_tranche.presentation

class TripleRangeConverter(
    fullDisplayRange: ClosedFloatingPointRange<Float>,
    thirdRangeStep: Long,
) {
    /**
     * Covers amounts from the full range start up to 999, shown over start..1000f and rounded to
     * multiples of 990 above the start.
     */
    private val firstRange = RangeHelper(
        actualRange = fullDisplayRange.start.toLong() until FIRST_RANGE_END,
        displayRange = fullDisplayRange.start..1_000f,
        scaleStep = FIRST_RANGE_ROUND_STEP
    )
    /**
     * A step of zero falls back to 1000, which also keeps the third piece from having zero width.
     */
    private val thirdRangeStepValue = if (thirdRangeStep == 0L) 1_000L else thirdRangeStep
    /**
     * Example: a full range of 0f..100000f with step 5000 gives 95000, so the third piece spans
     * exactly the last step.
     */
    private val secondRangeEnd = (fullDisplayRange.endInclusive - thirdRangeStepValue).toInt()
    private val secondRange = RangeHelper(
        actualRange = FIRST_RANGE_END until secondRangeEnd,
        displayRange = 1_000f..(fullDisplayRange.endInclusive - thirdRangeStepValue),
        scaleStep = SECOND_RANGE_ROUND_STEP
    )
    private val thirdRange = RangeHelper(
        actualRange = secondRangeEnd.toLong()..fullDisplayRange.endInclusive.toLong(),
        displayRange = secondRangeEnd.toFloat()..fullDisplayRange.endInclusive,
        scaleStep = thirdRangeStepValue
    )

    fun convertActualToDisplayValue(actual: Long): Float {
        // The third piece is checked first, so an amount equal to secondRangeEnd uses the third
        // piece's scale.
        return when (actual) {
            in thirdRange.actualRange -> thirdRange.getDisplayValue(actual)
            in secondRange.actualRange -> secondRange.getDisplayValue(actual)
            in firstRange.actualRange -> firstRange.getDisplayValue(actual)
            else -> throw IllegalArgumentException("value [$actual] out of actual range")
        }
    }

    fun convertDisplayToActualValue(display: Float): Long {
        return when {
            // With the example above, 98000f is 0.6 of the piece, or 3000, which rounds to one
            // step and gives 100000. 97000f rounds down to 95000.
            thirdRange.displayRange.contains(display) -> thirdRange.getActualValue(display)
            // The second piece is tested before the first, so 1000f, which lies in both display
            // ranges, maps through the second.
            secondRange.displayRange.contains(display) -> secondRange.getActualValue(display)
            firstRange.displayRange.contains(display) -> firstRange.getActualValue(display)
            else -> throw IllegalArgumentException("value [$display] out of display range")
        }
    }

    companion object {
        private const val FIRST_RANGE_END = 1_000L
        private const val FIRST_RANGE_ROUND_STEP = 990L
        private const val SECOND_RANGE_ROUND_STEP = 1_000L
    }
}
