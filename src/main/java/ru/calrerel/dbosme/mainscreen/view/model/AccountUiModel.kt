/*
 * Holds one account's display data for the main screen and derives flags from it when an instance
 * is built: type checks from typeCode, alert and card presence, tax-box autofill, a shortened
 * number and a display alias. Body properties are not part of equals, hashCode or copy, so copy()
 * computes them again from the new constructor values.
 */
package ru.calrerel.dbosme.mainscreen.view.model

import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.corpcards.api.CardAccountType
import ru.calrerel.dbosme.framework.utils.DigitsUtil

data class AccountUiModel(
    val title: String,
    val number: String,
    val balance: String?,
    val blockedAmount: String?,
    val currencyShortName: String,
    val closedDate: String? = null,
    val queuedPayments: QueuedPayments? = null,
    val cardsIncluded: List<CardUiModel>? = null,
    val cardsCount: Int = 0,
    val hasRestrictions: Boolean = false,
    val cardsLoadError: CardsError? = null,
    val cardsLoading: Boolean = false,
    val typeCode: AccountTypeCode?,
    val accountType: CardAccountType,
    val autofillPercent: String,
    val isClosedAccount: Boolean,
) {

    /**
     * Mutable, and false again in each new instance, including copies.
     */
    var isShown = false
    val hasPaymentsQueue: Boolean = queuedPayments != null
    /**
     * Restrictions alone, or any non-null queuedPayments, is enough to raise an alert.
     */
    val hasAlert: Boolean = hasRestrictions || hasPaymentsQueue
    val hasCards: Boolean = cardsCount > 0
    val isRkoAccount = typeCode == AccountTypeCode.RKO
    val isTransitAccount = typeCode == AccountTypeCode.RKO_CUR_LOCK
    val isCurrencyAccount = typeCode == AccountTypeCode.RKO_CUR
    val isTaxBoxAccount = typeCode == AccountTypeCode.NALOG_RKO
    val isSpecialAccount = typeCode == AccountTypeCode.RKO_ETP
    /**
     * The checks short-circuit, so toInt runs only on a non-empty string. For example, "25" on a
     * NALOG_RKO account gives true, while "0" or "" gives false.
     */
    val isAutofill = autofillPercent.isNotEmpty() &&
        autofillPercent.toInt() > 0 &&
        isTaxBoxAccount
    private val isCardAccount = typeCode == AccountTypeCode.RKO_MSB_CC
    val miniNumber: String = DigitsUtil.formatAndCutAccountNumber(number, MINI_NUMBER_DIGITS_COUNT, true)

    /**
     * The card-account check runs before the RKO check. Any other type, including a null typeCode,
     * falls back to the title.
     */
    val alias = when {
        isCardAccount -> AccountTypeCode.RKO_MSB_CC.description
        isRkoAccount -> AccountTypeCode.RKO.description
        else -> title
    }

    /**
     * Tells a failed card load apart from an account with no active cards.
     */
    interface CardsError {
        object CardsLoadError : CardsError
        object ActiveCardsEmpty : CardsError
    }

    companion object {
        private const val MINI_NUMBER_DIGITS_COUNT = 4
    }
}
