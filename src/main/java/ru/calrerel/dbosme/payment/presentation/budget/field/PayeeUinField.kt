/*
 * Text-value payment field for the payee UIN on a number keyboard. The single UIN_MAX_LENGTH feeds
 * both the NumbersTextValueFilter cap and the Counter helper, so the input limit and the limit
 * shown to the user always match.
 */
package ru.calrerel.dbosme.payment.presentation.budget.field

import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.KeyboardType

import ru.calrerel.dbosme.framework.compose.components.text.input.filter.NumbersTextValueFilter
import ru.calrerel.dbosme.payment.R
import ru.calrerel.dbosme.payment.presentation.common.field.InputTextFieldValuePayment
import ru.calrerel.dbosme.payment.presentation.common.field.TextFieldPayment
import ru.calrerel.dbosme.payment.presentation.common.validator.ValidatorPayment

internal class PayeeUinField(
    initialValue: TextFieldValue,
    validators: List<ValidatorPayment<String>>,
) : InputTextFieldValuePayment(
    initialValue = initialValue,
    labelStringRes = R.string.payment_field_uin_label,
    hintStringRes = R.string.payment_field_uin_hint,
    keyboardType = KeyboardType.Number,
    validators = validators,
    valueFilter = NumbersTextValueFilter(
        maxLength = UIN_MAX_LENGTH,
        isTrimStartZero = false,
    ),
    helperValue = TextFieldPayment.HelperValue.Counter(maxLength = UIN_MAX_LENGTH),
) {

    companion object {
        /**
         * Changing this moves both uses together: set it to 20 and both the filter's maxLength and
         * Counter's maxLength become 20.
         */
        private const val UIN_MAX_LENGTH = 25
    }
}
