/*
 * Turns actions on the invoice list screen into navigation requests. Each method builds a Bundle
 * of arguments and passes it, with a NavigationType, to the OnNavigationListener taken from the
 * fragment's context. The fragment also supplies the string resource used as the
 * rejected-documents title.
 */
package ru.calrerel.dbosme.navigation.invoice_list

import android.os.Bundle
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.invoice.api.model.InvoiceDetails
import ru.calrerel.dbosme.invoice.api.navigation.IInvoiceListNavigator
import ru.calrerel.dbosme.invoice.presentation.list.InvoiceListFragment
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.webscreen.WebFragment

class InvoiceListNavigator(
    private val invoiceListFragment: InvoiceListFragment
) : BaseNavigator(), IInvoiceListNavigator {

    /**
     * This is read once, when the navigator is built. The fragment must already be attached to a
     * context that implements OnNavigationListener, or the cast throws and no navigator is
     * created.
     */
    private val onNavigationListener = invoiceListFragment.context as OnNavigationListener

    override fun navigateToInvoiceDetails(details: InvoiceDetails) {
        onNavigationListener.onNavigation(
            NavigationType.INVOICE_DETAILS,
            Bundle().apply {
                putParcelable("arg_invoice_details", details)
            }
        )
    }

    override fun navigateToRejectedDocuments() {
        onNavigationListener.onNavigation(
            NavigationType.DOCUMENTS,
            Bundle().apply {
                // The status filter is a one-element list holding "rejected". The string keys here
                // must match the ones the documents screen reads back.
                putStringArrayList("status_document_extra", arrayListOf("rejected"))
                putString("status_document_title", invoiceListFragment.getString(R.string.framework_title_rejected))
            }
        )
    }

    override fun navigateToWeb(url: String, title: String) {
        onNavigationListener.onNavigation(
            NavigationType.WEB,
            WebFragment.getStartBundle(url, title)
        )
    }

}
