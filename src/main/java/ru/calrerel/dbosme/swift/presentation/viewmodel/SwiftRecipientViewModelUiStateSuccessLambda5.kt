package ru.calrerel.dbosme.swift.presentation.viewmodel

import androidx.compose.ui.text.input.n0
import ru.calrerel.dbosme.swift.presentation.model.BankType

/**
 * Ignores both the bank type and n0 value; no effect.
 */
internal object SwiftRecipientViewModelUiStateSuccessLambda5 : Function2<BankType, n0, Unit> {
    override fun invoke(p1: BankType, p2: n0) {
    }
}
