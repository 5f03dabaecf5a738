/*
 * Accepts any string of nine or more characters, without checking what the characters are.
 */
package ru.calrerel.dbosme.payment.presentation.common.validator

internal class BikPayeeValidator(override val message: String) : ValidatorPayment<String> {

    override fun validate(value: String): Boolean {
        return value.length >= 9
    }
}
