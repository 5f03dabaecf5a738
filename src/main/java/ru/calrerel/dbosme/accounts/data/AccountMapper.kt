/*
 * Turns account API responses and deposit list entries into ClientAccount display models, and
 * formats amounts together with their currency through CurrencyUtils. mapAccountList maps each
 * response one to one and in order, and derives card availability, a blocker flag and an optional
 * banner. mapDepositList filters first and then fills in fixed deposit values. The class holds no
 * state.
 */
package ru.calrerel.dbosme.accounts.data

import java.math.BigDecimal

import ru.calrerel.dbosme.accounts.DepositAccountData
import ru.calrerel.dbosme.accounts.api.data.OrganizationAccountResponse
import ru.calrerel.dbosme.accounts.banner.BankFileBanner
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.deposit.api.data.DepositListInfo
import ru.calrerel.dbosme.framework.utils.CurrencyUtils

class AccountMapper {

    /**
     * Yields a banner only when both bankFileTxt and bankFilesSum are present. The subtitle is the
     * sum, a space, then the currency as returned by CurrencyUtils.mapCurrency, so a sum of 1500
     * gives "1500 " followed by that text.
     */
    private fun getBankFileBanner(response: OrganizationAccountResponse): BankFileBanner? {
        val title = response.bankFileTxt
        val sum = response.bankFilesSum
        return if (title != null && sum != null) {
            BankFileBanner(title, "$sum ${CurrencyUtils.mapCurrency(response.currency)}")
        } else {
            null
        }
    }

    fun mapAccountList(accounts: List<OrganizationAccountResponse>): List<ClientAccount> {
        return accounts.map {
            // True for RKO_MSB_CC whatever hasCards holds; for RKO only when hasCards is exactly
            // true, so null counts as no cards.
            val isCardAvailable =
                (it.typeCode == AccountTypeCode.RKO_MSB_CC.value) ||
                        (it.typeCode == AccountTypeCode.RKO.value && it.hasCards == true)

            // hasBlocker is set whenever hasRestrictions is non-null and closeDate is null; a
            // missing blocked amount stays null rather than becoming zero.
            ClientAccount(
                number = it.accountNumber,
                balance = CurrencyUtils.combineWithCurrency(it.currency, it.amount),
                blockedAmount = it.blockedAmount?.let { blockedAmount ->
                    CurrencyUtils.combineWithCurrency(it.currency, blockedAmount)
                },
                hasBlocker = (it.hasRestrictions != null && it.closeDate == null),
                currency = it.currency,
                typeTitle = it.typeTitle,
                typeCode = AccountTypeCode.fromValue(it.typeCode),
                status = it.status,
                closedDate = it.closeDate,
                bankFileBanner = getBankFileBanner(it),
                depositAccountData = DepositAccountData.mapFrom(it),
                hasCards = isCardAvailable,
            )
        }
    }

    fun mapDepositList(accounts: List<DepositListInfo>): List<ClientAccount> {
        // Only deposits with statusCode equal to OPEN_STATUS_CODE are kept; a missing currency
        // becomes an empty string and a missing amount becomes BigDecimal.ZERO.
        return accounts
            .filter { it.statusCode == OPEN_STATUS_CODE }
            .map { account ->
                ClientAccount(
                    number = account.accountNumber,
                    balance = CurrencyUtils.combineWithCurrency(
                        account.availableAmountCurrency.orEmpty(),
                        (account.availableAmount ?: BigDecimal.ZERO)
                    ),
                    hasBlocker = false,
                    currency = account.availableAmountCurrency.orEmpty(),
                    typeTitle = AccountTypeCode.DEP_ACC.description,
                    typeCode = AccountTypeCode.DEP_ACC,
                    closedDate = null,
                    depositAccountData = DepositAccountData.mapFrom(account),
                    hasCards = false,
                )
            }
    }

    companion object {
        const val OPEN_STATUS_CODE = 2
    }
}
