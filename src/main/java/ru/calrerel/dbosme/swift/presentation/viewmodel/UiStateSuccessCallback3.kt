/*
 * Callback object with no arguments; its empty invoke makes calls have no effect.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

private object UiStateSuccessCallback3 : () -> Unit {
    override fun invoke() {}
}
