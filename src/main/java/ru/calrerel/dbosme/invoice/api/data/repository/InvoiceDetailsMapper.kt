/*
 * Declares conversion of a source model of type T into InvoiceDetails.
 */
package ru.calrerel.dbosme.invoice.api.data.repository

import ru.calrerel.dbosme.invoice.api.model.InvoiceDetails

interface InvoiceDetailsMapper<T> {
    fun mapModelToInvoiceDetails(model: T): InvoiceDetails
}
