/*
 * Casts the Any receiver to BudgetPaymentViewModel on each call and then calls onSendPayment.
 */
package ru.calrerel.dbosme.payment.presentation.budget

private class OnSendPaymentAction(
    private val receiver: Any,
) : () -> Unit {

    override fun invoke() {
        (receiver as BudgetPaymentViewModel).onSendPayment()
    }
}
