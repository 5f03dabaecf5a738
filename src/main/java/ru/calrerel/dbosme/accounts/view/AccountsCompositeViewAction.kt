/*
 * Lists the state-changing actions for the composite accounts screen as BaseAction types. The
 * header and position actions carry an AccountsLoaded snapshot, while the error, skeleton and
 * refresh actions are payload-free objects.
 */
package ru.calrerel.dbosme.accounts.view

import ru.calrerel.dbosme.core.data.BaseAction

sealed interface AccountsCompositeViewAction : BaseAction {

    class ShowAccountsHeader(
        val newState: AccountsCompositeViewState.AccountsLoaded
    ) : AccountsCompositeViewAction

    /**
     * Unlike ShowAccountsHeader, the new state may be null here.
     */
    class UpdateAccountPosition(
        val newState: AccountsCompositeViewState.AccountsLoaded?
    ) : AccountsCompositeViewAction

    object ShowFullScreenNetworkError : AccountsCompositeViewAction

    object ShowFullScreenGeneralError : AccountsCompositeViewAction

    object ShowFullScreenSkeleton : AccountsCompositeViewAction

    object ShowAccountsSwipeToRefresh : AccountsCompositeViewAction

    object HideSwipeToRefresh : AccountsCompositeViewAction
}
