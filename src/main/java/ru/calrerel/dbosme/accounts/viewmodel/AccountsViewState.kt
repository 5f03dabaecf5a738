/*
 * Describes what the accounts screen shows: a skeleton, one of two full-screen errors, or the
 * loaded accounts with flags derived from them.
 */
package ru.calrerel.dbosme.accounts.viewmodel

import ru.calrerel.dbosme.accounts.api.domain.IAccountStatementInteractor
import ru.calrerel.dbosme.accounts.banner.BankFileBanner
import ru.calrerel.dbosme.accounts.data.ClientAccount
import ru.calrerel.dbosme.core.data.BaseViewState

sealed class AccountsViewState: BaseViewState {

    object AccountsLoadingSkeleton: AccountsViewState()
    object FullScreenGeneralError : AccountsViewState()
    object FullScreenNetworkError : AccountsViewState()
    data class AccountsLoaded(
        val list: List<ClientAccount>,
        val selectedAccountPosition: Int,
        val bankFileBanner: BankFileBanner?,
        val isSwipeRefreshActive: Boolean,
        val operationSheetState: OperationSheetState,
        val searchMode: SearchMode,
        private val accountStatementInteractor: IAccountStatementInteractor,
        val isTransparentLoaderVisible: Boolean
    ): AccountsViewState(){
        /**
         * Computed once at construction. An empty list gives false, even though all alone would
         * return true for it.
         */
        val allAccountsClosed: Boolean = list.isNotEmpty() && list.all { it.isClosedAccount }

        /**
         * Recomputed on each read from the selected account, so it needs a valid
         * selectedAccountPosition.
         */
        val accountActionsState: AccountActionsState
            get() = if (selectedAccount.isClosedAccount) {
                AccountActionsState.ClosedAccountActionsState
            } else {
                AccountActionsState.OpenAccountActionsState
            }

        /**
         * Read from the interactor on each access, so equals compares only the interactor
         * reference, not this value.
         */
        val filterText: String
            get() = accountStatementInteractor.filterValue

        /**
         * Throws IndexOutOfBoundsException when the list is empty or the position is out of range.
         */
        val selectedAccount: ClientAccount
            get() = list[selectedAccountPosition]

        /**
         * Shown only for an account that is blocked and still open.
         */
        val showAccountRestrictionsMessage: Boolean
            get() = selectedAccount.hasBlocker && !selectedAccount.isClosedAccount

        /**
         * Two or more accounts are needed, so a single account shows no indicator.
         */
        val showPagerIndicator: Boolean
            get() = list.size > 1
    }
}
