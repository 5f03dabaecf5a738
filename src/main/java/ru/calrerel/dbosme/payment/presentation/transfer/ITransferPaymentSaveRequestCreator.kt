/*
 * Declares how a transfer save request is built from the flow, document date in millis, payer and
 * payee requisites, document number and amount; editFlowDocumentNewDate may be null, and
 * implementations produce the PaymentRequest.
 */
package ru.calrerel.dbosme.payment.presentation.transfer

import java.math.BigDecimal
import ru.calrerel.dbosme.payment.api.domain.model.TransferPaymentFlow
import ru.calrerel.dbosme.paymentcreate.api.data.request.PaymentRequest
import ru.calrerel.dbosme.requisites.api.domain.RequisitesDetailsModel

interface ITransferPaymentSaveRequestCreator {

    fun createPaymentRequest(
        paymentFlow: TransferPaymentFlow,
        documentDateMillis: Long,
        payer: RequisitesDetailsModel,
        payee: RequisitesDetailsModel,
        documentNumber: String,
        amount: BigDecimal,
        editFlowDocumentNewDate: String?
    ): PaymentRequest
}
