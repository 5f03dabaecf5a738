/*
 * Singleton callback receiving a TransferFee and discarding it; invoking it has no effect.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

import ru.calrerel.dbosme.swift.presentation.model.TransferFee

internal object SwiftRecipientViewModelUiStateSuccessLambda9 : Function1<TransferFee, Unit> {
    override fun invoke(p1: TransferFee) {
    }
}
