/*
 * Picks the transfer's document number, reusing the edited document's number or requesting a new
 * one via docNumberInteractor.
 */
package ru.calrerel.dbosme.payment.presentation.transfer

import ru.calrerel.dbosme.payment.api.domain.model.TransferPaymentFlow
import ru.calrerel.dbosme.paymentcreate.api.domain.ClassTypeRequest

// Keeps the edited document's number while its accounts and date stay unchanged, otherwise requests a new one
internal suspend fun TransferPaymentViewModel.performTransferDocumentNumber(
    senderAccountNumber: String,
    recipientAccountNumber: String,
): String {
    // Null outside an edit flow.
    val existingDocument = (paymentFlow as? TransferPaymentFlow.EditPaymentFlow)?.editModel
    // Reuse requires a non-empty number, both accounts unchanged, and no editFlowDocumentNewDate.
    val needOldDocNumber = existingDocument != null &&
        existingDocument.documentNum.isNotEmpty() &&
        existingDocument.debitAccount == senderAccountNumber &&
        existingDocument.creditAccount == recipientAccountNumber &&
        editFlowDocumentNewDate == null

    return if (needOldDocNumber) {
        existingDocument!!.documentNum
    } else {
        // A new number, keyed by the sender account, is passed through toInt before becoming text.
        docNumberInteractor.getNumber(
            ClassTypeRequest.payRuDoc,
            senderAccountNumber,
        ).toInt().toString()
    }
}
