/*
 * Declares navigation for the SBP payment-cancel SMS screen, including closing the flow with a
 * success flag.
 */
package ru.calrerel.dbosme.smsconfirm.presentation.sbp_payment_cancel

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

internal interface ISbpPaymentCancelSmsNavigator : IBaseNavigator {

    fun closeFlow(isSuccess: Boolean)
}
