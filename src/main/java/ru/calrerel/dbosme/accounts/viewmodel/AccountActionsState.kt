/*
 * Supplies the icon, background and text-colour resource ids for the account action row, switched
 * by whether the account is open or closed. Each state is a singleton whose getters return fixed
 * ids. Callers pick one object and read all five values from it, and
 * AccountsViewState.AccountsLoaded picks it from the selected account.
 */
package ru.calrerel.dbosme.accounts.viewmodel

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import ru.calrerel.dbosme.accounts.R

sealed class AccountActionsState {
    /**
     * The annotations sit on the getters, so lint can check that each returned Int is a drawable
     * or colour id.
     */
    @get:DrawableRes
    abstract val requisitesRes: Int

    @get:DrawableRes
    abstract val statementRes: Int

    @get:DrawableRes
    abstract val cardsRes: Int

    @get:DrawableRes
    abstract val actionsBackground: Int

    @get:ColorRes
    abstract val actionsTextColor: Int

    /**
     * White icons and white text on the open-account background.
     */
    object OpenAccountActionsState : AccountActionsState() {
        override val requisitesRes: Int
            get() = R.drawable.ic_qr_white
        override val statementRes: Int
            get() = R.drawable.ic_statement_white
        override val cardsRes: Int
            get() = R.drawable.ic_cards_white
        override val actionsBackground: Int
            get() = R.drawable.background_account_action_open
        override val actionsTextColor: Int
            get() = android.R.color.white

    }

    object ClosedAccountActionsState : AccountActionsState() {
        /**
         * This QR icon comes from the framework module's resources, while the other icons come
         * from this module.
         */
        override val requisitesRes: Int
            get() = ru.calrerel.dbosme.framework.R.drawable.ic_qr_black
        override val statementRes: Int
            get() = R.drawable.ic_statement_black
        override val cardsRes: Int
            get() = R.drawable.ic_cards_black
        override val actionsBackground: Int
            get() = R.drawable.background_account_action_closed
        override val actionsTextColor: Int
            get() = android.R.color.black
    }
}
