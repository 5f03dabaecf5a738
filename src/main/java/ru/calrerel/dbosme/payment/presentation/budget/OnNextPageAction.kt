/*
 * Casts the Any receiver to BudgetPaymentViewModel and calls onNextPage with no arguments.
 */
package ru.calrerel.dbosme.payment.presentation.budget

private class OnNextPageAction(
    private val receiver: Any,
) : () -> Unit {

    override fun invoke() {
        (receiver as BudgetPaymentViewModel).onNextPage()
    }
}
