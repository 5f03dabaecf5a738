/*
 * For non-residents, the whole text must begin with {V0, five digits and a closing brace;
 * residents always pass.
 */
package ru.calrerel.dbosme.payment.presentation.common.validator

internal class FxOperationCodeValidator(
    override val message: String,
    private val isNonResident: () -> Boolean
) : ValidatorPayment<String> {

    override fun validate(value: String): Boolean {
        // The flag is read on every call, so a residency change applies without a new validator.
        return if (isNonResident.invoke())
            value.matches(regex = Regex("^\\{V0\\d{5}\\}.*\$"))
        else
            true
    }
}
