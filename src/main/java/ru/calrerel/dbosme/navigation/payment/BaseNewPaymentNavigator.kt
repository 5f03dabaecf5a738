/*
 * Routes the payment screens by handing each request to the hosting context, which must implement
 * OnNavigationListener, and to helpers inherited from FieldSelectionNavigator. A forward move
 * sends a NavigationType plus a start bundle built by the target fragment's getStartBundle.
 * Results from earlier screens are read back through contractors and passed to a callback.
 * Backward moves either pop to navigationFragment or write a payment result into the previous back
 * stack entry.
 */
package ru.calrerel.dbosme.navigation.payment

import androidx.fragment.app.Fragment

import ru.calrerel.dbosme.analytics.common.PaymentSourceTag
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.navigation.payment_create.FieldSelectionNavigator
import ru.calrerel.dbosme.navigation.payment_create.PaymentCreateContract
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel
import ru.calrerel.dbosme.payment.navigation.IBaseNewPaymentNavigator
import ru.calrerel.dbosme.payment.presentation.common.PayerInputModel
import ru.calrerel.dbosme.payment.presentation.common.PayerRequisitesFragment
import ru.calrerel.dbosme.paymentcreate.api.model.PaymentSaveResultInfo
import ru.calrerel.dbosme.paymentcreate.api.navigation.PaymentCreateResult
import ru.calrerel.dbosme.paymentcreate.api.navigation.PaymentSaveResultContainer
import ru.calrerel.dbosme.paymentcreate.api.navigation.PaymentSaveResultContractor
import ru.calrerel.dbosme.paymentcreate.presentation.result_screens.PaymentSaveResultFragment
import ru.calrerel.dbosme.smsconfirm.api.model.SignData
import ru.calrerel.dbosme.smsconfirm.navigation.OperationResultContainer
import ru.calrerel.dbosme.smsconfirm.navigation.OperationResultContractor
import ru.calrerel.dbosme.smsconfirm.presentation.payment.SmsConfirmFragment

class BaseNewPaymentNavigator(
    val fragment: Fragment
) : FieldSelectionNavigator(fragment), IBaseNewPaymentNavigator {

    /**
     * Resolved once at construction, so the navigator must be built while the fragment is attached
     * to a context implementing OnNavigationListener; otherwise the cast throws.
     */
    private val onNavigationListener = fragment.context as OnNavigationListener

    override fun getSaveResult(function: (PaymentSaveResultContainer) -> Unit) {
        // The callback runs only when a saved result is present; a null from getContractResult
        // silently skips it.
        onNavigationListener.getContractResult(PaymentSaveResultContractor)?.let(function)
    }

    override fun getOperationResult(function: (OperationResultContainer) -> Unit) {
        // Same pattern for the SMS confirmation outcome: nothing is invoked when no result is
        // stored.
        onNavigationListener.getContractResult(OperationResultContractor)?.let(function)
    }

    override fun navigateToPayerRequisites(model: PayerInputModel) {
        onNavigationListener.onNavigation(
            NavigationType.NEW_PAYMENT_PAYER_REQUISITES,
            PayerRequisitesFragment.getStartBundle(model)
        )
    }

    override fun navigateToPaymentSaveResult(
        info: PaymentSaveResultInfo,
        model: ScreenResultModel,
        tag: PaymentSourceTag
    ) {
        onNavigationListener.onNavigation(
            NavigationType.PAYMENT_SAVE_RESULT,
            bundle = PaymentSaveResultFragment.getStartBundle(screenResultModel = model, paymentSaveResultInfo = info, paymentSource = tag)
        )
    }

    override fun navigateToSmsConfirm(data: SignData.SingleSignData) {
        onNavigationListener.onNavigation(
            NavigationType.SMS_CONFIRM,
            bundle = SmsConfirmFragment.getStartBundle(data)
        )
    }

    override fun navigateUpToNavigationFragment() {
        navigateUpToDestination(fragment, R.id.navigationFragment)
    }

    override fun setPaymentResult(result: PaymentCreateResult) {
        // The result goes onto the previous entry, so the screen that opened payment creation
        // receives it after this one is popped.
        setResultAtPreviousEntry(fragment, PaymentCreateContract.createResult(result))
    }
}
