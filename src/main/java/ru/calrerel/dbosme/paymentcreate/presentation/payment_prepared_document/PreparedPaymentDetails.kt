/*
 * Details of a prepared payment document; only documentDate is a var and can be reassigned.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_prepared_document

import ru.calrerel.dbosme.core.domain.ScriptType

internal class PreparedPaymentDetails(
    val documentId: String,
    val paymentType: Int,
    var documentDate: String,
    val payDocumentType: String,
    val taxPmtType: String,
    val scriptType: ScriptType
)
