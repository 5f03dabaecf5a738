/*
 * Models the composite accounts screen as a full-screen error, a loading skeleton or a loaded
 * account list. AccountsLoaded derives its display flags from the list and the selected position,
 * and reads the filter text live from the interactor on every access.
 */
package ru.calrerel.dbosme.accounts.view

import ru.calrerel.dbosme.accounts.api.domain.IAccountStatementInteractor
import ru.calrerel.dbosme.accounts.banner.BankFileBanner
import ru.calrerel.dbosme.accounts.data.ClientAccount
import ru.calrerel.dbosme.accounts.viewmodel.AccountActionsState
import ru.calrerel.dbosme.core.data.BaseViewState

sealed interface AccountsCompositeViewState : BaseViewState {

    object FullScreenNetworkError : AccountsCompositeViewState

    object FullScreenGeneralError : AccountsCompositeViewState

    object AccountsLoadingSkeleton : AccountsCompositeViewState

    /**
     * As a data class, its equality includes the private interactor, but not filterText, which is
     * computed on demand.
     */
    data class AccountsLoaded(
        val list: List<ClientAccount>,
        val selectedAccountPosition: Int,
        val bankFileBanner: BankFileBanner?,
        val isSwipeRefreshActive: Boolean,
        private val accountStatementInteractor: IAccountStatementInteractor
    ) : AccountsCompositeViewState {

        /**
         * Computed once at construction, and false for an empty list even though all() would be
         * true.
         */
        val allAccountsClosed = list.isNotEmpty() && list.all { it.isClosedAccount }

        val accountActionsState: AccountActionsState
            get() = if (selectedAccount.isClosedAccount) {
                AccountActionsState.ClosedAccountActionsState
            } else {
                AccountActionsState.OpenAccountActionsState
            }

        val filterText
            get() = accountStatementInteractor.filterValue

        /**
         * Indexes the list directly, so a position outside the list, including any position on an
         * empty list, throws, and so do accountActionsState and showAccountRestrictionsMessage.
         */
        val selectedAccount: ClientAccount
            get() = list[selectedAccountPosition]

        /**
         * For example, an open, non-special account with a blocker gives true; closing it gives
         * false.
         */
        val showAccountRestrictionsMessage: Boolean
            get() = selectedAccount.hasBlocker && !selectedAccount.isClosedAccount &&
                !selectedAccount.isSpecialAccount

        /**
         * A single account hides the indicator; two or more show it.
         */
        val showPagerIndicator: Boolean
            get() = list.size > 1


    }
}
