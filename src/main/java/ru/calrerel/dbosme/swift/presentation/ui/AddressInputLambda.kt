package ru.calrerel.dbosme.swift.presentation.ui

import androidx.compose.ui.text.input.n0

/** Обработчик-заглушка из Address: значение принимается и игнорируется. */
private object AddressInputLambda : Function1<n0, Unit> {
    /**
     * The value is dropped; nothing is stored or forwarded to any state.
     */
    override fun invoke(p1: n0) = Unit
}
