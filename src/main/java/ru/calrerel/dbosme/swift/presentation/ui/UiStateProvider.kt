/*
 * Feeds sender-screen states to Compose previews: one filled success state, then loading, then a
 * network error. The success state lists two accounts, one in roubles and one in dollars, and only
 * the second carries a restriction note. It also holds a sender with name, tax number, city and
 * street, a separate top-up account, and prefilled amount and purpose fields.
 */
package ru.calrerel.dbosme.swift.presentation.ui

import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import java.math.BigDecimal
import kotlin.collections.listOf
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.swift.presentation.model.Account
import ru.calrerel.dbosme.swift.presentation.model.Sender
import ru.calrerel.dbosme.swift.presentation.model.SenderScreenUI
import ru.calrerel.dbosme.swift.presentation.viewmodel.SwiftSenderViewModel

internal class UiStateProvider : PreviewParameterProvider<SwiftSenderViewModel.UiState> {

    override val values: Sequence<SwiftSenderViewModel.UiState>

    constructor() {
        // It is built from an Int, so the value is exactly 300 with scale 0, while the balances
        // built from strings below keep two decimal places, for example 28390000.52.
        val topUpBalance = BigDecimal(300)
        var topUpAccount = Account(
            "Расчётный ",
            "42113810200001000104",
            topUpBalance,
            CurrencyCode.USD,
            null
        )
        // Amount and purpose start filled so the success preview shows the text fields with
        // content rather than empty.
        val amount = TextFieldValue("300")
        val paymentPurpose = TextFieldValue("test")
        // A preview is drawn for each element in turn, so the success layout comes first.
        values = sequenceOf(
            SwiftSenderViewModel.UiState.Success(
                SenderScreenUI(
                    listOf(
                        Account(
                            "Расчётный ",
                            "42113810200001000103",
                            BigDecimal("28390000.52"),
                            CurrencyCode.RUBLE,
                            null
                        ),
                        Account(
                            "Валютный ",
                            "42113810200001000104",
                            BigDecimal("32000.32"),
                            CurrencyCode.USD,
                            "Некоторые ограничения"
                        )
                    ),
                    Sender("SAMPLE LLC", "7700000000", "Novosibirsk", "SAMPLE STR., 1"),
                    topUpAccount,
                    amount,
                    paymentPurpose
                )
            ),

            SwiftSenderViewModel.UiState.Loading,
            SwiftSenderViewModel.UiState.Error(ErrorScreenType.NetworkError)
        )
    }
}
