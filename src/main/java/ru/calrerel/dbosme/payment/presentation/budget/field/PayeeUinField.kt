package ru.calrerel.dbosme.payment.presentation.budget.field

import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.e0

import ru.calrerel.dbosme.framework.compose.components.text.input.filter.NumbersTextValueFilter
import ru.calrerel.dbosme.payment.R
import ru.calrerel.dbosme.payment.presentation.common.field.InputTextFieldValuePayment
import ru.calrerel.dbosme.payment.presentation.common.field.TextFieldPayment
import ru.calrerel.dbosme.payment.presentation.common.validator.ValidatorPayment

/**
 * Digit-only input. UIN_MAX_LENGTH drives both the filter cap and the visible counter, so the two
 * always agree.
 */
internal class PayeeUinField(
    initialValue: TextFieldValue,
    validators: List<ValidatorPayment<String>>,
) : InputTextFieldValuePayment(
    initialValue = initialValue,
    labelResourceId = R.string.payment_field_uin_label,
    titleResourceId = R.string.payment_field_uin_hint,
    textFieldValue = e0.d(),
    validators = validators,
    textValueFilter = NumbersTextValueFilter(
        maxLength = UIN_MAX_LENGTH,
        allowEmptyString = false,
    ),
    helperValue = TextFieldPayment.HelperValue.Counter(maxLength = UIN_MAX_LENGTH),
) {

    companion object {
        /**
         * Single limit shared by the filter and the counter. Change it here rather than in either
         * call.
         */
        private const val UIN_MAX_LENGTH = 25
    }
}
