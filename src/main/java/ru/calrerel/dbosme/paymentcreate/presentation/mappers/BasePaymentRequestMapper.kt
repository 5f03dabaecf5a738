/*
 * Maps a basic payment to a PaymentRequest by passing every input unchanged to the parent's
 * obtainPaymentRequest. It adds no type-specific fields, unlike the budget and company mappers,
 * which post-process the same result.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.mappers

import ru.calrerel.dbosme.paymentcreate.api.data.request.PaymentRequest
import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant

class BasePaymentRequestMapper :
    PaymentRequestMapper<DetailsBasePayment>() {

    override fun mapSpecialField(
        paymentType: Int,
        organizationId: String,
        payer: PaymentParticipant,
        payee: PaymentPayeeParticipant,
        details: DetailsBasePayment,
        documentDateMillis: Long,
    ): PaymentRequest {
        return obtainPaymentRequest(
            paymentType,
            organizationId,
            payer,
            payee,
            details,
            documentDateMillis
        )
    }
}
