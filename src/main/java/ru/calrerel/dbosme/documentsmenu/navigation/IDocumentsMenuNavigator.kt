/*
 * Screen transitions from the documents menu: QR scanning, invoices, payment creation, each
 * document status list, polls and importing.
 */
package ru.calrerel.dbosme.documentsmenu.navigation

import java.util.ArrayList

import ru.calrerel.dbosme.invoice.api.model.InvoiceDetails
import ru.calrerel.dbosme.navigation.api.IBaseNavigator

interface IDocumentsMenuNavigator : IBaseNavigator {

    fun navigateScanQR()

    /**
     * lastSyncTime is the SystemClock.elapsedRealtime() value the view model stores with the
     * invoice list.
     */
    fun navigateToInvoiceList(list: ArrayList<InvoiceDetails>, lastSyncTime: Long)

    fun navigateToInvoiceRequest(reqID: String)

    fun navigateToPaymentCreate()

    fun navigateToInvoiceWithoutResult()

    fun navigateToRejectedDocuments()

    fun navigateToPreparedDocuments()

    fun navigateToInProgressDocuments()

    fun navigateToPollFragment(reqId: String)

    fun navigateTo1sImport()

}
