/*
 * Requires exactly ten characters that are not ten zeros; the length clause alone rejects every
 * other length.
 */
package ru.calrerel.dbosme.payment.presentation.common.validator

internal class InnPayeeBudgetValidator(override val message: String) : ValidatorPayment<String> {

    override fun validate(value: String): Boolean {
        return (value.length != 10 || value != "0000000000") && value.length == 10
    }
}
