/*
 * Forwards the AccountFieldData it receives to onSelectDebitAccountClick; the receiver is held as
 * Any and cast to BudgetPaymentViewModel on every invoke, so a receiver of any other type throws
 * ClassCastException.
 */
package ru.calrerel.dbosme.payment.presentation.budget

import ru.calrerel.dbosme.payment.presentation.common.field.SelectAccountFieldPayment

private class SelectDebitAccountAction(
    private val receiver: Any,
) : (SelectAccountFieldPayment.AccountFieldData) -> Unit {

    override fun invoke(data: SelectAccountFieldPayment.AccountFieldData) {
        (receiver as BudgetPaymentViewModel).onSelectDebitAccountClick(data)
    }
}
