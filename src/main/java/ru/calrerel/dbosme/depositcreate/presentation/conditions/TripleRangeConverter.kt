/*
 * Converts a long amount to a float display position and back, splitting both scales into three
 * bands. Each band pairs one part of the amounts with one third of the display range and its own
 * rounding step. Both conversions test the third band first, then the second, then the first, and
 * throw for values outside all three.
 */
package ru.calrerel.dbosme.depositcreate.presentation.conditions

/**
 * Конвертер между фактическим и отображаемым диапазонами значений,
 * каждый из которых разбит на три поддиапазона.
 *
 * @param fullActualRange Полный доступный диапазон значений сумм взносов
 * @param fullDisplayRange Полный доступный диапозон в внутреннем диапозоне
 */
class TripleRangeConverter(
    fullActualRange: LongRange,
    fullDisplayRange: ClosedFloatingPointRange<Float>
) {

    private val firstRange: RangeHelper
    private val secondRange: RangeHelper
    private val thirdRange: RangeHelper

    /**
     * The band edges come from the constants, so fullActualRange sets only the outer ends. The
     * display thirds are computed from endInclusive only.
     */
    init {
        // `until` keeps the actual bands disjoint, so 10,000,000 falls only in the second band.
        firstRange = RangeHelper(
            fullActualRange.first until FIRST_RANGE_END,
            fullDisplayRange.start..fullDisplayRange.endInclusive / 3,
            FIRST_RANGE_ROUND_STEP
        )

        secondRange = RangeHelper(
            FIRST_RANGE_END until SECOND_RANGE_END,
            fullDisplayRange.endInclusive / 3..fullDisplayRange.endInclusive * 2 / 3,
            SECOND_RANGE_ROUND_STEP
        )

        thirdRange = RangeHelper(
            SECOND_RANGE_END..fullActualRange.last,
            fullDisplayRange.endInclusive * 2 / 3..fullDisplayRange.endInclusive,
            THIRD_RANGE_ROUND_STEP
        )
    }

    fun convertActualToDisplayValue(actual: Long): Float =
        when {
            actual in thirdRange.actualRange -> thirdRange.getDisplayValue(actual)
            actual in secondRange.actualRange -> secondRange.getDisplayValue(actual)
            actual in firstRange.actualRange -> firstRange.getDisplayValue(actual)
            else -> throw IllegalArgumentException("value [$actual] out of actual range")
        }


    fun convertDisplayToActualValue(display: Float): Long =
        when {
            // With display range 0..300, the value 100 lies in both the first (0..100) and second
            // (100..200) display ranges. Because higher bands are checked first, it maps through
            // the second band.
            thirdRange.displayRange.contains(display) -> thirdRange.getActualValue(display)
            secondRange.displayRange.contains(display) -> secondRange.getActualValue(display)
            firstRange.displayRange.contains(display) -> firstRange.getActualValue(display)
            else -> throw IllegalArgumentException("value [$display] out of display range")
        }

    companion object {
        /**
         * Each band's round step is ten times the previous one: 100,000, then 1,000,000, then
         * 10,000,000.
         */
        private const val FIRST_RANGE_END = 10_000_000L
        private const val FIRST_RANGE_ROUND_STEP = 100_000L

        private const val SECOND_RANGE_END = 100_000_000L
        private const val SECOND_RANGE_ROUND_STEP = 1_000_000L

        private const val THIRD_RANGE_ROUND_STEP = 10_000_000L
    }
}
