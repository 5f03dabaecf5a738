/*
 * Turns each documents-menu action into a NavigationType, plus a Bundle of arguments where the
 * target needs them, and hands it to the hosting context's OnNavigationListener. The listener is
 * looked up once when the navigator is built, so the fragment must already be attached to a
 * context that implements that interface. Three invoice entries share INVOICE_LIST and differ only
 * in what the bundle holds. Three document lists share DOCUMENTS and differ in status filter,
 * title and send flag.
 */
package ru.calrerel.dbosme.navigation.documents_menu

import android.os.Bundle

import ru.calrerel.dbosme.documentsmenu.navigation.IDocumentsMenuNavigator
import ru.calrerel.dbosme.documentsmenu.presentation.DocumentMenuFragment
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.invoice.api.model.InvoiceDetails
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener

class DocumentsMenuNavigator(
    private val documentsMenuFragment: DocumentMenuFragment
) : BaseNavigator(), IDocumentsMenuNavigator {
    /**
     * Cast at construction: a null context, or one that is not an OnNavigationListener, makes this
     * line throw, so the navigator cannot be created before the fragment is attached.
     */
    private val onNavigationListener = documentsMenuFragment.context as OnNavigationListener

    override fun navigateScanQR() {
        onNavigationListener.onNavigation(type = NavigationType.QR_PAYMENT)
    }

    /**
     * Same destination as navigateToInvoiceList and navigateToInvoiceRequest; sending no bundle is
     * what sets this case apart from the other two.
     */
    override fun navigateToInvoiceWithoutResult() {
        onNavigationListener.onNavigation(type = NavigationType.INVOICE_LIST)
    }

    override fun navigateToInvoiceList(invoices: ArrayList<InvoiceDetails>, lastUpdateTime: Long) {
        onNavigationListener.onNavigation(
            type = NavigationType.INVOICE_LIST,
            bundle = Bundle().apply {
                putParcelableArrayList("arg_invoice_list", invoices)
                putLong("arg_invoice_last_sync_time", lastUpdateTime)
            }
        )
    }

    override fun navigateToInvoiceRequest(reqId: String) {
        onNavigationListener.onNavigation(
            type = NavigationType.INVOICE_LIST,
            bundle = Bundle().apply {
                putString("arg_invoice_req_id", reqId)
            }
        )
    }

    override fun navigateToPollFragment(targetUrl: String) {
        onNavigationListener.onNavigation(
            type = NavigationType.POLL,
            bundle = Bundle().apply { putString("intent.extra.URL", targetUrl) }
        )
    }

    override fun navigateToPaymentCreate() {
        onNavigationListener.onNavigation(type = NavigationType.PAYMENT_CREATE_FROM_DOCUMENTS)
    }

    /**
     * Lists documents in either the error_send or the sent status, with sending turned off; the
     * receiving screen has to read these same key strings.
     */
    override fun navigateToInProgressDocuments() {
        onNavigationListener.onNavigation(
            type = NavigationType.DOCUMENTS,
            bundle = Bundle().apply {
                putStringArrayList(
                    "status_document_extra",
                    arrayListOf(
                        "error_send",
                        "sent"
                    )
                )
                // Fragment.getString needs an attached fragment and throws otherwise, so these
                // document-list methods must only be called while the menu fragment is attached.
                putString("status_document_title", documentsMenuFragment.getString(R.string.framework_title_inprogress))
                putBoolean("send_enable", false)
            }
        )
    }

    override fun navigateToPreparedDocuments() {
        onNavigationListener.onNavigation(
            type = NavigationType.DOCUMENTS,
            bundle = Bundle().apply {
                putStringArrayList("status_document_extra", arrayListOf("prepared"))
                putString("status_document_title", documentsMenuFragment.getString(R.string.framework_title_drafts))
                // The drafts list is the only one of the three opened with send_enable set to
                // true.
                putBoolean("send_enable", true)
            }
        )
    }

    override fun navigateToRejectedDocuments() {
        onNavigationListener.onNavigation(
            type = NavigationType.DOCUMENTS,
            bundle = Bundle().apply {
                putStringArrayList("status_document_extra", arrayListOf("rejected"))
                putString("status_document_title", documentsMenuFragment.getString(R.string.framework_title_rejected))
                putBoolean("send_enable", false)
            }
        )
    }

    override fun navigateTo1sImport() {
        onNavigationListener.onNavigation(type = NavigationType.IMPORT_ONE_S)
    }
}
