/*
 * Passes both calls straight to the repository with no added logic, caching or error handling, so
 * results and exceptions reach callers unchanged.
 */
package ru.calrerel.dbosme.invoice.domain.list

import ru.calrerel.dbosme.invoice.api.data.repository.InvoiceList
import ru.calrerel.dbosme.invoice.api.data.repository.InvoiceListRepository
import ru.calrerel.dbosme.invoice.api.domain.IInvoiceListInteractor

class InvoiceListInteractor(private val repository: InvoiceListRepository) :
    IInvoiceListInteractor {
    override suspend fun loadInvoiceList(regId: String): InvoiceList =
        repository.loadInvoiceList(regId)

    override suspend fun invoiceRequest(): String =
        repository.invoiceRequest()
}
