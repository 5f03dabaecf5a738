/*
 * Sends the documents list to web, SMS confirmation, payment creation and cancellation screens by
 * passing NavigationType events with start bundles to the host listener inherited from
 * BaseDocumentsNavigator. The check methods read results that other screens left through
 * contracts, and pass each result to a callback only when it exists. The extra getters read the
 * list's start arguments with defaults, so a missing bundle yields an empty status list, no title
 * and sending disabled.
 */
package ru.calrerel.dbosme.navigation.documents

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.documents.navigation.IDocumentsNavigator
import ru.calrerel.dbosme.documents.presentation.DocumentEvent
import ru.calrerel.dbosme.documents.presentation.DocumentsFragment
import ru.calrerel.dbosme.navigation.BaseDocumentsNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.navigation.payment_cancel.PaymentCancelContract
import ru.calrerel.dbosme.navigation.payment_create.PaymentCreateContract
import ru.calrerel.dbosme.paymentcreate.api.navigation.PaymentCreateResult
import ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main.PaymentCreateFragment
import ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model.PaymentCancelPreSignData
import ru.calrerel.dbosme.smsconfirm.api.model.SignData
import ru.calrerel.dbosme.smsconfirm.navigation.OperationResultContainer
import ru.calrerel.dbosme.smsconfirm.navigation.OperationResultContractor
import ru.calrerel.dbosme.smsconfirm.presentation.payment.SmsConfirmFragment
import ru.calrerel.dbosme.smsconfirm.presentation.payment_cancel.PaymentCancelSmsConfirmFragment
import ru.calrerel.dbosme.taxbox.api.domain.model.TaxBoxFlags
import ru.calrerel.dbosme.webscreen.WebFragment

/**
 * The fragment's context is cast to OnNavigationListener while the object is built, so the
 * fragment must already be attached to a host that implements it.
 */
class DocumentsNavigator(private val documentsFragment: DocumentsFragment) :
    BaseDocumentsNavigator(documentsFragment.context as OnNavigationListener), IDocumentsNavigator {

    companion object {
        /**
         * Keys for the documents screen's start arguments; whatever builds that bundle has to use
         * the same strings.
         */
        private const val DOCUMENT_STATUS_EXTRA = "status_document_extra"
        private const val DOCUMENT_TITLE_EXTRA = "status_document_title"
        private const val DOCUMENT_SEND_ENABLE = "send_enable"
    }

    override fun navigateToWeb(url: String, title: String?) {
        onNavigationListener.onNavigation(NavigationType.WEB, WebFragment.getStartBundle(url, title))
    }

    override fun navigateToSmsConfirm(fragment: Fragment, data: SignData.MultipleSignData) {
        onNavigationListener.onNavigation(NavigationType.SMS_CONFIRM, SmsConfirmFragment.getStartBundle(data))
    }

    /**
     * No bundle is passed here, so the payment create screen gets no arguments from this call.
     */
    override fun navigateToCreateDocument() {
        onNavigationListener.onNavigation(NavigationType.PAYMENT_CREATE_FROM_DOCUMENTS)
    }

    override fun navigateToPaymentCreate(fragment: Fragment, document: DocumentEvent.NavigateToPreparedDocument) {
        // Opens the payment flow with the prepared document's script type and data, plus a
        // TaxBoxFlags built with its default arguments.
        onNavigationListener.onNavigation(NavigationType.PAYMENT_FLOW, PaymentCreateFragment.getPreparedDocumentBundle(
            document.preparedData.scriptType, document.preparedData.preparedDocument,
            taxBoxFlags = TaxBoxFlags()))
    }

    override fun navigateToCancelPaymentSms(data: PaymentCancelPreSignData) {
        onNavigationListener.onNavigation(NavigationType.CANCEL_PAYMENT_SMS,
            PaymentCancelSmsConfirmFragment.getStartBundle(data))
    }

    override fun checkPaymentCreateResult(function: (PaymentCreateResult) -> Unit) {
        // Each check method passes the stored contract result to its callback. When the host
        // returns null, no callback runs, so callers must not rely on being called.
        onNavigationListener.getContractResult(PaymentCreateContract)?.let {
            function.invoke(it)
        }
    }

    override fun checkPaymentCancelResult(function: (Boolean) -> Unit) {
        onNavigationListener.getContractResult(PaymentCancelContract)?.let {
            function.invoke(it)
        }
    }

    override fun getOperationResult(function: (OperationResultContainer) -> Unit) {
        onNavigationListener.getContractResult(OperationResultContractor)?.let {
            function.invoke(it)
        }
    }

    /**
     * Returns a new empty list instead of null when the bundle or the key is absent; for example,
     * a null bundle gives an empty list.
     */
    override fun getDocumentStatusExtra(bundle: Bundle?): ArrayList<String> =
        bundle?.getStringArrayList(DOCUMENT_STATUS_EXTRA) ?: arrayListOf()

    override fun getDocumentsTitleExtra(bundle: Bundle?): String? =
        bundle?.getString(DOCUMENT_TITLE_EXTRA)

    /**
     * getBoolean already gives false for a missing key, so the elvis operator covers only a null
     * bundle.
     */
    override fun getDocumentSendEnableExtra(bundle: Bundle?): Boolean =
        bundle?.getBoolean(DOCUMENT_SEND_ENABLE) ?: false
}
