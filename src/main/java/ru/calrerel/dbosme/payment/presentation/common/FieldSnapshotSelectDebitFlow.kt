/*
 * Maps a flow of payment view states to the debit-account selection field of each state, lazily,
 * at collection time.
 */
package ru.calrerel.dbosme.payment.presentation.common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.calrerel.dbosme.payment.presentation.common.field.SelectDebitAccountFieldPayment

class FieldSnapshotSelectDebitFlow(
  private val thisUnsafeTransform: Flow<BasePaymentViewModel.PaymentViewState>,
) : Flow<SelectDebitAccountFieldPayment> {
  override suspend fun collect(collector: FlowCollector<SelectDebitAccountFieldPayment>) {
    // Upstream is collected only when this flow is collected.
    thisUnsafeTransform.collect(FieldSnapshotSelectDebitCollector<BasePaymentViewModel.PaymentViewState>(collector))
  }
}
