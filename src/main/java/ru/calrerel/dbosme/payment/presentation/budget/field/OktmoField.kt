/*
 * Text-value payment field for OKTMO on a number keyboard; input passes through
 * NumbersTextValueFilter before the given validators see it.
 */
package ru.calrerel.dbosme.payment.presentation.budget.field

import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.KeyboardType

import ru.calrerel.dbosme.framework.compose.components.text.input.filter.NumbersTextValueFilter
import ru.calrerel.dbosme.payment.R
import ru.calrerel.dbosme.payment.presentation.common.field.InputTextFieldValuePayment
import ru.calrerel.dbosme.payment.presentation.common.validator.ValidatorPayment

/**
 * Digit-only input, capped by NumbersTextValueFilter with isTrimStartZero = false. It has no
 * counter helper, unlike PayeeUinField.
 */
internal class OktmoField(
    initialValue: TextFieldValue,
    validators: List<ValidatorPayment<String>>,
) : InputTextFieldValuePayment(
    initialValue = initialValue,
    labelStringRes = R.string.payment_field_oktmo_label,
    hintStringRes = R.string.payment_field_oktmo_hint,
    keyboardType = KeyboardType.Number,
    validators = validators,
    valueFilter = NumbersTextValueFilter(
        maxLength = OKTMO_MAX_LENGTH,
        isTrimStartZero = false,
    ),
) {

    companion object {
        /**
         * Used only as the filter's maxLength, and private, so code outside the class can't read
         * this bound.
         */
        private const val OKTMO_MAX_LENGTH = 11
    }
}
