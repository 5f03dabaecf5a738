/*
 * Extracts the tax already contained in sum at the given percent, and returns sum itself as the
 * base value.
 */
package ru.calrerel.dbosme.paymentcreate.api.presentation.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Расчет налога в сумме заказ входит
 * */
class TaxInner(val sum: BigDecimal, private val percent: Int): TaxCalculator  {

    override fun getInitialValueFromTotal(): BigDecimal {
        return sum
    }

    override fun getTax(): BigDecimal {
        val per = BigDecimal(percent)
        var returnedVal = sum.multiply(per).divide(BigDecimal(100).add(per), 2, RoundingMode.HALF_UP)
        // A multiple of ten drops its decimals, so 20.00 becomes 20, while 18.33 stays as it is.
        if (returnedVal.remainder(BigDecimal.TEN) == "0.00".toBigDecimal())
            returnedVal = returnedVal.setScale(0, RoundingMode.HALF_UP)

        return returnedVal
    }

}
