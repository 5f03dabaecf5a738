/*
 * Builds a budget payment request: the parent fills the shared fields, then tax fields are copied
 * from the details' observable values. Each absent value is replaced by a fixed fallback rather
 * than left null.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.mappers

import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.paymentcreate.api.data.request.PaymentRequest
import ru.calrerel.dbosme.paymentcreate.presentation.payment_budget.DetailsBudgetPayment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant

class BudgetPaymentRequestMapper : PaymentRequestMapper<DetailsBudgetPayment>() {

    override fun mapSpecialField(
        paymentType: Int,
        organizationId: String,
        payer: PaymentParticipant,
        payee: PaymentPayeeParticipant,
        details: DetailsBudgetPayment,
        documentDateMillis: Long,
    ): PaymentRequest {
        val payment = obtainPaymentRequest(
            paymentType,
            organizationId,
            payer,
            payee,
            details,
            documentDateMillis
        )
        // A missing stage defaults the payment priority to 5.
        payment.paymentPriority = details.stage.get()?.toInt() ?: 5
        payment.taxStatus = details.compilerStatus.get()?.toString() ?: emptyString()
        payment.BCC = details.bcc.get()?.toString() ?: emptyString()
        // UIP comes from the payee's uin, not from details, and falls back to "0" instead of the
        // empty fallback used by the other fields; a non-null but empty uin stays empty, unlike
        // the company mapper, which turns "" into "0".
        payment.UIP = payee.uin.get()?.toString() ?: "0"
        payment.taxPeriod = details.taxPeriod.get()?.toString() ?: emptyString()
        payment.pmtBasisCode = details.baseTaxPayment.get()?.toString() ?: emptyString()
        payment.taxDocDt = details.dateTax.get()?.toString() ?: emptyString()
        payment.oktmo = details.oktmo.get()?.toString() ?: emptyString()
        payment.taxDocNum = details.numberTax.get()?.toString() ?: emptyString()
        return payment
    }
}
