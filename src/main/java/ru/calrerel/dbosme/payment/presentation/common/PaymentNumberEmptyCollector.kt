/*
 * Casts each received value to n0 and forwards to the wrapped collector whether its i() result is
 * empty.
 */
package ru.calrerel.dbosme.payment.presentation.common

import androidx.compose.ui.text.input.n0

import kotlinx.coroutines.flow.FlowCollector

class PaymentNumberEmptyCollector<T>(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        value as n0
        collector.emit(value.i().isEmpty())
    }
}
