/*
 * Holds a field's error text and error flag as Compose state so the UI can react to them;
 * showError and hideError always set both together, keeping them consistent.
 */
package ru.calrerel.dbosme.payment.presentation.common.field

import androidx.compose.runtime.mutableStateOf
import ru.calrerel.dbosme.framework.utils.emptyString

/**
 * Поле платежа, которое умеет показывать и скрывать текст ошибки
 */
abstract class ErrorPresentablePaymentField<T> :
    FieldPayment<T> {

    val error = mutableStateOf(emptyString())
    val hasError = mutableStateOf(false)

    fun hideError() {
        error.value = emptyString()
        hasError.value = false
    }

    fun showError(message: String) {
        error.value = message
        hasError.value = true
    }
}
