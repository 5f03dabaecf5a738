/*
 * Turns a payee UIN and an account number into a pass/fail ValidationModel with a localized
 * message. validateUin classifies the input with validation, then maps the resulting
 * UinValidationResult to text through getUinValidationModel using the given ResourceProvider. A
 * UinPayeeValidator wraps any such function, and each validate call stores the returned message
 * before returning the flag, so message reflects only the latest call.
 */
package ru.calrerel.dbosme.payment.presentation.common.validator

import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.payment.R

class UinPayeeValidator(
    val function: (String) -> ValidationModel
) : ValidatorPayment<String> {
    /**
     * Overwritten by every validate call and empty until the first one.
     */
    override var message: String = emptyString()
    override fun validate(value: String): Boolean {
        val result = function(value)
        message = result.message
        return result.result
    }
    companion object {
        /**
         * Returns true for an empty string too, since the loop never runs.
         */
        private fun containsOnlyZero(field: String): Boolean {
            for (i in field.indices) {
                if (field[i] != '0') { return false }
            }
            return true
        }
        private fun ResourceProvider.getUinValidationModel(uinValidationResult: UinValidationResult): ValidationModel {
            return when (uinValidationResult) {
                UinValidationResult.Success -> ValidationModel(true, emptyString())
                UinValidationResult.ErrorUinNotCorrectAlternative -> ValidationModel(false, getString(R.string.payment_field_payee_uin_incorrect_alternative))
                UinValidationResult.ErrorUinNotCorrect -> ValidationModel(false, getString(R.string.payment_field_payee_uin_incorrect))
                UinValidationResult.ErrorUinFourZeros -> ValidationModel(false, getString(R.string.payment_field_payee_error_uin_four_zeros))
                UinValidationResult.ErrorUinValue -> ValidationModel(false, getString(R.string.payment_field_payee_error_field_value))
            }
        }

        // Valid UIN lengths are 20 or 25, a single "0", or 4 digits when the account number starts with "0"
        private fun validation(uin: String, accountNumber: String): UinValidationResult =
            when {
                // Any other length fails, and the alternative message is chosen when the account
                // starts with "0"; e.g. uin "123" with account "01" yields
                // ErrorUinNotCorrectAlternative, while with account "40" it yields
                // ErrorUinNotCorrect.
                uin.length != 20 && uin.length != 25 && (uin.length != 1 || uin != "0") &&
                        (!accountNumber.startsWith("0") || uin.length != 4) -> {
                    if (accountNumber.startsWith("0")) UinValidationResult.ErrorUinNotCorrectAlternative
                    else UinValidationResult.ErrorUinNotCorrect
                }
                // Reached only after the length check, so "0000" with a "0"-prefixed account gets
                // this specific error instead of ErrorUinValue.
                accountNumber.startsWith("0") && uin.length == 4 && containsOnlyZero(uin) ->
                    UinValidationResult.ErrorUinFourZeros
                // Catches all-zero UINs of length 20 or 25; the single "0" is excluded by the
                // length guard and succeeds.
                uin.length > 1 && containsOnlyZero(uin) -> UinValidationResult.ErrorUinValue
                else -> UinValidationResult.Success
            }
        fun validateUin(
            uin: String,
            accountNumber: String,
            resourceProvider: ResourceProvider
        ): ValidationModel = with(resourceProvider) {
            getUinValidationModel(validation(uin, accountNumber))
        }
    }

    enum class UinValidationResult {
        Success,
        ErrorUinNotCorrectAlternative,
        ErrorUinNotCorrect,
        ErrorUinFourZeros,
        ErrorUinValue
    }
}
