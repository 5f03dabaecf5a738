/*
 * Passes strings no longer than limit; with limit 5, "abcde" passes and "abcdef" fails.
 */
package ru.calrerel.dbosme.payment.presentation.common.validator

class MaxLengthValidator(
    val limit: Int,
    override val message: String
) : ValidatorPayment<String> {

    override fun validate(value: String): Boolean {
        return value.length <= limit
    }
}
