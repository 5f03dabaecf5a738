/*
 * Supplies Compose previews with three states of the currency exchange screen: a filled success
 * state, loading, and a general error. A two-account sample list feeds one CurrencyExchangeUI
 * model, and only the success state carries that model.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.ui

import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import java.math.BigDecimal
import ru.calrerel.dbosme.currencyexchange.presentation.model.Account
import ru.calrerel.dbosme.currencyexchange.presentation.model.Amount
import ru.calrerel.dbosme.currencyexchange.presentation.model.CurrencyExchangeUI
import ru.calrerel.dbosme.currencyexchange.presentation.model.Quote
import ru.calrerel.dbosme.currencyexchange.presentation.model.QuoteInfo
import ru.calrerel.dbosme.currencyexchange.presentation.viewmodel.CurrencyExchangeViewModel.UiState
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType

class ViewStateProvider : PreviewParameterProvider<UiState> {
    /**
     * Sample accounts: a ruble account whose hasRestrictions is null, and a USD account with
     * restriction text set, so both variants appear in the preview.
     */
    private val accounts = listOf(
        Account(
            type = "Расчётный",
            number = "42113810200001000103",
            amount = BigDecimal("28390000.52"),
            currency = CurrencyCode.RUBLE,
            hasRestrictions = null, ),
        Account(
            type = "Валютный",
            number = "42113810200001000104",
            amount = BigDecimal("32000.32"),
            currency = CurrencyCode.USD,
            hasRestrictions = "Некоторые ограничения",
        )
    )

    /**
     * Sells from the first account and buys into the second. The typed amounts match the quote
     * quantities, and the price links them: 3102.69 × 61.05 = 189419.2245, shown as 189419.22.
     */
    private val model = CurrencyExchangeUI(
        accounts = accounts,
        accountSell = accounts[0],
        accountBuy = accounts[1],
        amountSell = Amount(
            text = TextFieldValue("189419.22"),
            currency = CurrencyCode.RUBLE
        ),
        amountBuy = Amount(
            text = TextFieldValue("3102.69"),
            currency = CurrencyCode.USD
        ),
        quote = Quote(
            message = "0",
            isLimitOrderForcingAvailable = null,
            info = QuoteInfo(
                secPrice = BigDecimal("61.05"),
                buyQuoteQty = BigDecimal("3102.69"),
                buyQuoteCurrency = CurrencyCode.USD,
                sellQuoteQty = BigDecimal("189419.22"),
                sellQuoteCurrency = CurrencyCode.RUBLE,
                lifeTime = 15
            )
        )
    )
    /**
     * Compose draws one preview for each element, in this order: success, loading, error.
     */
    override val values: Sequence<UiState> = sequenceOf(
        UiState.Success(model),
        UiState.Loading,
        UiState.Error(ErrorScreenType.GeneralError("Error"))
    )
}
