/*
 * Carries a deposit banner's texts plus its balance, both preformatted and as an exact BigDecimal
 * with currency.
 */
package ru.calrerel.dbosme.mainscreen.view.model

import java.math.BigDecimal
import ru.calrerel.dbosme.framework.base.CurrencyCode

data class DepositBannerUiModel(
    val title: String,
    val formattedBalance: String,
    val balance: BigDecimal,
    val text: String?,
    val currency: CurrencyCode,
    val needPassAmountFromBanner: Boolean,
)
