/*
 * Budget payment screens for analytics, numbered from 0 by value; each constant overrides
 * screenName with its own label.
 */
package ru.calrerel.dbosme.payment.presentation.budget.analytics

import ru.calrerel.dbosme.payment.presentation.common.analytics.IPaymentScreen

enum class BudgetPaymentScreen(override val value: Int) : IPaymentScreen {

    @Suppress("Unused")
    START_SCREEN(0) {
        override val screenName: String = "Платеж в бюджет 1"
    },

    PAYMENT_DETAILS(1) {
        override val screenName: String = "Платеж в бюджет 2"
    },
    ;
}
