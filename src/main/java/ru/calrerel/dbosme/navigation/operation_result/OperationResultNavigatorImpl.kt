/*
 * Handles the exits from the operation result screen. Each navigateBackTo method except the SMS
 * one calls navigateUpToDestination with a fixed destination id. The forward actions pack their
 * arguments into a Bundle and send a NavigationType to the OnNavigationListener cast from the
 * fragment's context. The SMS return differs: it first records a true
 * OperationResultScreenContract result and then navigates up.
 */
package ru.calrerel.dbosme.navigation.operation_result

import android.os.Bundle

import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.documents.api.data.repeat.RepeatedDocument
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.operationresult.navigation.OperationResultNavigator
import ru.calrerel.dbosme.operationresult.presentation.compose.OperationResultFragment
import ru.calrerel.dbosme.template.api.model.TemplateTransportModel
import ru.calrerel.dbosme.webscreen.WebFragment

class OperationResultNavigatorImpl(val fragment: OperationResultFragment) :
    BaseNavigator(), OperationResultNavigator {

    /**
     * Public and resolved at construction; the cast throws unless the context implements
     * OnNavigationListener.
     */
    val onNavigationListener: OnNavigationListener = fragment.context as OnNavigationListener

    override fun navigateBackToBudgetPaymentCreate() {
        // The destination ids come from the framework module's R, not from a feature module's R.
        navigateUpToDestination(fragment, R.id.budgetPaymentFragment)
    }

    override fun navigateBackToInvoiceDetails() {
        navigateUpToDestination(fragment, R.id.invoiceListFragment)
    }

    override fun navigateBackToOneSList() {
        navigateUpToDestination(fragment, R.id.importOneSFragment)
    }

    override fun navigateBackToPaymentCreate() {
        navigateUpToDestination(fragment, R.id.paymentCreateFragment)
    }

    override fun navigateBackToPreparedDocuments() {
        navigateUpToDestination(fragment, R.id.documentsFragment)
    }

    override fun navigateBackToSmsConfirm() {
        // Order matters here: the true result is handed to setResultAtPreviousEntry while this
        // fragment is still current, and only after that does navigateUp leave the screen.
        setResultAtPreviousEntry(fragment, OperationResultScreenContract.createResult(true))
        navigateUp(fragment)
    }

    override fun navigateBackToTransferPaymentCreate() {
        navigateUpToDestination(fragment, R.id.transferPaymentFragment)
    }

    override fun navigateToDocumentRepeat(type: ScriptType, document: RepeatedDocument) {
        onNavigationListener.onNavigation(
            type = NavigationType.PAYMENT_FLOW,
            bundle = Bundle().apply {
                // ScriptType is stored as a Parcelable next to the document to repeat, so both
                // keys must match what the payment flow reads.
                putParcelable("intent.extra.TYPE_PAYMENT", type)
                putParcelable("arg.repeated.document", document)
            }
        )
    }

    override fun navigateToPdfView(documentId: String?, source: String?) {
        onNavigationListener.onNavigation(
            type = NavigationType.PDF_VIEW,
            bundle = Bundle().apply {
                // Both values may be null; putString stores the null under the key instead of
                // leaving the key out.
                putString("intent.extra.DOCUMENT_ID", documentId)
                putString("intent.extra.NAVIGATION_SOURCE", source)
            }
        )
    }

    override fun navigateToPaymentDetails(paymentId: String?, source: String?) {
        onNavigationListener.onNavigation(
            type = NavigationType.PAYMENT_DETAILS,
            bundle = Bundle().apply {
                putString("intent.extra.PAYMENT_ID", paymentId)
                // Payments opened from here are always marked as not incoming.
                putBoolean("intent.extra.PAYMENT_INGOING", false)
                putString("intent.extra.NAVIGATION_SOURCE", source)
            }
        )
    }

    override fun navigateToPollFragment(url: String) {
        onNavigationListener.onNavigation(
            type = NavigationType.POLL,
            bundle = WebFragment.getStartBundle(url, null)
        )
    }

    override fun navigateToTemplateCreate(model: TemplateTransportModel) {
        onNavigationListener.onNavigation(
            type = NavigationType.NEW_PAYMENT_TEMPLATE,
            bundle = Bundle().apply {
                putParcelable(
                    "intent.extra.template.TEMPLATE_MODEL",
                    model
                )
            }
        )
    }
}
