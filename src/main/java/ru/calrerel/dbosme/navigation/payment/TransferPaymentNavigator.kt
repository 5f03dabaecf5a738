/*
 * Routes the transfer payment screen's outgoing navigation through the hosting
 * OnNavigationListener and the BaseNavigator helpers: it opens SMS confirmation, reads the
 * confirmation contract result back, and passes the created payment result to the previous entry.
 */
package ru.calrerel.dbosme.navigation.payment

import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.navigation.payment_create.PaymentCreateContract
import ru.calrerel.dbosme.payment.navigation.ITransferPaymentNavigator
import ru.calrerel.dbosme.payment.presentation.transfer.TransferPaymentFragment
import ru.calrerel.dbosme.paymentcreate.api.navigation.PaymentCreateResult
import ru.calrerel.dbosme.smsconfirm.api.model.SignData
import ru.calrerel.dbosme.smsconfirm.navigation.OperationResultContainer
import ru.calrerel.dbosme.smsconfirm.navigation.OperationResultContractor
import ru.calrerel.dbosme.smsconfirm.presentation.payment.SmsConfirmFragment

/**
 * Навигатор для обработки переходов в экране создания перевода.
 */
class TransferPaymentNavigator(
    private val fragment: TransferPaymentFragment
) : BaseNavigator(), ITransferPaymentNavigator {

    /**
     * Cast once at construction, so the navigator must be built while the fragment's context
     * implements OnNavigationListener; otherwise the cast throws.
     */
    private val onNavigationListener = fragment.context as OnNavigationListener

    override fun getOperationResult(function: (OperationResultContainer) -> Unit) {
        // The callback runs only when a non-null result is returned.
        onNavigationListener.getContractResult(OperationResultContractor)?.let(function)
    }

    override fun navigateToSmsConfirm(data: SignData.SingleSignData) {
        onNavigationListener.onNavigation(
            type = NavigationType.SMS_CONFIRM,
            bundle = SmsConfirmFragment.getStartBundle(data)
        )
    }

    override fun setPaymentResult(result: PaymentCreateResult) {
        // The result is wrapped by PaymentCreateContract before being handed to the previous
        // entry.
        setResultAtPreviousEntry(fragment, PaymentCreateContract.createResult(result))
    }
}
