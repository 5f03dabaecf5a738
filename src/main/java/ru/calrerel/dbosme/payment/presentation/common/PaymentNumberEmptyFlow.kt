/*
 * Turns a flow of n0 values into a Boolean flow; every collect collects the source again through
 * PaymentNumberEmptyCollector.
 */
package ru.calrerel.dbosme.payment.presentation.common

import androidx.compose.ui.text.input.n0

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PaymentNumberEmptyFlow(
    private val flow: Flow<n0>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(PaymentNumberEmptyCollector(collector))
    }
}
