package ru.calrerel.dbosme.payment.presentation.common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.calrerel.dbosme.payment.presentation.common.field.FieldPayment

/**
 * Maps every view state to the first matching field found across its steps.
 */
private class FirstFieldPaymentFlow(
    private val source: Flow<BasePaymentViewModel.PaymentViewState>
) : Flow<FieldPayment<*>> {
    override suspend fun collect(collector: FlowCollector<FieldPayment<*>>) {
        // firstNotNullOf throws NoSuchElementException when no step holds a FieldPayment,
        // including when steps is empty, and that ends collection. Steps without one are skipped.
        source.collect { state -> collector.emit(state.steps.firstNotNullOf { step -> step.fields.filterIsInstance<FieldPayment<*>>().firstOrNull() }) }
    }
}
