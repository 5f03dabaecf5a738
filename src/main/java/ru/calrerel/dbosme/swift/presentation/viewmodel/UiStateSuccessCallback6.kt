package ru.calrerel.dbosme.swift.presentation.viewmodel

import androidx.compose.ui.text.input.n0

/**
 * Takes a value and drops it without side effects.
 */
private object UiStateSuccessCallback6 : (n0) -> Unit {
    override fun invoke(value: n0) {}
}
