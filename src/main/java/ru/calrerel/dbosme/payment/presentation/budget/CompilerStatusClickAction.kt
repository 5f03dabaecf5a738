/*
 * Forwards each string to onCompilerStatusClick on the receiver, which is cast to
 * BudgetPaymentViewModel every call.
 */
package ru.calrerel.dbosme.payment.presentation.budget

private class CompilerStatusClickAction(
    private val receiver: Any,
) : (String) -> Unit {

    override fun invoke(value: String) {
        (receiver as BudgetPaymentViewModel).onCompilerStatusClick(value)
    }
}
