/*
 * Contract for tax calculators: a base amount and its tax.
 */
package ru.calrerel.dbosme.paymentcreate.api.presentation.utils

import java.math.BigDecimal

interface TaxCalculator {

    fun getInitialValueFromTotal(): BigDecimal

    fun getTax(): BigDecimal

}
