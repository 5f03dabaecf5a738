/*
 * Pairs mapped invoices with a count that is supplied separately from the list.
 */
package ru.calrerel.dbosme.invoice.api.data.repository

import ru.calrerel.dbosme.invoice.api.model.InvoiceDetails

class InvoiceList(val list: List<InvoiceDetails>, val count: Int)
