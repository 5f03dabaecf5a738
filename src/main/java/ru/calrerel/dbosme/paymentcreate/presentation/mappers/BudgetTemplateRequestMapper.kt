/*
 * Builds a budget template request: the parent's obtainTemplateRequest fills the shared fields
 * using the tplId fixed at construction, then budget tax fields are layered on top. Unlike the
 * budget payment mapper, it sets no UIP, tax document date or number, and its string fields go
 * through the parent's replaceEmptyValueOnNull instead of an empty fallback.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.mappers

import ru.calrerel.dbosme.paymentcreate.api.data.request.TemplateRequest
import ru.calrerel.dbosme.paymentcreate.presentation.payment_budget.DetailsBudgetPayment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant

class BudgetTemplateRequestMapper(
    val tplId: String?,
) : TemplateRequestMapper<DetailsBudgetPayment>() {

    override fun mapSpecialField(
        paymentType: Int,
        tplName: String,
        organizationId: String,
        payer: PaymentParticipant,
        payee: PaymentPayeeParticipant,
        details: DetailsBudgetPayment,
    ): TemplateRequest {
        val template = obtainTemplateRequest(
            paymentType,
            tplName,
            tplId,
            organizationId,
            payer,
            payee,
            details
        )
        // Uses the same default priority of 5 as the budget payment mapper when stage is unset.
        template.paymentPriority =
            details.stage.get()?.toInt() ?: 5
        template.taxStatus = replaceEmptyValueOnNull(details.compilerStatus.get())
        template.BCC = replaceEmptyValueOnNull(details.bcc.get())
        template.taxPeriod = replaceEmptyValueOnNull(details.taxPeriod.get())
        template.pmtBasisCode =
            replaceEmptyValueOnNull(details.baseTaxPayment.get())
        template.oktmo = replaceEmptyValueOnNull(details.oktmo.get())
        return template
    }
}
