/*
 * Builds the payment amount input by configuring InputTextFieldValuePayment with fixed label and
 * hint resources, amount-specific visual, focus-change and filter transformations, and a validator
 * list. The caller's validators are checked for an existing MinAcceptableAmountValidator. If there
 * is none, one is appended with a message built from the currency code and resource provider, so
 * the resulting list always holds one. The filter receives AMOUNT_INTEGER_MAX_LENGTH as its
 * integerMaxLength.
 */
package ru.calrerel.dbosme.payment.presentation.common.field

import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue

import ru.calrerel.dbosme.framework.compose.components.text.input.filter.AmountTextValueFilter
import ru.calrerel.dbosme.framework.compose.components.text.input.focus_transformation.AmountFocusChangeTextValueTransformation
import ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation.AmountVisualTransformation
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.payment.R
import ru.calrerel.dbosme.payment.presentation.common.validator.MinAcceptableAmountValidator
import ru.calrerel.dbosme.payment.presentation.common.validator.ValidatorPayment

public class AmountField(
    value: TextFieldValue,
    validators: List<ValidatorPayment<String>> = emptyList(),
    keyboardType: KeyboardType,
    resourceProvider: ResourceProvider,
    currencyCode: String,
    isEnabled: Boolean = true,
) : InputTextFieldValuePayment(
    initialValue = value,
    labelStringRes = R.string.payment_field_amount_label,
    hintStringRes = R.string.payment_field_amount_hint,
    keyboardType = keyboardType,
    validators = validators.addMinAcceptableAmountValidator(currencyCode, resourceProvider),
    visualTransformation = AmountVisualTransformation(),
    focusChangeTransformation = AmountFocusChangeTextValueTransformation(),
    valueFilter = AmountTextValueFilter(integerMaxLength = AMOUNT_INTEGER_MAX_LENGTH),
    isEnabled = isEnabled
) {
    public companion object {
        /**
         * This value of 18 is handed to AmountTextValueFilter as integerMaxLength.
         */
        public const val AMOUNT_INTEGER_MAX_LENGTH: Int = 18

        // Adds the minimum amount validator unless the list already contains one
        private fun List<ValidatorPayment<String>>.addMinAcceptableAmountValidator(
            currencyCode: String,
            resourceProvider: ResourceProvider,
        ): List<ValidatorPayment<String>> {
            // The check is by type only, so a caller-supplied MinAcceptableAmountValidator with
            // its own message is kept and no second one is added.
            val hasMinAcceptableValidator = this.any {
                it is MinAcceptableAmountValidator
            }
            return if (hasMinAcceptableValidator) {
                this
            } else {
                // Copies into a new mutable list so the caller's list is left as it was. The
                // default validator goes last, e.g. [A, B] becomes [A, B, Min], and an empty list
                // becomes [Min].
                val newValidators = this.toMutableList()
                newValidators.add(
                    MinAcceptableAmountValidator(
                        message = MinAcceptableAmountValidator.getMessage(currencyCode, resourceProvider)
                    )
                )
                newValidators
            }
        }
    }
}
