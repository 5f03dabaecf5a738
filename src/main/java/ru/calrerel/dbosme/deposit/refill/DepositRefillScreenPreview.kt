/*
 * Renders RefillDepositScreen with a fixed, already loaded form state, so the layout can be seen
 * without a view model or network. The state holds two identical current accounts with the first
 * one selected. The amount text 100500.23 lies between the 10000 minimum and the 1000000 maximum,
 * and the error flag is off. The event callback and the trailing lambda do nothing.
 */
package ru.calrerel.dbosme.deposit.refill

import androidx.compose.runtime.Composable

import java.math.BigDecimal

import ru.calrerel.dbosme.deposit.common.presentation.DepositAccountUiModel
import ru.calrerel.dbosme.framework.base.CurrencyCode

@Composable
fun DepositRefillScreenPreview(){
    RefillDepositScreen(
        state = RefillDepositViewState.RefillViewState(
            accountsState = RefillDepositViewState.RefillAccountsState(
                availableAccounts = listOf(
                    DepositAccountUiModel(
                        "12345678901234567890",
                        "Расчётный",
                        BigDecimal(100500),
                        CurrencyCode.RUBLE
                    ),
                    DepositAccountUiModel(
                        "12345678901234567890",
                        "Расчётный",
                        BigDecimal(100500),
                        CurrencyCode.RUBLE
                    )
                ),
                selectedAccountIndex = 0
            ),
            amountState = RefillDepositViewState.RefillAmountState(
                value = "100500.23",
                minAmount = BigDecimal(10000),
                maxAmount = BigDecimal(1000000),
                currency = CurrencyCode.RUBLE,
                showAmountError = false
            ),
            informationText = "Пополнение депозита после 16:00 по МСК или\u00a0в\u00a0выходные дни будет осуществленно на\u00a0следующий рабочий день",
            depositRateText = "При пополнении ставка не изменится \u2028и составит Х,Х %"
        ),
        onNewEvent = {},
    ) {}
}
