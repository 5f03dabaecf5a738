package ru.calrerel.dbosme.swift.presentation.viewmodel

import ru.calrerel.dbosme.swift.presentation.model.BanksDictionaryItem

/**
 * Shared callback that receives a BanksDictionaryItem and drops it without reading or storing
 * anything.
 */
internal object SwiftRecipientViewModelUiStateSuccessLambda16 : Function1<BanksDictionaryItem, Unit> {
    override fun invoke(p1: BanksDictionaryItem) {
    }
}
