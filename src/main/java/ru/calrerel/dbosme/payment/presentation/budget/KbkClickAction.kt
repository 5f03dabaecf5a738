/*
 * Casts the Any receiver to BudgetPaymentViewModel and forwards each string to onKbkClick.
 */
package ru.calrerel.dbosme.payment.presentation.budget

private class KbkClickAction(
    private val receiver: Any,
) : (String) -> Unit {

    override fun invoke(value: String) {
        (receiver as BudgetPaymentViewModel).onKbkClick(value)
    }
}
