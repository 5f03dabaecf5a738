/*
 * Casts the Any receiver to BudgetPaymentViewModel on each call and then calls
 * onPayerRequisitesClick.
 */
package ru.calrerel.dbosme.payment.presentation.budget

private class PayerRequisitesClickAction(
    private val receiver: Any,
) : () -> Unit {

    override fun invoke() {
        (receiver as BudgetPaymentViewModel).onPayerRequisitesClick()
    }
}
