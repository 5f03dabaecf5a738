/*
 * Casts the Any receiver to BudgetPaymentViewModel and forwards each string to onInnClick.
 */
package ru.calrerel.dbosme.payment.presentation.budget

private class InnClickAction(
    private val receiver: Any,
) : (String) -> Unit {

    override fun invoke(value: String) {
        (receiver as BudgetPaymentViewModel).onInnClick(value)
    }
}
