/*
 * Sends the invoice details screen to account selection, SMS confirmation or a web page through
 * the host's OnNavigationListener, and reads back the selection and confirmation results those
 * screens leave. Each read runs its callback only when a non-null contract result is present, so
 * calling it with nothing pending does nothing. The listener is cast from the fragment's context
 * at construction, which requires an attached fragment whose host implements OnNavigationListener.
 */
package ru.calrerel.dbosme.navigation.invoice_details

import android.os.Bundle

import ru.calrerel.dbosme.invoice.navigation.IInvoiceDetailsNavigator
import ru.calrerel.dbosme.invoice.presentation.details.InvoiceDetailsFragment
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.navigation.select.SelectAccountResultContract
import ru.calrerel.dbosme.paymentcreate.api.navigation.SelectionType
import ru.calrerel.dbosme.select.api.domain.Selectable
import ru.calrerel.dbosme.smsconfirm.api.model.SignData
import ru.calrerel.dbosme.smsconfirm.navigation.OperationResultContainer
import ru.calrerel.dbosme.smsconfirm.navigation.OperationResultContractor
import ru.calrerel.dbosme.smsconfirm.presentation.payment.SmsConfirmFragment
import ru.calrerel.dbosme.webscreen.WebFragment

class InvoiceDetailsNavigator(
    private val invoiceDetailsFragment: InvoiceDetailsFragment
) : BaseNavigator(), IInvoiceDetailsNavigator {
    private val onNavigationListener = invoiceDetailsFragment.context as OnNavigationListener

    override fun checkSelectionResult(callback: Int.() -> Unit) {
        // The selection comes back as an Int from SelectAccountResultContract and reaches the
        // callback as its receiver.
        onNavigationListener.getContractResult(resultContract = SelectAccountResultContract)?.run(callback)
    }

    override fun getOperationResult(callback: OperationResultContainer.() -> Unit) {
        onNavigationListener.getContractResult(resultContract = OperationResultContractor)?.run(callback)
    }

    override fun navigateToAccountSelection(
        requestCode: Int,
        selectableList: ArrayList<Selectable>,
        title: String
    ) {
        // The selection type is always ACCOUNT here; the list and title go in under intent.extra
        // keys that the select screen must read under the same names.
        onNavigationListener.onNavigation(
            NavigationType.SELECT,
            Bundle().apply {
                putParcelableArrayList("intent.extra.SELECTABLE_LIST", selectableList)
                putParcelable("intent.extra.SELECTION_TYPE", SelectionType.ACCOUNT)
                putString("intent.extra.TITLE", title)
            }
        )
    }

    override fun navigateToSmsConfirm(data: SignData.SingleSignData) {
        onNavigationListener.onNavigation(
            NavigationType.SMS_CONFIRM,
            SmsConfirmFragment.getStartBundle(
                data
            )
        )
    }

    /**
     * The invoice id and the URL are handed, in that order, to WebFragment's own bundle builder.
     */
    override fun navigateToWeb(invoiceId: String, url: String) {
        onNavigationListener.onNavigation(
            NavigationType.WEB,
            WebFragment.getStartBundle(
                invoiceId,
                url
            )
        )
    }

}
