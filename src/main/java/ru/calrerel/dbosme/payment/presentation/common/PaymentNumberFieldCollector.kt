/*
 * Converts each payment view state to whether the model reports a payment number field for its
 * current step, then emits that Boolean downstream.
 */
package ru.calrerel.dbosme.payment.presentation.common

import kotlinx.coroutines.flow.FlowCollector

class PaymentNumberFieldCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val model: BasePaymentViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        value as BasePaymentViewModel.PaymentViewState
        collector.emit(model.getHasPaymentNumberField(value.currentStep))
    }
}
