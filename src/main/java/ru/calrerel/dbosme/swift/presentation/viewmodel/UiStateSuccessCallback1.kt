/*
 * Callback object with no arguments; its invoke is empty, so calling it changes nothing.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

private object UiStateSuccessCallback1 : () -> Unit {
    override fun invoke() {}
}
