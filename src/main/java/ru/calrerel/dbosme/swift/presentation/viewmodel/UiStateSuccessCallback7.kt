/*
 * Callback object taking an Info value that it ignores; invoking it does nothing.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

import ru.calrerel.dbosme.swift.presentation.model.Info

private object UiStateSuccessCallback7 : (Info) -> Unit {
    override fun invoke(info: Info) {}
}
