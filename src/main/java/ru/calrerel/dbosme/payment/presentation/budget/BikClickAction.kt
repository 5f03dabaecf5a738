/*
 * Casts the Any receiver to BudgetPaymentViewModel and forwards each string to onBikClick.
 */
package ru.calrerel.dbosme.payment.presentation.budget

private class BikClickAction(
    private val receiver: Any,
) : (String) -> Unit {

    override fun invoke(value: String) {
        (receiver as BudgetPaymentViewModel).onBikClick(value)
    }
}
