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
     * The model takes accounts by index, so index 0 must stay the RUBLE account and index 1 the
     * USD one. Only the second account has a description.
     */
    private val accounts = listOf(
        Account(
            name = "Расчётный",
            number = "42113810200001000103",
            balance = BigDecimal("28390000.52"),
            currency = CurrencyCode.RUBLE,
            description = null, ),
        Account(
            name = "Валютный",
            number = "42113810200001000104",
            balance = BigDecimal("32000.32"),
            currency = CurrencyCode.USD,
            description = "Некоторые ограничения",
        )
    )

    /**
     * The sample figures agree with the quote: 3102.69 × 61.05 = 189419.2245, shown as 189419.22.
     * Each account's currency matches its amount's currency (RUBLE to USD).
     */
    private val model = CurrencyExchangeUI(
        accounts = accounts,
        accountFrom = accounts[0],
        accountTo = accounts[1],
        amountFrom = Amount(
            amount = TextFieldValue("189419.22"),
            currencyCode = CurrencyCode.RUBLE
        ),
        amountTo = Amount(
            amount = TextFieldValue("3102.69"),
            currencyCode = CurrencyCode.USD
        ),
        quote = Quote(
            quoteId = null,
            updateState = false,
            quoteInfo = QuoteInfo(
                quote = BigDecimal("61.05"),
                amountTo = BigDecimal("3102.69"),
                currencyTo = CurrencyCode.USD,
                amountFrom = BigDecimal("189419.22"),
                currencyFrom = CurrencyCode.RUBLE,
                sec = 15
            )
        ),
        message = "0"
    )
    /**
     * The preview renders once per value, so the screen is shown in its success, loading and error
     * states.
     */
    override val values: Sequence<UiState> = sequenceOf(
        UiState.Success(model),
        UiState.Loading,
        UiState.Error(ErrorScreenType.GeneralError("Error"))
    )
}
