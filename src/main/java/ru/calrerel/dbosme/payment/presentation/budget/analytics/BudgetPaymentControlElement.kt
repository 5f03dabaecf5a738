/*
 * Enumerates controls on budget payment screens, each carrying its analytics label as the
 * PayloadEnum value.
 */
package ru.calrerel.dbosme.payment.presentation.budget.analytics

import ru.calrerel.dbosme.types.PayloadEnum

/**
 * Элементы управления экранов бюджетного платежа.
 */
enum class BudgetPaymentControlElement(
    override val value: String,
) : PayloadEnum<String> {
    PAYMENT_PRIORITY("Очередность"),
}
