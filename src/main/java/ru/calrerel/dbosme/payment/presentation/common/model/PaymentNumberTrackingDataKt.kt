/*
 * Turns payment-number tracking states into update signals. Each distinct state without the screen
 * field calls onCancelUpdatingPaymentNumber and stops there. The rest feed a scan whose
 * accumulated state changes only on an account switch or an empty number, and each changed
 * accumulator calls onUpdatingPaymentNumber.
 */
package ru.calrerel.dbosme.payment.presentation.common.model

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan

fun mapToPaymentNumberUpdatingFlow(
    flow: Flow<PaymentNumberTrackingData>,
    fetchInitialAccId: () -> Int?,
    isEditFlow: () -> Boolean,
    onUpdatingPaymentNumber: () -> Unit,
    onCancelUpdatingPaymentNumber: () -> Unit,
): Flow<PaymentNumberTrackingData> =
    flow.distinctUntilChanged()
        .onEach { if (!it.hasScreenPaymentNumberField) onCancelUpdatingPaymentNumber() }
        .filter { it.hasScreenPaymentNumberField }
        // The first state is skipped while an unchanged edited document keeps its initial account and number
        .scan(null as PaymentNumberTrackingData?) { prev, curr ->
            if (prev == null) {
                // While this holds, the accumulator stays null, so the next state is again checked
                // as the first.
                if (
                    isEditFlow() &&
                    !curr.editFlowDocNewDateChanged &&
                    !curr.isPaymentNumberEmpty &&
                    fetchInitialAccId() == curr.currentAccId
                ) {
                    null
                } else {
                    curr
                }
            } else {
                if (prev.currentAccId != curr.currentAccId) {
                    prev.copy(currentAccId = curr.currentAccId)
                } else {
                    // Flipping the flag makes repeated empty-number states distinct: false becomes
                    // true, then false again, so each passes distinctUntilChanged. A non-empty
                    // state on the same account returns prev and is dropped.
                    if (curr.isPaymentNumberEmpty) prev.copy(isPaymentNumberEmpty = !prev.isPaymentNumberEmpty) else prev
                }
            }
        }
        .filterNotNull()
        .distinctUntilChanged()
        .onEach { onUpdatingPaymentNumber() }
