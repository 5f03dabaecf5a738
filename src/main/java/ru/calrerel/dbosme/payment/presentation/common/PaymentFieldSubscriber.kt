package ru.calrerel.dbosme.payment.presentation.common

import androidx.compose.runtime.snapshotFlow

import kotlinx.coroutines.flow.Flow

import ru.calrerel.dbosme.payment.presentation.common.field.FieldPayment

/**
 * Подписчик на изменение полей платежной формы.
 *
 * Вызывает [onSubscribe] для поля платежа и возвращает поток снимков его состояния.
 */
class PaymentFieldSubscriber(
    private val onSubscribe: ((FieldPayment) -> Unit)?,
) {
    /**
     * The callback runs before the snapshot flow is built, once per subscribe call; a null
     * callback is skipped.
     */
    fun subscribe(payment: FieldPayment): Flow<*> {
        onSubscribe?.invoke(payment)
        return snapshotFlow(PaymentFieldSnapshot(payment))
    }
}
