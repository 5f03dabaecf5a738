/*
 * Configures the payer INN field with a numeric keyboard, a digit filter limited to 12, no
 * validators and an enabled state that starts false.
 */
package ru.calrerel.dbosme.payment.presentation.common.field

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import ru.calrerel.dbosme.framework.compose.components.text.input.filter.NumbersTextValueFilter
import ru.calrerel.dbosme.payment.R

/**
 * ИНН плательщика. Поле только на чтение.
 */
class PayerInnField(
    initialValue: TextFieldValue,
) : InputTextFieldValuePayment(
    initialValue = initialValue,
    labelStringRes = R.string.payment_field_inn_label,
    hintStringRes = R.string.payment_field_inn_label,
    keyboardType = KeyboardType.Number,
    validators = emptyList(),
    valueFilter = NumbersTextValueFilter(PAYER_INN_MAX_LENGTH, false),
) {

    /**
     * Overrides the inherited state, so readers of isEnabled get this one, which starts false,
     * rather than the base state set from the constructor's default.
     */
    override val isEnabled = mutableStateOf(false)

    companion object {
        const val PAYER_INN_MAX_LENGTH = 12
    }
}
