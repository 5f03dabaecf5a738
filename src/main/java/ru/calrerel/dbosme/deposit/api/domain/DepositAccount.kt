/*
 * Read-only view of an account tied to a deposit, tagged with its DepositAccountType role
 * alongside currency and amount.
 */
package ru.calrerel.dbosme.deposit.api.domain

import java.math.BigDecimal

import ru.calrerel.dbosme.framework.base.CurrencyCode

interface DepositAccount {
    val accountNumber: String
    val cur: CurrencyCode
    val depAccountType: DepositAccountType
    val amount: BigDecimal
    val typeTitle: String
}
