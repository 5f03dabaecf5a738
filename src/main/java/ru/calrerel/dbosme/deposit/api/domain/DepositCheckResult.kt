/*
 * Limits for a deposit operation: minimum and maximum sums to add or return, each with its own
 * currency, plus the deposit's accounts and the available ones.
 */
package ru.calrerel.dbosme.deposit.api.domain

import java.math.BigDecimal

import ru.calrerel.dbosme.framework.base.CurrencyCode

interface DepositCheckResult {
    val information: String
    val maxSumAdd: BigDecimal
    val maxSumAddCur: CurrencyCode
    val maxSumRet: BigDecimal
    val maxSumRetCur: CurrencyCode
    val minSumAdd: BigDecimal
    val minSumAddCur: CurrencyCode
    val minSumRet: BigDecimal
    val minSumRetCur: CurrencyCode
    val depAccounts: List<DepositAccount>
    val availableAccounts: List<AvailableAccount>
    /**
     * Date bounds are plain strings, so no date format is checked here.
     */
    val minDateRet: String
    val maxDateRet: String
    val minDateAdd: String
    val maxDateAdd: String
}
