package ru.calrerel.dbosme.sbpqr.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.sbpqr.presentation.MerchantElement
import ru.calrerel.dbosme.sbpqr.presentation.QrCodeItemUi
import ru.calrerel.dbosme.sbpqr.presentation.details.SbpDetailsModel

/**
 * Inherits navigateToNewMultipleCode; the single-code variant below takes the same ids and
 * merchants.
 */
interface ISbpQrNavigator : ISbpNewCodeNavigator, IBaseNavigator {

    fun navigateToNewSingleCode(ids: List<String>, merchants: List<MerchantElement>)

    fun navigateToSbpPaymentDetails(paymentDetails: SbpDetailsModel)

    fun navigateToFilter()

    /**
     * The callback receives Unit, so it only signals that a cancel result arrived.
     */
    fun checkPaymentCancelResult(callback: (Unit) -> Unit)

    fun navigateToSbpRegistration()

    fun navigateToRefund(paymentData: SbpDetailsModel)

    fun navigateToFixedQrList(
        qrId: String,
        title: String,
        ids: List<String>,
        merchants: List<MerchantElement>
    )

    fun navigateToUniversalQrList(list: List<QrCodeItemUi>, title: String)
}
