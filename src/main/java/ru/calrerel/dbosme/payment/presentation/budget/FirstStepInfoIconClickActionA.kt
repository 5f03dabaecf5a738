/*
 * Forwards the given FieldPayment to onInfoIconClick; the Any receiver is cast on every call and
 * throws ClassCastException unless it is a BudgetPaymentViewModel.
 */
package ru.calrerel.dbosme.payment.presentation.budget

import ru.calrerel.dbosme.payment.presentation.common.field.FieldPayment

private class FirstStepInfoIconClickActionA(
    private val receiver: Any,
) : (FieldPayment<*>) -> Unit {

    override fun invoke(field: FieldPayment<*>) {
        (receiver as BudgetPaymentViewModel).onInfoIconClick(field)
    }
}
