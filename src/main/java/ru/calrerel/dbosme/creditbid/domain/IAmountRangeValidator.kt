/*
 * Abstraction for checking that an amount lies within allowed bounds.
 */
package ru.calrerel.dbosme.creditbid.domain

import java.math.BigDecimal

interface IAmountRangeValidator {
    fun containsInRange(value: BigDecimal): Boolean
}
