/*
 * Converts the status check, the optional availability check, the current tariff name, the
 * optional account and the tariff list into one BalancePercentUiModel. It formats the account
 * number, balance and activation date for display and maps the raw status through
 * BalancePercentStatus.getStatus.
 */
package ru.calrerel.dbosme.balancepercent.presentation

import java.math.BigDecimal
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentCheckAvailable
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentCheckStatus
import ru.calrerel.dbosme.balancepercent.data.BalancePercentAccount
import ru.calrerel.dbosme.balancepercent.data.BalancePercentStatus
import ru.calrerel.dbosme.balancepercent.data.BalancePercentUiModel
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.tariff.api.ItemParcelable

internal class BalancePercentMapperUi:IBalancePercentMapperUi {
    override fun mapToUiModel(
        status: BalancePercentCheckStatus,
        available: BalancePercentCheckAvailable?,
        currentTariff: String,
        accountEntity: AccountEntity?,
        tariffList: List<ItemParcelable>,
        isSignRoleRight: Boolean
    ): BalancePercentUiModel {
        // A missing availability check counts as not available, and isSignRoleRight is passed
        // positionally as the final argument.
        return BalancePercentUiModel(
            orgId = status.orgId,
            account = BalancePercentAccount(
                accountNumber = status.acctnumb,
                accountFormattedNumber = DigitsUtil.formatAndCutAccountNumber(status.acctnumb),
                balance = accountEntity?.let {
                    // balance is null when no account entity is given; otherwise the amount
                    // becomes a BigDecimal and is combined with the account's currency.
                    CurrencyUtils.combineWithCurrency(
                        it.currency,
                        BigDecimal(it.amount)
                    )
                },
            ),
            available = available?.available ?: false,
            curTariffName = currentTariff,
            status = BalancePercentStatus.getStatus(status.status),
            isTimeCardVisible = !status.activationDate.isNullOrEmpty(),
            date = status.activationDate?.let {
                // date is null only when activationDate is null, while isTimeCardVisible is also
                // false for an empty string.
                DateUtil.formatDateWithZero(it)
            },
            tariffList = tariffList,
            isSignRoleRight,
        )
    }
}
