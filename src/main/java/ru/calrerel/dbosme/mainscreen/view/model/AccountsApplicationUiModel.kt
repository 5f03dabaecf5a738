/*
 * Holds one application's pending accounts and derives whether every account has ERROR status.
 */
package ru.calrerel.dbosme.mainscreen.view.model

data class AccountsApplicationUiModel(
    val applId: String,
    val pendingAccounts: List<PendingAccountUiModel>
) {

    /**
     * An empty pendingAccounts list also yields true.
     */
    val shouldShowHideButton = pendingAccounts.all { it.status == PendingAccountStatus.ERROR }

}
