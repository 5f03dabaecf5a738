package ru.calrerel.dbosme.swift.presentation.viewmodel

import ru.calrerel.dbosme.swift.presentation.model.Address
import ru.calrerel.dbosme.swift.presentation.model.RecipientSubject

/**
 * Shared two-argument callback accepting a RecipientSubject and an Address; it reads neither and
 * keeps no state.
 */
internal object SwiftRecipientViewModelUiStateSuccessLambda4 : Function2<RecipientSubject, Address, Unit> {
    override fun invoke(p1: RecipientSubject, p2: Address) {
    }
}
