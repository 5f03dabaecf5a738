/*
 * Callback object taking a Boolean that it ignores; invoking it does nothing.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

private object UiStateSuccessCallback10 : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
