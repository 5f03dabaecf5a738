/*
 * Returns the ValidationModel from validateUin for the given string; the Any receiver is cast on
 * each call and throws ClassCastException unless it is a BudgetPaymentViewModel.
 */
package ru.calrerel.dbosme.payment.presentation.budget

import ru.calrerel.dbosme.payment.presentation.common.validator.ValidationModel

private class ValidateUinAction(
    private val receiver: Any,
) : (String) -> ValidationModel {

    override fun invoke(value: String): ValidationModel =
        (receiver as BudgetPaymentViewModel).validateUin(value)
}
