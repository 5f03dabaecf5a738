/*
 * Turns network responses, cached database rows and application records into the UI models the
 * main screen shows: accounts, pending account applications, cards, deposits and a deposit banner.
 * Each list mapper works element by element and keeps the input order; only the applications
 * mapper drops items. The two account mappers apply the same rules to two sources, the network
 * response and the stored AccountEntity. Each uses its own private helper for the queued-payments
 * line. The only shared state is the Context, which resolves the localized "closed" label, and
 * STATUS_CLOSED, which decides whether an account counts as closed.
 */
package ru.calrerel.dbosme.mainscreen.view.model

import android.content.Context
import java.math.BigDecimal
import ru.calrerel.dbosme.accounts.api.data.OrganizationAccountResponse
import ru.calrerel.dbosme.accountscreate.api.domain.model.AccountsApplication
import ru.calrerel.dbosme.accountscreate.api.domain.model.Currency
import ru.calrerel.dbosme.accountscreate.api.domain.model.PendingAccountStatus as DIAccountsCreatePendingAccountStatus
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.utils.CardSystemType
import ru.calrerel.dbosme.corpcards.api.CardAccountType.CARD_ACCOUNT
import ru.calrerel.dbosme.corpcards.api.CardAccountType.RKO_ACCOUNT
import ru.calrerel.dbosme.corpcards.api.CardMapper
import ru.calrerel.dbosme.corpcards.api.model.CardResponse
import ru.calrerel.dbosme.deposit.api.data.DepositListInfo
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.utils.CurrencyUtils.combineWithCurrency
import ru.calrerel.dbosme.framework.utils.CurrencyUtils.findCurrency
import ru.calrerel.dbosme.framework.utils.CurrencyUtils.mapCurrency
import ru.calrerel.dbosme.framework.utils.DigitsUtil.formatClosedAccountSum
import ru.calrerel.dbosme.framework.utils.DigitsUtil.formatClosedDate
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.mainscreen.data.model.response.DepositBanner

class MainScreenMapper(val context: Context) {

    /**
     * Builds the queued-payments line only when both the text and the sum are present; if either
     * is null the account gets none. The subtitle is the sum, a space, then the mapped currency,
     * e.g. a sum of 1500 gives "1500 " followed by mapCurrency's result.
     */
    private fun getQueuedPayments(response: OrganizationAccountResponse): QueuedPayments? {
        val bankFileTxt = response.bankFileTxt ?: return null
        val bankFilesSum = response.bankFilesSum ?: return null
        return QueuedPayments(
            title = bankFileTxt,
            subtitle = "$bankFilesSum ${mapCurrency(response.currency)}"
        )
    }

    /**
     * Same rule as getQueuedPayments, but it reads the stored AccountEntity fields instead of the
     * network response.
     */
    private fun getQueuedPaymentsForEntity(response: AccountEntity): QueuedPayments? {
        val bankFileTxt = response.bankFileTxt ?: return null
        val bankFilesSum = response.bankFilesSum ?: return null
        return QueuedPayments(
            title = bankFileTxt,
            subtitle = "$bankFilesSum ${mapCurrency(response.currency)}"
        )
    }

