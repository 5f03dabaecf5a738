/*
 * Immutable state of the transfer form: two account selectors, an amount field, the signing-right
 * flag, an in-progress flag and a list of pending errors.
 */
package ru.calrerel.dbosme.payment.presentation.transfer.model

import ru.calrerel.dbosme.payment.presentation.common.field.AmountField
import ru.calrerel.dbosme.payment.presentation.common.field.SelectAccountFieldPayment

data class TransferUiModel(
    val debitAccountField: SelectAccountFieldPayment,
    val creditAccountField: SelectAccountFieldPayment,
    val amountField: AmountField,
    val haveSignRight: Boolean,
    val isPerformingTransfer: Boolean = false,
    val errors: List<TransferError> = emptyList()
) {

    /**
     * The first error in the list is treated as the current one, so an empty list gives null.
     */
    val currentError: TransferError? get() = errors.firstOrNull()
}
