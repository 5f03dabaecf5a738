/*
 * Returns the ValidationModel from validateKpp for the given string; the Any receiver is cast on
 * each call and throws ClassCastException unless it is a BudgetPaymentViewModel.
 */
package ru.calrerel.dbosme.payment.presentation.budget

import ru.calrerel.dbosme.payment.presentation.common.validator.ValidationModel

private class ValidateKppAction(
    private val receiver: Any,
) : (String) -> ValidationModel {

    override fun invoke(value: String): ValidationModel =
        (receiver as BudgetPaymentViewModel).validateKpp(value)
}
