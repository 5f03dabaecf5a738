/*
 * Inclusive range check for amounts.
 */
package ru.calrerel.dbosme.creditbid.domain

import android.util.Range
import java.math.BigDecimal

class AmountRangeValidator(startRange: BigDecimal, endRange: BigDecimal) : IAmountRangeValidator {

    private val amountRange: Range<BigDecimal> = Range(startRange, endRange)

    override fun containsInRange(value: BigDecimal): Boolean {
        // clamp returns the value when it is inside, else a bound: with 1000..5000, 6000 clamps to
        // 5000, giving false.
        return amountRange.clamp(value) == value
    }


}
