/*
 * Maps a TaxType to a calculator bound to the given sum: the IN types get TaxInner, the OVER types
 * get TaxOver, and every other type yields null.
 */
package ru.calrerel.dbosme.paymentcreate.api.presentation.utils

import java.math.BigDecimal

import ru.calrerel.dbosme.paymentcreate.api.presentation.TaxType

object TaxCalculatorFactory {

    fun createTaxCalculator(type: TaxType, sum: BigDecimal): TaxCalculator? {
        return when(type){
            TaxType.TEN_IN,
            TaxType.EIGHTEEN_IN,
            TaxType.TWENTY_IN -> TaxInner(sum, type.percent!!)
            TaxType.TEN_OVER,
            TaxType.EIGHTEEN_OVER,
            TaxType.TWENTY_OVER -> TaxOver(sum, type.percent!!)
            else -> null
        }
    }

}
