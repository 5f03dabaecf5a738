/*
 * Contract for turning a TemplateEntityModel into the parts of a payment being created: a yes/no
 * payer check, the details for a given ScriptType, the payer and the payee.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.domain

import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentParticipant
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant
import ru.calrerel.dbosme.template.api.model.TemplateEntityModel

interface ITemplatePaymentModelMapper {
    fun isPayerLoaded(templateEntityModel: TemplateEntityModel): Boolean

    /**
     * The caller supplies the ScriptType along with the template, so the details are built for
     * that script type.
     */
    fun mapDetails(
        templateEntityModel: TemplateEntityModel,
        payment: ScriptType
    ): DetailsBasePayment

    fun mapPayer(templateEntityModel: TemplateEntityModel): PaymentParticipant

    fun mapPayee(templateEntityModel: TemplateEntityModel): PaymentPayeeParticipant
}
