/*
 * Computes the tax charged on top of sum at the given percent, and the base a total would have had
 * before such a tax.
 */
package ru.calrerel.dbosme.paymentcreate.api.presentation.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Расчет налога в сумме заказ не входит
 */

class TaxOver(val sum: BigDecimal, private val percent: Int): TaxCalculator {

    override fun getInitialValueFromTotal(): BigDecimal {
        // For example, 120 at 20% gives 12000/120 = 100.00, rounded half up to two places.
        return sum.multiply(BigDecimal(100)).divide(BigDecimal(100 + percent), 2,
                RoundingMode.HALF_UP)
    }

    override fun getTax(): BigDecimal {
        var returnedVal = sum.multiply(BigDecimal(percent)).divide(BigDecimal(100),
                2, RoundingMode.HALF_UP)
        if (returnedVal.remainder(BigDecimal.TEN) == "0.00".toBigDecimal())
            returnedVal = returnedVal.setScale(0, RoundingMode.HALF_UP)

        return returnedVal
    }
}
