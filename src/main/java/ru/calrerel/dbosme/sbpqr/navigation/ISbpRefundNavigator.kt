/*
 * Opens SMS confirmation for cancelling an SBP payment, given the data prepared before signing.
 */
package ru.calrerel.dbosme.sbpqr.navigation

import ru.calrerel.dbosme.smsconfirm.api.domain.sbp_payment_cancel.model.SbpPaymentCancelPreSignData

interface ISbpRefundNavigator {

    fun navigateToCancelSbpPaymentSms(data: SbpPaymentCancelPreSignData)

}
