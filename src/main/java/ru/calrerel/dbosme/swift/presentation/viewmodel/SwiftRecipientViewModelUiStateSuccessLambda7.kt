/*
 * Stateless shared two-argument callback for a BankType and a TextFieldValue that ignores both on
 * every call.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

import androidx.compose.ui.text.input.TextFieldValue
import ru.calrerel.dbosme.swift.presentation.model.BankType

internal object SwiftRecipientViewModelUiStateSuccessLambda7 : Function2<BankType, TextFieldValue, Unit> {
    override fun invoke(p1: BankType, p2: TextFieldValue) {
    }
}
