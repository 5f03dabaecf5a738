/*
 * Validation outcome: a replacement date (null if kept) and account-replacement flags.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_prepared_document

data class PreparedDocumentValidationResult(
    val newDate: String?,
    val payerAccountChanged: Boolean,
    val payeeAccountChanged: Boolean
)
