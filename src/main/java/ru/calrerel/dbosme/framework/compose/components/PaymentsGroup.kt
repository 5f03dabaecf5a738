/*
 * Groups payment items under a title, with an optional currency and optional income and expense
 * totals.
 */
package ru.calrerel.dbosme.framework.compose.components

import java.math.BigDecimal
import ru.calrerel.dbosme.framework.base.CurrencyCode

interface PaymentsGroup {
    val currency: CurrencyCode?
    val title: String
    val incomeSum: BigDecimal?
    val expenseSum: BigDecimal?
    val items: List<PaymentListItem>
}
