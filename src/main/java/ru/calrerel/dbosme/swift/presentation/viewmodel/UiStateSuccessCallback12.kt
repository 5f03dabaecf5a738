/*
 * Callback object with no arguments whose empty invoke makes each call a no-op.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

private object UiStateSuccessCallback12 : () -> Unit {
    override fun invoke() {}
}
