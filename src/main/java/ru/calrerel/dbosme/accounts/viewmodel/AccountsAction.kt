/*
 * Lists the actions that drive the accounts screen: full-screen states, the operations sheet,
 * search input, a transparent loader and swipe-to-refresh.
 */
package ru.calrerel.dbosme.accounts.viewmodel

import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.framework.pagination.ItemElement

sealed class AccountsAction: BaseAction {

    /**
     * Header and position updates each carry a complete AccountsViewState.AccountsLoaded rather
     * than single changed fields.
     */
    class ShowAccountsHeader(
        val newState: AccountsViewState.AccountsLoaded
    ):AccountsAction()
    class UpdateAccountPosition(
        val newState: AccountsViewState.AccountsLoaded
    ):AccountsAction()

    object ShowFullScreenGeneralError: AccountsAction()
    object ShowFullScreenNetworkError: AccountsAction()
    object ShowFullScreenSkeleton: AccountsAction()

    object ShowStatementGeneralError: AccountsAction()
    object ShowStatementNetworkError: AccountsAction()
    object ShowStatementSkeleton: AccountsAction()

    object ShowEmptyOperationsScreen: AccountsAction()
    class ShowOperations(val list: List<ItemElement>): AccountsAction()

    /**
     * With isShowTextError left at its default of false, the hint is shown without an error.
     */
    class ShowSearchModeHint(val newInput: String, val isShowTextError: Boolean = false): AccountsAction()
    class UpdateSearchUserInput(val newInput: String): AccountsAction()

    object ShowTransparentLoader: AccountsAction()
    object HideTransparentLoader: AccountsAction()

    object DeactivateSearchMode: AccountsAction()
    object ShowAccountsSwipeToRefresh: AccountsAction()
}
