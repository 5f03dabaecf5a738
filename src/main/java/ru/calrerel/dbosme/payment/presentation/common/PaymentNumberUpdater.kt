/*
 * Asks the model to update the payment number for every tracking value, without reading the data.
 */
package ru.calrerel.dbosme.payment.presentation.common

import ru.calrerel.dbosme.payment.presentation.common.model.PaymentNumberTrackingData

class PaymentNumberUpdater(
    private val model: BasePaymentViewModel,
) {
    operator fun invoke(data: PaymentNumberTrackingData) {
        model.updatePaymentNumber()
    }
}
