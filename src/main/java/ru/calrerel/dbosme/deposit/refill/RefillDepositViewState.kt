/*
 * Screen states for refilling a deposit: a loading placeholder, an error screen, or the input form
 * built from account and amount sub-states. Derived values such as the selected account, amount
 * validity and formatted limits are computed once in constructors, so each new state or copy()
 * recomputes them.
 */
package ru.calrerel.dbosme.deposit.refill

import java.math.BigDecimal

import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.deposit.common.presentation.DepositAccountUiModel
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.DigitsUtil

sealed class RefillDepositViewState : BaseViewState {

    data class RefillViewState(
        val accountsState: RefillAccountsState,
        val amountState: RefillAmountState,
        val informationText: String?,
        val depositRateText: String,
    ) : RefillDepositViewState()

    object Loading : RefillDepositViewState()

    class LoadError(error: BaseStateViewModel.Error) : RefillDepositViewState() {
        val errorScreenType: ErrorScreenType = error.toErrorScreenType()
    }

    data class RefillAccountsState(
        val availableAccounts: List<DepositAccountUiModel>,
        val selectedAccountIndex: Int,
    ) {
        /**
         * Resolved at construction, so an index outside availableAccounts, or any index when the
         * list is empty, throws IndexOutOfBoundsException.
         */
        val selectedAccount: DepositAccountUiModel =
            availableAccounts[selectedAccountIndex]
    }

    /**
     * Example: with minAmount 1000 and maxAmount 50000, "500" is invalid, "1000" and "50000" are
     * valid because both bounds are inclusive, and "" or "1,5" fails to parse and is invalid.
     */
    data class RefillAmountState(
        val value: String,
        val minAmount: BigDecimal,
        val maxAmount: BigDecimal,
        val currency: CurrencyCode,
        val showAmountError: Boolean,
    ) {
        // The amount is valid when it parses and lies within [minAmount, maxAmount]
        val isAmountValid: Boolean =
            value.toBigDecimalOrNull().let { amount -> amount != null && amount <= maxAmount && amount >= minAmount }

        val formattedMinAmount: String =
            "${DigitsUtil.formatMoney(minAmount)} ${currency.symbol}"

        val formattedMaxAmount: String =
            "${DigitsUtil.formatMoney(maxAmount)} ${currency.symbol}"
    }
}
