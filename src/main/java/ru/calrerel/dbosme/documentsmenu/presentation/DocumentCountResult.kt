/*
 * Invoice navigation outcomes, from richest to poorest: a loaded list with its sync time, a
 * pending request id, or nothing.
 */
package ru.calrerel.dbosme.documentsmenu.presentation

import java.util.ArrayList

import ru.calrerel.dbosme.invoice.api.model.InvoiceDetails

sealed class DocumentCountResult {
    object InvoiceWithoutResult: DocumentCountResult()
    data class InvoiceListResult(val list: ArrayList<InvoiceDetails>, val lastSyncTime: Long): DocumentCountResult()
    data class InvoiceRequestResult(val reqId: String): DocumentCountResult()
}
