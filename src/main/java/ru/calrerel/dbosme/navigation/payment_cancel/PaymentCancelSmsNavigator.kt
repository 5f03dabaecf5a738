/*
 * Ends the payment cancel SMS confirmation by handing a Boolean result, wrapped by
 * PaymentCancelContract, to the previous entry and then navigating up.
 */
package ru.calrerel.dbosme.navigation.payment_cancel

import androidx.fragment.app.Fragment

import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.smsconfirm.presentation.payment_cancel.IPaymentCancelSmsNavigator

/**
 * Навигатор подтверждения отмены платежа.
 *
 * @property fragment экран
 */
class PaymentCancelSmsNavigator(
    private val fragment: Fragment
) : BaseNavigator(), IPaymentCancelSmsNavigator {

    override fun closeFlow(result: Boolean) {
        // Set before navigateUp, while this fragment is still the current one.
        setResultAtPreviousEntry(fragment, PaymentCancelContract.createResult(result))
        navigateUp(fragment)
    }
}
