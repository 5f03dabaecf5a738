/*
 * Callback object taking a Sender that it ignores; invoking it does nothing.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

import ru.calrerel.dbosme.swift.presentation.model.Sender

private object UiStateSuccessCallback2 : (Sender) -> Unit {
    override fun invoke(sender: Sender) {}
}
