/*
 * Budget payment analytics that forwards every common IPaymentMetrics call to the injected
 * commonMetrics and adds one event for the payment-priority info button.
 */
package ru.calrerel.dbosme.payment.presentation.budget.analytics

import ru.calrerel.dbosme.payment.presentation.common.analytics.ICommonPaymentMetrics
import ru.calrerel.dbosme.payment.presentation.common.analytics.IPaymentMetrics

class BudgetPaymentMetrics(commonMetrics: ICommonPaymentMetrics) : IBudgetPaymentMetrics,
    IPaymentMetrics<BudgetPaymentScreen> by commonMetrics {

    override fun onPaymentPriorityInfoClicked() {
        onInfoButtonClicked(BudgetPaymentScreen.PAYMENT_DETAILS, BudgetPaymentControlElement.PAYMENT_PRIORITY)
    }
}
