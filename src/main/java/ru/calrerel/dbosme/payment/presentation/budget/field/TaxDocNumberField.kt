/*
 * Free-text payment field for the tax document number on a text keyboard. Input goes through
 * TaxDocNumberTextFilter, and the field is optional unless the caller sets isRequired.
 */
package ru.calrerel.dbosme.payment.presentation.budget.field

import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.KeyboardType

import ru.calrerel.dbosme.payment.R
import ru.calrerel.dbosme.payment.presentation.budget.field.text_filter.TaxDocNumberTextFilter
import ru.calrerel.dbosme.payment.presentation.common.field.InputTextFieldValuePayment
import ru.calrerel.dbosme.payment.presentation.common.validator.ValidatorPayment

internal class TaxDocNumberField(
    initialValue: TextFieldValue,
    validators: List<ValidatorPayment<String>>,
    maxLength: Int,
    isRequired: Boolean = false,
) : InputTextFieldValuePayment(
    initialValue = initialValue,
    labelStringRes = R.string.payment_field_tax_doc_number_label,
    hintStringRes = R.string.payment_field_tax_doc_number_hint,
    keyboardType = KeyboardType.Text,
    validators = validators,
    valueFilter = TaxDocNumberTextFilter(),
    required = isRequired,
) {

    companion object {
        /**
         * Public, unlike the private caps in OktmoField and PayeeUinField, so code outside the
         * class can read this value of 15.
         */
        const val MAX_LENGTH = 15
    }
}
