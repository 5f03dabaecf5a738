/*
 * Binds an application model to a (String) -> Unit callback and passes its applId when invoked.
 */
package ru.calrerel.dbosme.mainscreen.view

import ru.calrerel.dbosme.mainscreen.view.model.AccountsApplicationUiModel

class ApplicationHideAction(
    private val onHideAccountsCreateAppl: (String) -> Unit,
    private val appl: AccountsApplicationUiModel
) : () -> Unit {
    override fun invoke() {
        onHideAccountsCreateAppl(appl.applId)
    }
}
