/*
 * Exposes a flow of payment view states as a flow of payment number fields, mapping each state
 * only when this flow is collected.
 */
package ru.calrerel.dbosme.payment.presentation.common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.calrerel.dbosme.payment.presentation.common.field.PaymentNumberField

class FieldSnapshotPaymentNumberFlow(
  private val thisUnsafeTransform: Flow<BasePaymentViewModel.PaymentViewState>,
) : Flow<PaymentNumberField> {
  override suspend fun collect(collector: FlowCollector<PaymentNumberField>) {
    // A new wrapper for each collect keeps separate collections independent.
    thisUnsafeTransform.collect(FieldSnapshotPaymentNumberCollector<BasePaymentViewModel.PaymentViewState>(collector))
  }
}
