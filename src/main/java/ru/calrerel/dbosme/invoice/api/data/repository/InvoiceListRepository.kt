/*
 * Declares starting a charges request and loading invoices by request id.
 */
package ru.calrerel.dbosme.invoice.api.data.repository

interface InvoiceListRepository {
    suspend fun invoiceRequest(): String
    suspend fun loadInvoiceList(regId: String): InvoiceList
}
