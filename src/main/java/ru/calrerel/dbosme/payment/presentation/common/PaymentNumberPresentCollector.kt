/*
 * Emits true for each non-null value and false for null, treating values as nullable strings.
 */
package ru.calrerel.dbosme.payment.presentation.common

import kotlinx.coroutines.flow.FlowCollector

class PaymentNumberPresentCollector<T>(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(value as String? != null)
    }
}
