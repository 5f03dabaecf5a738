/*
 * Each invocation passes the account model's number to the openAccount callback.
 */
package ru.calrerel.dbosme.mainscreen.view

import ru.calrerel.dbosme.mainscreen.view.model.AccountUiModel

class AccountOpenClick(
    private val openAccount: (String) -> Unit,
    private val accountModel: AccountUiModel
) : () -> Unit {
    override fun invoke() {
        openAccount(accountModel.number)
    }
}
