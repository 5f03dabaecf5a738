/*
 * Builds a company template request from the parent's template, using the tplId fixed at
 * construction, then adds tax mode, income code and housing data. It differs from the payment
 * counterpart by setting no UIP and by passing the housing strings through
 * replaceEmptyValueOnNull.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.mappers

import ru.calrerel.dbosme.paymentcreate.api.data.request.TemplateRequest
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.DetailsCompanyPayment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant

class CompanyTemplateRequestMapper(
    val tplId: String?
) : TemplateRequestMapper<DetailsCompanyPayment>() {

    override fun mapSpecialField(
        paymentType: Int,
        tplName: String,
        organizationId: String,
        payer: PaymentParticipant,
        payee: PaymentPayeeParticipant,
        details: DetailsCompanyPayment,
    ): TemplateRequest {
        val template = super.obtainTemplateRequest(
            paymentType,
            tplName,
            tplId,
            organizationId,
            payer,
            payee,
            details
        )

        template.taxMode = details.taxType.mapTaxMode()

        details.codeIncome.get()?.let {
            // Uses the same one-character rule as the payment mapper: "5" gives 5, while "15"
            // gives null.
            template.incomeCode = (it.takeIf { code -> code.length <= 1 })?.toIntOrNull()
        }

        if (details.isZhk.get() == true) {
            template.isZhk = true
            template.zkhId = replaceEmptyValueOnNull(details.zkhData?.zkhId)
            template.zkhPeriod = replaceEmptyValueOnNull(details.zkhData?.zkhPeriod)
            template.zkhType = details.zkhData?.zkhType?.type
            template.additionalZkhInfo = replaceEmptyValueOnNull(details.zkhData?.additionalZkhInfo)
        } else if (details.isZhk.get() == false) {
            template.isZhk = false
        }

        return template
    }
}
