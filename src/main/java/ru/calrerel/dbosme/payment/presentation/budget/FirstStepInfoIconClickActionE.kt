/*
 * Passes the given FieldPayment to onInfoIconClick; each invoke casts the Any receiver, and a
 * receiver that is not a BudgetPaymentViewModel throws ClassCastException.
 */
package ru.calrerel.dbosme.payment.presentation.budget

import ru.calrerel.dbosme.payment.presentation.common.field.FieldPayment

private class FirstStepInfoIconClickActionE(
    private val receiver: Any,
) : (FieldPayment<*>) -> Unit {

    override fun invoke(field: FieldPayment<*>) {
        (receiver as BudgetPaymentViewModel).onInfoIconClick(field)
    }
}
