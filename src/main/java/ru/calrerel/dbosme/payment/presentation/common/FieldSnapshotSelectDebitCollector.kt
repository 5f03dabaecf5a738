/*
 * Converts each payment view state into its debit-account selection field and emits that field to
 * the wrapped collector.
 */
package ru.calrerel.dbosme.payment.presentation.common

import kotlinx.coroutines.flow.FlowCollector
import ru.calrerel.dbosme.payment.presentation.common.field.SelectDebitAccountFieldPayment

class FieldSnapshotSelectDebitCollector<T>(
  private val thisUnsafeFlow: FlowCollector<SelectDebitAccountFieldPayment>,
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // Steps are scanned in order, and the first step holding such a field supplies it; a state
    // without one throws NoSuchElementException.
    thisUnsafeFlow.emit((value as
        BasePaymentViewModel.PaymentViewState).steps.firstNotNullOf { step ->
          step.fields.firstOrNull { it is SelectDebitAccountFieldPayment }
        } as SelectDebitAccountFieldPayment)
  }
}
