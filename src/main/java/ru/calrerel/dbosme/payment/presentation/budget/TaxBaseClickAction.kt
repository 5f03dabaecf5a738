/*
 * Forwards each string to onTaxBaseClick on the receiver, which is cast to BudgetPaymentViewModel
 * on every call.
 */
package ru.calrerel.dbosme.payment.presentation.budget

private class TaxBaseClickAction(
    private val receiver: Any,
) : (String) -> Unit {

    override fun invoke(value: String) {
        (receiver as BudgetPaymentViewModel).onTaxBaseClick(value)
    }
}
