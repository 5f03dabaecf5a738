/*
 * Turns each incoming payment view state into its payment number field and passes that field
 * downstream.
 */
package ru.calrerel.dbosme.payment.presentation.common

import kotlinx.coroutines.flow.FlowCollector
import ru.calrerel.dbosme.payment.presentation.common.field.PaymentNumberField

class FieldSnapshotPaymentNumberCollector<T>(
  private val thisUnsafeFlow: FlowCollector<PaymentNumberField>,
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    // The first matching field of the earliest step wins; a state with none anywhere throws
    // NoSuchElementException.
    thisUnsafeFlow.emit((value as
        BasePaymentViewModel.PaymentViewState).steps.firstNotNullOf { step ->
          step.fields.firstOrNull { it is PaymentNumberField }
        } as PaymentNumberField)
  }
}
