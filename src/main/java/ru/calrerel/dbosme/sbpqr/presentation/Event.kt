/*
 * Sealed set of presentation events, each variant carrying the data a screen needs to navigate,
 * open a sheet or show onboarding, while object variants carry none. Because the class is sealed,
 * a `when` over Event can cover every case without an else branch.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import ru.calrerel.dbosme.core.storage.OnboardData
import ru.calrerel.dbosme.products.api.domain.model.OnboardInfo
import ru.calrerel.dbosme.sbpqr.presentation.details.SbpDetailsModel

sealed class Event {
    class OnItemClick(val item: SbpDetailsModel, val canUserSignAction: Boolean) : Event()
    object NavigateToSbpRegistration : Event()
    class ShowOnboarding(val data: OnboardData, val list: List<OnboardInfo>) : Event()
    class NavigateToNewSingleCode(val sbpAccounts: List<String>, val merchants: List<MerchantElement>) : Event()
    class NavigateToNewMultipleCode(val sbpAccounts: List<String>, val merchants: List<MerchantElement>) : Event()
    class NavigateToFixedQrList(
        val merchantId: String,
        val brandName: String,
        val sbpAccounts: List<String>,
        val merchants: List<MerchantElement>
    ) : Event()

    class NavigateToUniversalQrList(val qrCodes: List<QrCodeItemUi>, val brandName: String) : Event()
    object NavigateToFilter : Event()
    /**
     * tradeDiscount is nullable, so a handler must cope with a missing discount value.
     */
    class ShowInfo(val mccCode: String, val tradeDiscount: Float?) : Event()
    class ShowQr(val item: QrCodeSheetInfo) : Event()
    object OpenNewCodeSheet : Event()
}
