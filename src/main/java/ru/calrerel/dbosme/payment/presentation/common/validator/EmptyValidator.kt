/*
 * Fails only for the empty string, so whitespace-only input passes.
 */
package ru.calrerel.dbosme.payment.presentation.common.validator

internal class EmptyValidator(override val message: String) : ValidatorPayment<String> {

    override fun validate(value: String): Boolean {
        return value.isNotEmpty()
    }
}
