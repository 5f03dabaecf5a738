/*
 * Bundles the optional sources a payment can be started from: a repeated document, a prepared
 * document, a template or a QR payment, each null by default.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main

import ru.calrerel.dbosme.documents.api.data.prepared.PreparedDocument
import ru.calrerel.dbosme.documents.api.data.repeat.RepeatedDocument
import ru.calrerel.dbosme.paymentqr.api.data.QrPaymentModel
import ru.calrerel.dbosme.template.api.model.TemplateTransportModel

data class PaymentTransferModel(
    val repeatedDocument: RepeatedDocument? = null,
    val preparedDocument: PreparedDocument? = null,
    val templateModel: TemplateTransportModel? = null,
    val qrPaymentModel: QrPaymentModel? = null,
)
