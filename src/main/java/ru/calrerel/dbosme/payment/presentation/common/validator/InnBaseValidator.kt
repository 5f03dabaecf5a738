/*
 * Accepts five characters other than five zeros, ten not starting with 00, twelve not starting
 * with 00 or exactly twelve zeros, or the single "0".
 */
package ru.calrerel.dbosme.payment.presentation.common.validator

internal open class InnBaseValidator(override val message: String) : ValidatorPayment<String> {

    override fun validate(value: String): Boolean {
        return value.length == 5 && value != "00000" ||
                value.length == 10 && !value.startsWith("00") ||
                value.length == 12 && (!value.startsWith("00") || value == "000000000000") ||
                value == "0"
    }
}
