package ru.calrerel.dbosme.swift.presentation.viewmodel

import ru.calrerel.dbosme.swift.presentation.model.Info

/**
 * Singleton callback that takes an Info value and ignores it entirely.
 */
internal object SwiftRecipientViewModelUiStateSuccessLambda2 : Function1<Info, Unit> {
    override fun invoke(it: Info) {
    }
}
