/*
 * Wraps a nullable string flow so collectors receive true when a value is present and false when
 * it is null.
 */
package ru.calrerel.dbosme.payment.presentation.common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PaymentNumberPresentFlow(
    private val flow: Flow<String?>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(PaymentNumberPresentCollector(collector))
    }
}
