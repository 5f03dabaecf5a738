/*
 * Closed set of outcomes the invoice details screen can receive. They cover validation errors, an
 * account amount error, account state updates or closing, commission text, and signing data for
 * payment, plus two parameterless errors. Because the class is sealed, a when over it can be
 * exhaustive without an else branch.
 */
package ru.calrerel.dbosme.invoice.presentation.details

import ru.calrerel.dbosme.smsconfirm.api.model.SignData

sealed class InvoiceDetailsOperationResult {

    data class ValidationErrorResult(val errors: List<String>) :
        InvoiceDetailsOperationResult()

    data class AccountAmountErrorResult(val accountParam: Pair<String, String>) :
        InvoiceDetailsOperationResult()

    data class AccountViewStateResult(val accountViewState: AccountViewState) :
        InvoiceDetailsOperationResult()

    data class AccountViewStateClosed(val isClosed: Boolean) :
        InvoiceDetailsOperationResult()

    data class InvoiceCommissionResult(val commission: String) :
        InvoiceDetailsOperationResult()

    data class InvoicePayedResult(val data: SignData.SingleSignData) : InvoiceDetailsOperationResult()

    object LimitError : InvoiceDetailsOperationResult()

    object InternetErrorDialog : InvoiceDetailsOperationResult()
}