    /**
     * The restriction flag is set for any non-null hasRestrictions, whatever its value, and only
     * while closeDate is null. Only the account whose number equals autofillData's first element
     * gets its second element as autofillPercent. All other accounts, or a null second element,
     * get an empty string.
     */
    fun mapAccountUiList(
        accounts: List<OrganizationAccountResponse>,
        autofillData: Pair<String?, String?>? = null
    ): List<AccountUiModel> {
        // mapTo fills a new mutable list in input order, so an empty input gives an empty list.
        return accounts.mapTo(mutableListOf()) { accountResponse ->
            AccountUiModel(
                title = accountResponse.typeTitle,
                number = accountResponse.accountNumber,
                balance = combineWithCurrency(accountResponse.currency, accountResponse.amount),
                blockedAmount = accountResponse.blockedAmount?.run {
                    // Only accounts with a blocked amount get a formatted blockedAmount; otherwise it
                    // stays null.
                    combineWithCurrency(accountResponse.currency, this)
                },
                hasRestrictions = accountResponse.hasRestrictions != null && accountResponse.closeDate == null,
                currencyShortName = findCurrency(accountResponse.currency).shortName,
                closedDate = "${context.getString(R.string.framework_closed)} ${
                    formatClosedAccountSum(
                        accountResponse.closeDate
                    )
                }",
                cardsCount = accountResponse.cardCount ?: 0,
                queuedPayments = getQueuedPayments(accountResponse),
                typeCode = AccountTypeCode.fromValue(accountResponse.typeCode),
                accountType = if (accountResponse.typeCode == AccountTypeCode.RKO.value) {
                    // Only an exact match with AccountTypeCode.RKO's value gives RKO_ACCOUNT;
                    // every other type code, including an unknown one, falls to CARD_ACCOUNT.
                    RKO_ACCOUNT
                } else {
                    CARD_ACCOUNT
                },
                isClosedAccount = accountResponse.status.equals(STATUS_CLOSED, ignoreCase = true),
                autofillPercent = autofillData?.let { pair ->
                    if (accountResponse.accountNumber == pair.first) pair.second else null
                } ?: emptyString(),
            )
        }
    }

    /**
     * Keeps only pending accounts in WAITING or ERROR status. An application whose list ends up
     * empty becomes null, so mapNotNull removes its whole card. Currency names are looked up in
     * vedCurrencies by code, and a code with no match leaves currencyLongName null, so that
     * account still shows but without a name.
     */
    fun mapAccountsApplicationsForUI(
        accountsApplications: List<AccountsApplication>,
        vedCurrencies: List<Currency>
    ) = accountsApplications.mapNotNull { item ->
        AccountsApplicationUiModel(
            applId = item.applId,
            pendingAccounts = item.accounts.mapNotNull { pendingAccount ->
                val status = when (pendingAccount.status) {
                    DIAccountsCreatePendingAccountStatus.WAITING -> PendingAccountStatus.WAITING
                    DIAccountsCreatePendingAccountStatus.ERROR -> PendingAccountStatus.ERROR
                    else -> return@mapNotNull null
                }
                // Reached only for WAITING or ERROR, because the return@mapNotNull above skips
                // every other status.
                PendingAccountUiModel(
                    currencyLongName = vedCurrencies.firstOrNull { it.code == pendingAccount.currCode }?.name,
                    status = status
                )
            }
        ).takeIf { it.pendingAccounts.isNotEmpty() } // не выводим карточку, если в ней не осталось заявок для отображения
    }

    /**
     * Same rules as mapAccountUiList, but the stored amount is text. An unparseable amount shows
     * as zero, e.g. "abc" gives 0. blockedAmount is passed through exactly as stored.
     */
    fun mapAccountsEntityToUi(
        list: List<AccountEntity>,
        autofillData: Pair<String?, String?>? = null
    ): List<AccountUiModel> {
        // Reads the account number from number rather than accountNumber, and the autofill match
        // below compares against that same field.
        return list.mapTo(mutableListOf()) { accountResponse ->
            AccountUiModel(
                title = accountResponse.typeTitle,
                number = accountResponse.number,
                balance = combineWithCurrency(
                    accountResponse.currency,
                    accountResponse.amount.toBigDecimalOrNull() ?: BigDecimal.ZERO
                ),
                blockedAmount = accountResponse.blockedAmount,
                hasRestrictions = accountResponse.hasRestrictions != null && accountResponse.closeDate == null,
                currencyShortName = findCurrency(accountResponse.currency).shortName,
                closedDate = "${context.getString(R.string.framework_closed)} ${
                    formatClosedAccountSum(
                        accountResponse.closeDate
                    )
                }",
                cardsCount = accountResponse.cardCount ?: 0,
                queuedPayments = getQueuedPaymentsForEntity(accountResponse),
                typeCode = AccountTypeCode.fromValue(accountResponse.typeCode),
                accountType = if (accountResponse.typeCode == AccountTypeCode.RKO.value) {
                    // As in mapAccountUiList, any type code other than RKO's value maps to
                    // CARD_ACCOUNT.
                    RKO_ACCOUNT
                } else {
                    CARD_ACCOUNT
                },
                isClosedAccount = accountResponse.status.equals(STATUS_CLOSED, ignoreCase = true),
                autofillPercent = autofillData?.let { pair ->
                    if (accountResponse.number == pair.first) pair.second else null
                } ?: emptyString(),
            )
        }
    }

    /**
     * Each card's title is the last name plus the first letter of the first name, e.g. last name
     * Lee and first name Ann give "Lee A.". A card with a null amount skips the run block, and
     * orEmpty turns that into an empty amount string instead of a formatted sum.
     */
    fun mapCardUiList(cards: List<CardResponse>) =
        cards.mapTo(mutableListOf()) { cardResponse ->
            val system = CardSystemType.getType(cardResponse.cardSystem)
            // The icon comes from the card system type resolved from cardSystem just above.
            CardUiModel(
                title = "${cardResponse.cardLastName} ${cardResponse.cardFirstName.first()}.",
                cardNumber = cardResponse.cardNumber,
                cardId = cardResponse.cardId,
                accountNumber = cardResponse.accountNumber,
                amount = cardResponse.amount?.run {
                    combineWithCurrency(cardResponse.currency, cardResponse.amount!!)
                }.orEmpty(),
                icon = CardMapper.getSmallImageFromCardValue(system)
            )
        }

    /**
     * Every missing text field becomes an empty string and a missing available amount becomes
     * zero, so each deposit yields a complete model. The rate gets a percent sign appended, e.g.
     * 7.5 gives "7.5%".
     */
    fun mapDepositUiList(deposits: List<DepositListInfo>): List<DepositUiModel> =
        deposits.mapTo(mutableListOf()) { depositResponse ->
            DepositUiModel(
                id = depositResponse.depositId.orEmpty(),
                number = depositResponse.accountNumber.orEmpty(),
                title = depositResponse.typeName.orEmpty(),
                amount = combineWithCurrency(
                    depositResponse.availableAmountCurrency.orEmpty(),
                    depositResponse.availableAmount ?: BigDecimal.ZERO
                ),
                currency = depositResponse.availableAmountCurrency.orEmpty(),
                statusCode = depositResponse.statusCode,
                statusDescription = depositResponse.statusDescription.orEmpty(),
                closeDate = formatClosedDate(depositResponse.endDate),
                percent = "${depositResponse.rate}%"
            )
        }

    /**
     * A null banner gives null. Otherwise amount is converted to a BigDecimal twice: once
     * formatted with the currency for display, and once kept raw as balance, next to the
     * needPassAmountFromBanner flag taken from isPassToSearch.
     */
    fun mapToBannerUi(banner: DepositBanner?) = banner?.let {
        DepositBannerUiModel(
            title = banner.title,
            formattedBalance = combineWithCurrency(banner.currency, BigDecimal(banner.amount)),
            balance = BigDecimal(banner.amount),
            currency = findCurrency(banner.currency),
            text = banner.text,
            needPassAmountFromBanner = banner.isPassToSearch
        )
    }

    companion object {
        /**
         * Compared with equals ignoring case, so "closed", "Closed" and "CLOSED" all mark an
         * account as closed.
         */
        const val STATUS_CLOSED = "closed"
    }
}
