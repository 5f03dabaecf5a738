/*
 * Configures an account-number input with a numeric keyboard, a digit filter limited by a constant
 * of 20, account formatting for display and an info icon. It also remembers the text last marked
 * correct, so callers can tell whether the current text still matches it.
 */
package ru.calrerel.dbosme.payment.presentation.common.field

import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import ru.calrerel.dbosme.framework.compose.components.text.input.filter.NumbersTextValueFilter
import ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation.AccountNumberVisualTransformation
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.payment.R
import ru.calrerel.dbosme.payment.presentation.common.validator.ValidatorPayment

/**
 * Номер счета
 */
class PayeeAccountNumberField(
    initialValue: TextFieldValue,
    validators: List<ValidatorPayment<String>>,
    onInfoIconClick: ((InputTextFieldValuePayment) -> Unit)?,
) : InputTextFieldValuePayment(
    initialValue = initialValue,
    labelStringRes = R.string.payment_field_payee_account_number_label,
    hintStringRes = R.string.payment_field_payee_account_number_hint,
    keyboardType = KeyboardType.Number,
    validators = validators,
    visualTransformation = AccountNumberVisualTransformation(),
    valueFilter = NumbersTextValueFilter(PAYEE_ACCOUNT_NUMBER_MAX_LENGTH, false),
    onIconClick = onInfoIconClick,
    icon = ru.calrerel.dbosme.framework.R.drawable.ic_info_squircle_small,
) {

    private var correctAccountNumber = emptyString()

    /**
     * Compares the raw stored text, not the formatted display. For example, if it is marked while
     * the text is 123 and then edited to 1234, this returns false until setCorrectAccountNumber
     * runs again.
     */
    fun isCorrectAccountNumber() = correctAccountNumber == currentValue.value.text

    /**
     * Call when the current number should count as correct; later edits do not update this
     * snapshot.
     */
    fun setCorrectAccountNumber() {
        correctAccountNumber = currentValue.value.text
    }

    companion object {
        private const val PAYEE_ACCOUNT_NUMBER_MAX_LENGTH = 20
    }
}
