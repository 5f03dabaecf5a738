/*
 * Turns SMS confirmation screen actions into calls on the host's navigation listener. These
 * actions open the operation result or a poll page by navigation type and bundle, read the result
 * screen's contract, and pass an operation result back to the previous entry. The listener is
 * taken from the fragment's context once, when the navigator is built.
 */
package ru.calrerel.dbosme.di.sms_confirm

import androidx.fragment.app.Fragment
import android.os.Bundle
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.navigation.operation_result.OperationResultScreenContract
import ru.calrerel.dbosme.operationresult.api.model.OperationResultModel
import ru.calrerel.dbosme.operationresult.presentation.compose.OperationResultFragment
import ru.calrerel.dbosme.smsconfirm.navigation.OperationResultContainer
import ru.calrerel.dbosme.smsconfirm.navigation.OperationResultContractor
import ru.calrerel.dbosme.smsconfirm.presentation.payment.ISmsConfirmNavigator

class SmsConfirmNavigator(
    private val smsConfirmFragment: Fragment
) : BaseNavigator(), ISmsConfirmNavigator {
    /**
     * The fragment must already be attached to a context that implements OnNavigationListener,
     * otherwise construction throws.
     */
    private val onNavigationListener = smsConfirmFragment.context as OnNavigationListener

    override fun navigateToOperationResult(model: OperationResultModel, title: String) {
        onNavigationListener.onNavigation(
            NavigationType.OPERATION_RESULT_FROM_SMS_CONFIRM,
            OperationResultFragment.getStartBundle(model, title)
        )
    }

    override fun navigateToPollFragment(url: String) {
        onNavigationListener.onNavigation(
            NavigationType.POLL,
            Bundle().apply {
                putString(
                    "intent.extra.URL",
                    url
                )
            }
        )
    }

    /**
     * The callback runs only when the contract result is true; a null or false result does
     * nothing.
     */
    override fun onRepeatPaymentClicked(callback: () -> Unit) {
        onNavigationListener.getContractResult(OperationResultScreenContract)
            ?.takeIf { it }
            ?.let { callback() }
    }

    /**
     * Wraps the container through OperationResultContractor before handing it to the base class,
     * together with this fragment.
     */
    override fun setOperationResult(container: OperationResultContainer) {
        setResultAtPreviousEntry(smsConfirmFragment, OperationResultContractor.createResult(container))
    }
}
