package ru.calrerel.dbosme.swift.presentation.viewmodel

import ru.calrerel.dbosme.swift.presentation.model.RecipientSubject

/**
 * Two-argument callback taking a RecipientSubject and a String; it ignores both and does nothing.
 */
internal object SwiftRecipientViewModelUiStateSuccessLambda3 : Function2<RecipientSubject, String, Unit> {
    override fun invoke(p1: RecipientSubject, p2: String) {
    }
}
