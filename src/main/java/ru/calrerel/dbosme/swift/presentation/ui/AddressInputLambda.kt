package ru.calrerel.dbosme.swift.presentation.ui

import androidx.compose.ui.text.input.TextFieldValue

/** Обработчик-заглушка из Address: значение принимается и игнорируется. */
private object AddressInputLambda : Function1<TextFieldValue, Unit> {
    /**
     * The value is dropped; nothing is stored or forwarded to any state.
     */
    override fun invoke(p1: TextFieldValue) = Unit
}
