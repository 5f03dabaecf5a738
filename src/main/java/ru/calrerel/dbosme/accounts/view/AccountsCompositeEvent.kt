/*
 * Defines the closed set of events the composite accounts screen can emit: navigating to account
 * screens, showing the replenishment sheet or onboarding, and updating the statement. Most
 * navigation events carry the account number plus the currency, type or closed flag that the
 * target needs. Because the interface is sealed, a `when` over it can cover every case without an
 * else branch.
 */
package ru.calrerel.dbosme.accounts.view

import ru.calrerel.dbosme.accounts.data.ClientAccount
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.storage.OnboardData
import ru.calrerel.dbosme.corpcards.api.CardAccountType
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.products.api.domain.model.OnboardInfo
import ru.calrerel.dbosme.restrictions.api.model.RestrictionFlow

sealed interface AccountsCompositeEvent {

    class NavigateToBankFileList(
        val accountNumber: String
    ) : AccountsCompositeEvent

    /**
     * accountType is nullable here and in the deposit and requisites events, so receivers must
     * handle a missing type.
     */
    class NavigateToStatement(
        val accountNumber: String,
        val isAccountClosed: Boolean,
        val currencyCode: CurrencyCode,
        val accountType: AccountTypeCode?
    ) : AccountsCompositeEvent

    class NavigateToDeposit(
        val accountNumber: String,
        val currency: CurrencyCode,
        val accountType: AccountTypeCode?
    ) : AccountsCompositeEvent

    class NavigateToRequisites(
        val accountNumber: String,
        val isAccountClosed: Boolean,
        val currency: CurrencyCode,
        val accountType: AccountTypeCode?
    ) : AccountsCompositeEvent

    class NavigateToCorpCards(
        val accountNumber: String,
        val cardAccountType: CardAccountType
    ) : AccountsCompositeEvent

    class NavigateToCardProductsList(
        val accountNumber: String
    ) : AccountsCompositeEvent

    class NavigateToReplenishByCard(
        val accountNumber: String
    ) : AccountsCompositeEvent

    /**
     * Carries only a RestrictionFlow and no account number, unlike the other navigation events.
     */
    class NavigateToRestrictions(
        val restrictionFlow: RestrictionFlow
    ) : AccountsCompositeEvent

    /**
     * Events with no payload are objects, so every emission shares one instance.
     */
    object NavigateToTaxBoxDeposit : AccountsCompositeEvent

    object NavigateToTaxBoxAutofill : AccountsCompositeEvent

    object ShowChooseReplenishmentMethodSheet : AccountsCompositeEvent

    class ShowOnboarding(
        val data: OnboardData,
        val list: List<OnboardInfo>
    ) : AccountsCompositeEvent

    /**
     * Carries the whole account list together with the selected account, plus a refresh flag
     * passed through unchanged.
     */
    class UpdateStatement(
        val accountsList: List<ClientAccount>,
        val selectedAccount: ClientAccount,
        val refresh: Boolean
    ) : AccountsCompositeEvent

}
