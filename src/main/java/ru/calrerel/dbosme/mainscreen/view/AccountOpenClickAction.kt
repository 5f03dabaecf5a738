/*
 * Adapts a (String) -> Unit callback into a no-argument action by passing the account model's
 * number.
 */
package ru.calrerel.dbosme.mainscreen.view

import ru.calrerel.dbosme.mainscreen.view.model.AccountUiModel

class AccountOpenClickAction(
    private val openAccount: (String) -> Unit,
    private val accountModel: AccountUiModel
) : () -> Unit {
    override fun invoke() {
        openAccount(accountModel.number)
    }
}
