/*
 * Lists the routes open from the SBP QR screen, on top of base navigation and new multiple-code
 * navigation. These are a new single code, payment details, filter, registration, refund, and
 * fixed or universal QR lists, plus a check of the payment cancel result.
 */
package ru.calrerel.dbosme.sbpqr.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.sbpqr.presentation.MerchantElement
import ru.calrerel.dbosme.sbpqr.presentation.QrCodeItemUi
import ru.calrerel.dbosme.sbpqr.presentation.details.SbpDetailsModel

interface ISbpQrNavigator : ISbpNewCodeNavigator, IBaseNavigator {

    fun navigateToNewSingleCode(sbpAccounts: List<String>, allMerchants: List<MerchantElement>)

    fun navigateToSbpPaymentDetails(paymentDetails: SbpDetailsModel)

    fun navigateToFilter()

    /**
     * The callback receives whether the payment was cancelled.
     */
    fun checkPaymentCancelResult(callback: (Boolean) -> Unit)

    fun navigateToSbpRegistration()

    fun navigateToRefund(paymentData: SbpDetailsModel)

    /**
     * Unlike navigateToUniversalQrList, this takes a merchant id and account and merchant lists
     * rather than codes that are already loaded.
     */
    fun navigateToFixedQrList(
        merchantId: String,
        brandName: String,
        sbpAccounts: List<String>,
        allMerchants: List<MerchantElement>
    )

    fun navigateToUniversalQrList(qrCodes: List<QrCodeItemUi>, brandName: String)
}
