/*
 * Configures the payer name field with a text keyboard, no validators and no value filter, unlike
 * the length limit on the recipient name field.
 */
package ru.calrerel.dbosme.payment.presentation.common.field

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import ru.calrerel.dbosme.payment.R

/**
 * Наименование плательщика. Поле только на чтение.
 */
class PayerNameField(
    initialValue: TextFieldValue,
) : InputTextFieldValuePayment(
    initialValue = initialValue,
    labelStringRes = R.string.payment_field_name_label,
    hintStringRes = R.string.payment_field_name_label,
    keyboardType = KeyboardType.Text,
    validators = emptyList(),
) {

    /**
     * Starts disabled; this state replaces the base one.
     */
    override val isEnabled = mutableStateOf(false)
}
