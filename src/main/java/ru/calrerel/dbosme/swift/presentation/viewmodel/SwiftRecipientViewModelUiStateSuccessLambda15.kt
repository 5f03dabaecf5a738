package ru.calrerel.dbosme.swift.presentation.viewmodel

import ru.calrerel.dbosme.swift.presentation.model.BottomSheet

/**
 * Singleton callback that takes a BottomSheet and ignores it, so invoking it does nothing.
 */
internal object SwiftRecipientViewModelUiStateSuccessLambda15 : Function1<BottomSheet, Unit> {
    override fun invoke(p1: BottomSheet) {
    }
}
