/*
 * Builds a company payment request: the parent fills the shared fields, then tax mode, UIP, income
 * code and housing data are added from the details.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.mappers

import ru.calrerel.dbosme.paymentcreate.api.data.request.PaymentRequest
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.DetailsCompanyPayment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant

class CompanyPaymentRequestMapper : PaymentRequestMapper<DetailsCompanyPayment>() {

    override fun mapSpecialField(
        paymentType: Int,
        organizationId: String,
        payer: PaymentParticipant,
        payee: PaymentPayeeParticipant,
        details: DetailsCompanyPayment,
        documentDateMillis: Long,
    ): PaymentRequest {
        val payment = super.obtainPaymentRequest(
            paymentType,
            organizationId,
            payer,
            payee,
            details,
            documentDateMillis
        )

        payment.taxMode = details.taxType.mapTaxMode()
        // Null and empty UIP both become "0"; for example "" gives "0", while "123" passes
        // through.
        payment.UIP = details.uip.get()?.toString().orEmpty().ifEmpty { "0" }

        details.codeIncome.get()?.let {
            // Only codes of at most one character are parsed: "2" gives 2, while "12" or "a" gives
            // null. A null code leaves incomeCode as the parent built it.
            payment.incomeCode = (it.takeIf { code -> code.length <= 1 })?.toIntOrNull()
        }

        // Housing fields are written only when the flag is true; for false or null they are left
        // as obtainPaymentRequest produced them.
        if (details.isZhk.get() == true) {
            payment.isZhk = true
            payment.zkhId = details.zkhData?.zkhId
            payment.zkhPeriod = details.zkhData?.zkhPeriod
            payment.zkhType = details.zkhData?.zkhType?.type
            payment.additionalZkhInfo = details.zkhData?.additionalZkhInfo
        }

        return payment
    }
}
