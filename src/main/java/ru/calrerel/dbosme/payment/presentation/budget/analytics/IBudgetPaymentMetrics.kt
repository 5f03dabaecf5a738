/*
 * Analytics contract for budget payments: the common screen-typed events plus a payment-priority
 * info tap.
 */
package ru.calrerel.dbosme.payment.presentation.budget.analytics

import ru.calrerel.dbosme.payment.presentation.common.analytics.IPaymentMetrics

interface IBudgetPaymentMetrics : IPaymentMetrics<BudgetPaymentScreen> {

    // Нажатие на инфо "Очередность"
    fun onPaymentPriorityInfoClicked()
}
