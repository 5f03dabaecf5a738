/*
 * Turns document navigation requests into a NavigationType plus a freshly built Bundle of extras,
 * then passes both to the OnNavigationListener given to the constructor. Each of the three public
 * methods calls onNavigation exactly once. None of them keeps state besides that listener.
 * Subclasses like AccountsNavigator inherit the listener and reuse it for their own routes, so
 * receivers must read extras under the same string keys written here.
 */
package ru.calrerel.dbosme.navigation

import android.os.Bundle
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.documents.api.data.repeat.RepeatedDocument
import ru.calrerel.dbosme.documents.api.navigation.IBaseDocumentsNavigator
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener

abstract class BaseDocumentsNavigator : BaseNavigator, IBaseDocumentsNavigator {

    val onNavigationListener: OnNavigationListener

    constructor(onNavigationListener: OnNavigationListener) : super() {
        this.onNavigationListener = onNavigationListener
    }

    /**
     * Both branches yield PAYMENT_FLOW, so every ScriptType opens the payment flow, including
     * types other than PAYMENT and TRANSFER.
     */
    private fun getNavigationType(type: ScriptType) = when (type) {
        ScriptType.PAYMENT,
        ScriptType.TRANSFER -> NavigationType.PAYMENT_FLOW
        else -> NavigationType.PAYMENT_FLOW
    }

    override fun navigateToDocumentRepeat(type: ScriptType, repeatedDocument: RepeatedDocument) {
        onNavigationListener.onNavigation(
            getNavigationType(type),
            Bundle().apply {
                // The script type travels under the same key that
                // AccountsNavigator.navigateToTaxBoxDeposit uses, so the payment flow reads it
                // from one place for both entry points.
                putParcelable("intent.extra.TYPE_PAYMENT", type)
                putParcelable("arg.repeated.document", repeatedDocument)
            },
        )
    }

    override fun navigateToPaymentDetails(
        paymentId: String,
        ingoing: Boolean,
        currency: CurrencyCode,
        accountType: AccountTypeCode?,
        navigationSource: String?,
    ) {
        onNavigationListener.onNavigation(
            NavigationType.PAYMENT_DETAILS,
            Bundle().apply {
                putParcelable("intent.extra.PAYMENT_CURRENCY", currency)
                // A null accountType is still written, so the key exists and maps to null.
                putParcelable("intent.extra.payment.ACCOUNT_TYPE", accountType)
                putString("intent.extra.PAYMENT_ID", paymentId)
                putBoolean("intent.extra.PAYMENT_INGOING", ingoing)
                putString("intent.extra.NAVIGATION_SOURCE", navigationSource)
            },
        )
    }

    override fun navigateToPdfView(
        documentId: String,
        navigationSource: String?,
        fetchUrlByUuid: Boolean,
        fileName: String?,
        toolbarText: String?,
        isEdgeToEdge: Boolean,
    ) {
        onNavigationListener.onNavigation(
            NavigationType.PDF_VIEW,
            Bundle().apply {
                putString("intent.extra.DOCUMENT_ID", documentId)
                putString("intent.extra.FILE_NAME", fileName)
                putBoolean("intent.extra.SHOULD_FETCH_URL_BY_UUID", fetchUrlByUuid)
                // toolbarText is put only when non-null, so otherwise the key is absent. A null
                // fileName or navigationSource is still stored as an explicit null entry.
                if (toolbarText != null) putString("intent.extra.TOOLBAR_TEXT", toolbarText)
                putString("intent.extra.NAVIGATION_SOURCE", navigationSource)
                putBoolean("intent.extra.INTENT_EXTRA_USE_EDGE_TO_EDGE_MODE", isEdgeToEdge)
            },
        )
    }
}
