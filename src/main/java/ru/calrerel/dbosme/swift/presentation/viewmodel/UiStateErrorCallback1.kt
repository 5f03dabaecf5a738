/*
 * Callback object with no arguments whose invoke does nothing, so calling it has no effect.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

private object UiStateErrorCallback1 : () -> Unit {
    override fun invoke() {
    }
}
