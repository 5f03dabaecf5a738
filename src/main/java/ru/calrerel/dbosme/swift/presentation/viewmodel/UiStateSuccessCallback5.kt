package ru.calrerel.dbosme.swift.presentation.viewmodel

import androidx.compose.ui.text.input.n0

/**
 * Ignores the value it receives; calling it changes nothing.
 */
private object UiStateSuccessCallback5 : (n0) -> Unit {
    override fun invoke(value: n0) {}
}
