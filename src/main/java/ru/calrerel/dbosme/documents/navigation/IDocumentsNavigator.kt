package ru.calrerel.dbosme.documents.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import java.util.ArrayList
import ru.calrerel.dbosme.documents.api.navigation.IBaseDocumentsNavigator
import ru.calrerel.dbosme.documents.presentation.DocumentEvent
import ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model.PaymentCancelPreSignData
import ru.calrerel.dbosme.smsconfirm.api.model.SignData

interface IDocumentsNavigator : IBaseDocumentsNavigator {

    fun navigateToSmsConfirm(fragment: Fragment, signData: SignData.MultipleSignData)

    /**
     * The result arrives as Any, so the callback must check its type before using it.
     */
    fun checkPaymentCreateResult(onResultCreatePayment: (result: Any) -> Unit)

    fun navigateToCreateDocument()

    fun navigateToCancelPaymentSms(data: PaymentCancelPreSignData)

    fun checkPaymentCancelResult(onResultCancelPayment: (result: Any) -> Unit)

    /**
     * The status list and title may be null, but the send-enable flag always yields a Boolean.
     */
    fun getDocumentStatusExtra(bundle: Bundle): ArrayList<String>?
    fun getDocumentSendEnableExtra(bundle: Bundle): Boolean
    fun getDocumentsTitleExtra(bundle: Bundle): String?


    fun navigateToPaymentCreate(fragment: Fragment, event: DocumentEvent.NavigateToPreparedDocument?)

    fun getOperationResult(result: (Bundle) -> Unit)

    /**
     * Both the number and the title are nullable, so implementations must handle either being
     * absent.
     */
    fun navigateToWeb(number: String?, title: String?)
}
