/*
 * Supplies one fixed Success state for Compose previews of the transaction details UI. The model
 * is built once per provider instance from constant amounts and one parsed local timestamp. values
 * exposes it as a one-element sequence, so a preview that uses this provider renders exactly one
 * variant.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.ui

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import ru.calrerel.dbosme.currencyexchange.api.domain.model.ApplType
import ru.calrerel.dbosme.currencyexchange.api.domain.model.OperationStatus
import ru.calrerel.dbosme.currencyexchange.presentation.model.Info
import ru.calrerel.dbosme.currencyexchange.presentation.model.TransactionDetailsUI
import ru.calrerel.dbosme.currencyexchange.presentation.viewmodel.CurrencyExchangeTransactionDetailsViewModel
import ru.calrerel.dbosme.framework.base.CurrencyCode
import java.math.BigDecimal
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date

internal class TransactionDetailsUiStateProvider :
    PreviewParameterProvider<CurrencyExchangeTransactionDetailsViewModel.UiState.Success> {
    /**
     * run builds the sample once, when the provider is created. operDate is converted to a Date
     * for both createDate and statusDate through the system default zone, so the stored instant
     * depends on the device time zone while the local wall time stays the same.
     */
    private val model = run {
        // Building BigDecimal from a string keeps exact decimal digits and scale. For example,
        // "1234.6" keeps scale 1, with no binary floating-point approximation.
        val sourceAmount = BigDecimal("123.07")
        val targetAmount = BigDecimal("1234.6")
        val operDate = LocalDateTime.parse("2023-03-31T16:03:03.106462")
        val approximateAmount = BigDecimal("1234.0")
        TransactionDetailsUI(
            info = Info(
                applId = "e586adc5-0874-495a-806f-765235755111",
                createDate = operDate.atZone(ZoneId.systemDefault()).toInstant().let(Date::from),
                status = OperationStatus.COMPLETED,
                statusDate = operDate.atZone(ZoneId.systemDefault()).toInstant().let(Date::from),
                accountFrom = "123",
                accountTo = "1234",
                orgName = "Тест",
                secPrice = approximateAmount,
                sellQuoteQty = targetAmount,
                sellCcy = CurrencyCode.RUBLE,
                buyQuoteQty = sourceAmount,
                buyCcy = CurrencyCode.USD,
                message = null
            ),
            applType = ApplType.ONLINE,
            pdfUrl = "https://bank.example/upload/iblock/36f/Doc-Tarif-Credit-pro-1.pdf"
        )
    }

    /**
     * The sequence holds a single element, so the preview gets one parameter value.
     */
    override val values = sequenceOf(
        CurrencyExchangeTransactionDetailsViewModel.UiState.Success(model)
    )
}
