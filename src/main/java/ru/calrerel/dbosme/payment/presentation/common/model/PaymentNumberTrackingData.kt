/*
 * Holds one snapshot of the four conditions that concern the payment number field. It also builds
 * a flow of such snapshots from four separate source flows, so that one collector can react to a
 * change in any of them.
 */
package ru.calrerel.dbosme.payment.presentation.common.model

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

import ru.calrerel.dbosme.payment.presentation.common.field.SelectAccountFieldPayment

/**
 * currentAccId is taken from the selected account's selectedAccountIdx and may be null. The other
 * three values are passed through unchanged from their flows.
 */
data class PaymentNumberTrackingData(
    val hasScreenPaymentNumberField: Boolean,
    val currentAccId: Int?,
    val editFlowDocNewDateChanged: Boolean,
    val isPaymentNumberEmpty: Boolean,
) {
    companion object {
        fun flowByCombining(
            hasScreenPaymentNumberFieldFlow: Flow<Boolean>,
            selectedAccountFlow: Flow<SelectAccountFieldPayment.AccountFieldData>,
            editFlowDocDateChangedFlow: Flow<Boolean>,
            isPaymentNumberEmptyFlow: Flow<Boolean>
        ): Flow<PaymentNumberTrackingData> {
            // combine emits nothing until each of the four flows has emitted at least once. After
            // that, every emission from any source yields a new snapshot built with the latest
            // value of the other three.
            return combine(
                hasScreenPaymentNumberFieldFlow,
                selectedAccountFlow,
                editFlowDocDateChangedFlow,
                isPaymentNumberEmptyFlow,
            ) { hasScreenPaymentNumberField, selectedAccount, editFlowDocNewDateChanged, isPaymentNumberEmpty ->
                PaymentNumberTrackingData(
                    hasScreenPaymentNumberField = hasScreenPaymentNumberField,
                    currentAccId = selectedAccount.selectedAccountIdx,
                    editFlowDocNewDateChanged = editFlowDocNewDateChanged,
                    isPaymentNumberEmpty = isPaymentNumberEmpty,
                )
            }
        }
    }
}
