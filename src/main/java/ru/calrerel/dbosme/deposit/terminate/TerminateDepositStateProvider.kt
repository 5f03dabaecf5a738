/*
 * Supplies sample view states for Compose previews of the deposit termination screen: two loading
 * states followed by one content state.
 */
package ru.calrerel.dbosme.deposit.terminate

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import java.math.BigDecimal
import ru.calrerel.dbosme.deposit.api.data.DepositAccountApiModel
import ru.calrerel.dbosme.deposit.api.domain.DepositAccountType
import ru.calrerel.dbosme.deposit.common.presentation.DepositAccountUiModel
import ru.calrerel.dbosme.framework.base.CurrencyCode

internal class TerminateDepositStateProvider : PreviewParameterProvider<TerminateDepositViewState> {

    /**
     * A single fixed account fills both the return account and the percent payout account, so the
     * content preview shows the same data in both slots.
     */
    private val account = DepositAccountUiModel(
        DepositAccountApiModel(
            accountNumber = "12345678901234567890",
            typeTitle = "Расчётный",
            amount = BigDecimal(100500),
            cur = CurrencyCode.RUBLE,
            depAccountType = DepositAccountType.RETURN_ACCOUNT
        )
    )

    override val values = sequenceOf(
        TerminateDepositViewState.Loading,
        TerminateDepositViewState.Loading,
        TerminateDepositViewState.TerminationInfo(
            account, account
        )
    )

}
