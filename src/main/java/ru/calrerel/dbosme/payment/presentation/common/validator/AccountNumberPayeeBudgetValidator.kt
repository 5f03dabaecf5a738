/*
 * Accepts strings of at least 20 characters, except exactly twenty zeros; longer all-zero strings
 * still pass.
 */
package ru.calrerel.dbosme.payment.presentation.common.validator

internal class AccountNumberPayeeBudgetValidator(override val message: String) : ValidatorPayment<String> {

    override fun validate(value: String): Boolean =
        value.length >= 20 && (value.length != 20 || value != "00000000000000000000")
}
