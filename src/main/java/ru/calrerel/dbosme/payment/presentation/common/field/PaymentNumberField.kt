/*
 * Configures a payment number input. Its label, hint, IME action and required flag come from the
 * caller, and it uses a numeric keyboard and a digit filter limited to 6.
 */
package ru.calrerel.dbosme.payment.presentation.common.field

import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import ru.calrerel.dbosme.framework.compose.components.text.input.filter.NumbersTextValueFilter
import ru.calrerel.dbosme.payment.presentation.common.validator.ValidatorPayment

/**
 * Поле номера платежа
 */
class PaymentNumberField(
    initialValue: TextFieldValue,
    validators: List<ValidatorPayment<String>>,
    imeAction: ImeAction,
    required: Boolean = false,
    labelStringRes: Int,
    hintStringRes: Int,

    ) : InputTextFieldValuePayment(
    initialValue = initialValue,
    labelStringRes = labelStringRes,
    hintStringRes = hintStringRes,
    keyboardType = KeyboardType.Number,
    imeAction = imeAction,
    validators = validators,
    valueFilter = NumbersTextValueFilter(MAX_LENGTH),
    required = required
) {

    /**
     * The filter is built with only this limit, unlike the account and KPP fields, which also pass
     * false.
     */
    companion object {
        const val MAX_LENGTH = 6
    }
}
