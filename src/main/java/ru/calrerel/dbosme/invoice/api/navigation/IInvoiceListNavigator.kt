/*
 * Declares moves from the invoice list to an invoice's details, to rejected documents, or to a
 * titled web page.
 */
package ru.calrerel.dbosme.invoice.api.navigation

import ru.calrerel.dbosme.invoice.api.model.InvoiceDetails
import ru.calrerel.dbosme.navigation.api.IBaseNavigator

interface IInvoiceListNavigator : IBaseNavigator {

    fun navigateToInvoiceDetails(invoiceDetails: InvoiceDetails)

    fun navigateToRejectedDocuments()

    fun navigateToWeb(url: String, title: String)

}
