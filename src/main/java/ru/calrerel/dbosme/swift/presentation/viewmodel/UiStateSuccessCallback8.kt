/*
 * Callback object taking a Boolean that it ignores; each call has no effect.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

private object UiStateSuccessCallback8 : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {}
}
