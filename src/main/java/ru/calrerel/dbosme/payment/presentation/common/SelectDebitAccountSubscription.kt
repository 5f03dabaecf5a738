/*
 * Builds a flow of the selected debit account for a payment field that follows Compose snapshot
 * state changes, after running an optional subscribe callback.
 */
package ru.calrerel.dbosme.payment.presentation.common

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.Flow
import ru.calrerel.dbosme.payment.presentation.common.field.FieldPayment
import ru.calrerel.dbosme.payment.presentation.common.field.SelectAccountFieldPayment
import ru.calrerel.dbosme.payment.presentation.common.field.SelectDebitAccountFieldPayment

class SelectDebitAccountSubscription(
  private val onSubscribe: ((FieldPayment) -> Unit)?,
) : suspend (FieldPayment) -> Flow<SelectAccountFieldPayment.AccountFieldData?> {
  override suspend fun invoke(payment: FieldPayment): Flow<SelectAccountFieldPayment.AccountFieldData?> {
    // Runs once per invoke, before the flow is built.
    onSubscribe?.invoke(payment)

    // The cast runs inside the block, so a wrong field type fails on collection, not here.
    return snapshotFlow { (payment as SelectDebitAccountFieldPayment).currentValue.value }
  }
}
