/*
 * Singleton callback taking a BankType and a TextFieldValue; invoke discards both and has no side
 * effects.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

import androidx.compose.ui.text.input.TextFieldValue
import ru.calrerel.dbosme.swift.presentation.model.BankType

internal object SwiftRecipientViewModelUiStateSuccessLambda6 : Function2<BankType, TextFieldValue, Unit> {
    override fun invoke(p1: BankType, p2: TextFieldValue) {
    }
}
