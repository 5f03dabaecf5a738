/*
 * Hands the given FieldPayment to onInfoIconClick, casting the Any receiver to
 * BudgetPaymentViewModel each time, so any other receiver throws ClassCastException.
 */
package ru.calrerel.dbosme.payment.presentation.budget

import ru.calrerel.dbosme.payment.presentation.common.field.FieldPayment

private class FirstStepInfoIconClickActionB(
    private val receiver: Any,
) : (FieldPayment<*>) -> Unit {

    override fun invoke(field: FieldPayment<*>) {
        (receiver as BudgetPaymentViewModel).onInfoIconClick(field)
    }
}
