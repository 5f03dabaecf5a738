/*
 * Returns a payment field's current text value each time it is called; any other field type throws
 * ClassCastException.
 */
package ru.calrerel.dbosme.payment.presentation.common

import androidx.compose.ui.text.input.TextFieldValue
import ru.calrerel.dbosme.payment.presentation.common.field.FieldPayment
import ru.calrerel.dbosme.payment.presentation.common.field.PaymentNumberField

class PaymentNumberValueProvider(private val payment: FieldPayment<*>) : () -> TextFieldValue {
  override fun invoke(): TextFieldValue = (payment as PaymentNumberField).currentValue.value
}
