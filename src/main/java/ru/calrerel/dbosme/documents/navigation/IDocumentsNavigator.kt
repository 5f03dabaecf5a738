package ru.calrerel.dbosme.documents.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import java.util.ArrayList
import ru.calrerel.dbosme.documents.api.navigation.IBaseDocumentsNavigator
import ru.calrerel.dbosme.documents.presentation.DocumentEvent
import ru.calrerel.dbosme.paymentcreate.api.navigation.PaymentCreateResult
import ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model.PaymentCancelPreSignData
import ru.calrerel.dbosme.smsconfirm.api.model.SignData
import ru.calrerel.dbosme.smsconfirm.navigation.OperationResultContainer

interface IDocumentsNavigator : IBaseDocumentsNavigator {

    fun navigateToSmsConfirm(fragment: Fragment, data: SignData.MultipleSignData)

    /**
     * The callback runs only when the payment screen left a result.
     */
    fun checkPaymentCreateResult(function: (PaymentCreateResult) -> Unit)

    fun navigateToCreateDocument()

    fun navigateToCancelPaymentSms(data: PaymentCancelPreSignData)

    fun checkPaymentCancelResult(function: (Boolean) -> Unit)

    /**
     * The bundle may be absent; the status list is then empty and the flag false.
     */
    fun getDocumentStatusExtra(bundle: Bundle?): ArrayList<String>
    fun getDocumentSendEnableExtra(bundle: Bundle?): Boolean
    fun getDocumentsTitleExtra(bundle: Bundle?): String?


    fun navigateToPaymentCreate(fragment: Fragment, document: DocumentEvent.NavigateToPreparedDocument)

    fun getOperationResult(function: (OperationResultContainer) -> Unit)

    /**
     * The title is nullable, so implementations must handle it being absent.
     */
    fun navigateToWeb(url: String, title: String?)
}
