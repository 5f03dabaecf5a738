/*
 * Callback object taking an Account that it ignores; invoking it does nothing.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

import ru.calrerel.dbosme.swift.presentation.model.Account

private object UiStateSuccessCallback4 : (Account) -> Unit {
    override fun invoke(account: Account) {}
}
