/*
 * Supplies Compose preview tooling with sample ViewState values: Loading, MerchantsLoaded, a
 * general ScreenError and NoSbpError. The loaded sample wraps two hard-coded anonymous
 * MerchantItem objects, each with a single QrCodeItem, in PagerData. Every callback is an empty
 * lambda, so interacting with a preview changes nothing.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import java.math.BigDecimal
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.sbpqr.api.domain.model.MerchantItem
import ru.calrerel.dbosme.sbpqr.api.domain.model.QrCodeItem

class ViewStateProvider : PreviewParameterProvider<ViewState> {
    /**
     * These are the merchants handed to PagerData below. The first has a very long address and the
     * second a short placeholder one, so the pager sample covers both text lengths.
     */
    private val list: List<MerchantItem> = listOf(
        object : MerchantItem {
            override val brandName: String = "ООО «Ромашка»"
            override val mcc: String = "3542"
            override val address: String =
                "Москва, ул. 1905 года, дом 32, корпус 12123213213213213123123213342432324234324324234324312"
            override val tradeDiscount: Float = 0.7f
            override val merchantId: String = "123"

            override val qrCodes: List<QrCodeItem> = listOf(
                object : QrCodeItem {
                    // Both samples share this qrcId, so only merchantId (123 and 124) tells the
                    // two merchants apart.
                    override val qrcId: String = "id"
                    override val name: String = "Комплект столовые приборы"
                    override val accountNum: String = "10 500,00 ₽"
                    // Both samples set amount to 10500, which matches the text in accountNum.
                    override val amount: BigDecimal = BigDecimal(10500)
                    override val payload: String = "www"
                }
            )
        },
        object : MerchantItem {
            override val brandName: String = "Оasdadasd"
            override val mcc: String = "asdasd"
            override val address: String =
                "Москва, sad4312"
            override val tradeDiscount: Float = 0.7f
            override val merchantId: String = "124"

            override val qrCodes: List<QrCodeItem> = listOf(
                object : QrCodeItem {
                    override val qrcId: String = "id"
                    override val name: String = "Комплект столовые приборы"
                    override val accountNum: String = "10 500,00 ₽"
                    override val amount: BigDecimal = BigDecimal(10500)
                    override val payload: String = "www"
                }
            )
        }
    )
    /**
     * PreviewParameterProvider renders one preview per element, in sequence order. The loaded
     * sample selects QR_CODES, so isSwipeToRefreshEnabled and isHeaderCollasingEnabled are both
     * false. Its historyData is null and sbpAccounts is empty, while userCanRegisterSbpMerchant is
     * true.
     */
    override val values: Sequence<ViewState> = sequenceOf(
        ViewState.Loading,
        ViewState.MerchantsLoaded(
            pagerData = PagerData(
                list = list,
                onPositionChanged = {},
                showInfo = { _, _ -> }
            ),
            sbpAccounts = emptyList(),
            historyData = null,
            selectedTab = SbpQrViewModel.TabType.QR_CODES,
            isRefreshing = false,
            userCanRegisterSbpMerchant = true,
            onSbpRegistration = {},
            onTabChanged = {},
            onQrList = {},
            onRefreshAction = {},
            addQrCode = {}
        ),
        ViewState.ErrorData.ScreenError(
            type = ErrorScreenType.GeneralError(),
            repeatLoading = {}
        ),
        ViewState.ErrorData.NoSbpError
    )
}
