/*
 * Ends the SBP payment-cancel SMS step by passing PaymentCancelContract's result, true or false as
 * given, to the navigate-up call aimed at sbpQrFragment, where
 * SbpQrNavigator.checkPaymentCancelResult can later read it.
 */
package ru.calrerel.dbosme.navigation.sbp_payment_cancel

import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.payment_cancel.PaymentCancelContract
import ru.calrerel.dbosme.smsconfirm.presentation.sbp_payment_cancel.ISbpPaymentCancelSmsNavigator

internal class SbpPaymentCancelSmsNavigator(private val fragment: Fragment): BaseNavigator(), ISbpPaymentCancelSmsNavigator {

    override fun closeFlow(success: Boolean) {
        setResultAndNavigateUpToDestination(
            fragment,
            R.id.sbpQrFragment,
            PaymentCancelContract.createResult(success)
        )
    }

}
