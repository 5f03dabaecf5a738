/*
 * Sends the refund screen on to SMS confirmation of a payment cancel. The pre-sign data is packed
 * by SbpPaymentCancelSmsConfirmFragment's bundle builder and opened as SBP_CANCEL_PAYMENT_SMS
 * through the hosting context's OnNavigationListener. That confirmation step later closes through
 * SbpPaymentCancelSmsNavigator.
 */
package ru.calrerel.dbosme.navigation.sbp_qr

import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.sbpqr.navigation.ISbpRefundNavigator
import ru.calrerel.dbosme.smsconfirm.api.domain.sbp_payment_cancel.model.SbpPaymentCancelPreSignData
import ru.calrerel.dbosme.smsconfirm.presentation.sbp_payment_cancel.SbpPaymentCancelSmsConfirmFragment

class SbpRefundNavigator(fragment: Fragment) : BaseNavigator(), ISbpRefundNavigator {

    /**
     * Cast at construction; the fragment must be attached to a context implementing
     * OnNavigationListener.
     */
    private val onNavigationListener = fragment.context as OnNavigationListener

    override fun navigateToCancelSbpPaymentSms(data: SbpPaymentCancelPreSignData) {
        onNavigationListener.onNavigation(
            NavigationType.SBP_CANCEL_PAYMENT_SMS,
            SbpPaymentCancelSmsConfirmFragment.getStartBundle(data)
        )
    }
}
