package ru.calrerel.dbosme.swift.presentation.viewmodel

import androidx.compose.ui.text.input.TextFieldValue
import ru.calrerel.dbosme.swift.presentation.model.BankType

/**
 * Ignores both the bank type and TextFieldValue value; no effect.
 */
internal object SwiftRecipientViewModelUiStateSuccessLambda5 : Function2<BankType, TextFieldValue, Unit> {
    override fun invoke(p1: BankType, p2: TextFieldValue) {
    }
}
