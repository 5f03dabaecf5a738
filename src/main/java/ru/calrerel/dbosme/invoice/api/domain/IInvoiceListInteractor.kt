/*
 * Declares the domain-side counterparts of the repository's two suspend calls, starting a charges
 * request and loading invoices by its id. It also fixes numeric invoice result codes in the range
 * 1290 to 1295.
 */
package ru.calrerel.dbosme.invoice.api.domain

import ru.calrerel.dbosme.invoice.api.data.repository.InvoiceList

interface IInvoiceListInteractor {
    suspend fun invoiceRequest(): String

    suspend fun loadInvoiceList(regId: String): InvoiceList

    companion object {
        const val INVOICE_INTERNAL_ERROR_SERVICE = 1292
        const val INVOICE_NOT_FOUND = 1293
        const val INVOICE_OFFER_NOT_ACCEPT = 1290
        const val INVOICE_REQUEST_FOR_IF_NOT_FOUND = 1294
        const val INVOICE_REQUEST_ID_INCORRECT = 1295
        const val INVOICE_SEARCH_IN_PROCESS = 1291
    }
}
