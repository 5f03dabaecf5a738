/*
 * Derives a Boolean flow from view states; every collect subscribes to the source again and routes
 * values through PaymentNumberFieldCollector with the same model.
 */
package ru.calrerel.dbosme.payment.presentation.common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PaymentNumberFieldFlow(
    private val flow: Flow<BasePaymentViewModel.PaymentViewState>,
    private val model: BasePaymentViewModel,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(PaymentNumberFieldCollector(collector, model))
    }
}
