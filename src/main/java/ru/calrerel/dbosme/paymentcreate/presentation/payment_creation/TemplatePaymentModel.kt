package ru.calrerel.dbosme.paymentcreate.presentation.payment_creation

import ru.calrerel.dbosme.paymentcreate.presentation.base.DetailsBasePayment
import ru.calrerel.dbosme.paymentcreate.presentation.payment_company.PaymentPayeeParticipant
import ru.calrerel.dbosme.template.api.model.TemplateEntityModel

/**
 * Mutable holder for a payee, payment details and template entity. Every field is nullable and
 * reassignable, so readers must handle null.
 */
class TemplatePaymentModel(
    var payee: PaymentPayeeParticipant?,
    var details: DetailsBasePayment?,
    var templateModel: TemplateEntityModel?
)
