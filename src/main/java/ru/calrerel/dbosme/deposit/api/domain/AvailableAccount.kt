/*
 * Read-only view of an account listed as available, with its currency, amount and type title.
 */
package ru.calrerel.dbosme.deposit.api.domain

import java.math.BigDecimal

import ru.calrerel.dbosme.framework.base.CurrencyCode

interface AvailableAccount {
    val accountNumber: String
    val cur: CurrencyCode
    val amount: BigDecimal
    val typeTitle: String
}
