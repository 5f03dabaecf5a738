/*
 * Groups the optional requisite sections of a document's details into one value; every section
 * defaults to null, so a view can be built from any subset.
 */
package ru.calrerel.dbosme.paymentdetails.presentation

import ru.calrerel.dbosme.paymentdetails.api.domain.DocumentDetailsForeignFields

data class DocumentDetailsView(
        val payerRequisites: DocumentAccountRequisites? = null,
        val payeeRequisites: DocumentAccountRequisites? = null,
        val paymentRequisites: PaymentRequisites? = null,
        val taxesRequisites: TaxesRequisites? = null,
        val payeePaymentRequisites: PayeePaymentRequisites? = null,
        val foreignRequisites: DocumentDetailsForeignFields? = null
)
