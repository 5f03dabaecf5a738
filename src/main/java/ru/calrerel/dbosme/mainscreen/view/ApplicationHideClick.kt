/*
 * Each invocation passes the applId of the application model given at construction to
 * onHideAccountsCreateAppl.
 */
package ru.calrerel.dbosme.mainscreen.view

import ru.calrerel.dbosme.mainscreen.view.model.AccountsApplicationUiModel

class ApplicationHideClick(
    private val onHideAccountsCreateAppl: (applId: String) -> Unit,
    private val appl: AccountsApplicationUiModel
) : () -> Unit {
    override fun invoke() {
        onHideAccountsCreateAppl(appl.applId)
    }
}
