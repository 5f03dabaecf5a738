/*
 * Tells the model to cancel payment number updating when tracking data shows the screen lacks a
 * payment number field.
 */
package ru.calrerel.dbosme.payment.presentation.common

import ru.calrerel.dbosme.payment.presentation.common.model.PaymentNumberTrackingData

class PaymentNumberCancelHandler(
    private val model: BasePaymentViewModel,
) {
    operator fun invoke(data: PaymentNumberTrackingData) {
        if (!data.hasScreenPaymentNumberField) {
            model.cancelPaymentNumberUpdating()
        }
    }
}
