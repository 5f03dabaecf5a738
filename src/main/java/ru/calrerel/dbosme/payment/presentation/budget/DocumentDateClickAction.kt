/*
 * Passes each SingleDate to onDocumentDateClick; the receiver is typed Any, so any receiver other
 * than BudgetPaymentViewModel throws ClassCastException on invoke.
 */
package ru.calrerel.dbosme.payment.presentation.budget

import ru.calrerel.dbosme.framework.compose.components.date.SingleDate

private class DocumentDateClickAction(
    private val receiver: Any,
) : (SingleDate) -> Unit {

    override fun invoke(date: SingleDate) {
        (receiver as BudgetPaymentViewModel).onDocumentDateClick(date)
    }
}
