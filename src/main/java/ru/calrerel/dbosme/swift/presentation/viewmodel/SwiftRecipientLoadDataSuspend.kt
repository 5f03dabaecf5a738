/*
 * Suspending extension that passes the view model's current recipientUI to sendAction, wrapped in
 * InitUiModel.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

import ru.calrerel.dbosme.swift.api.domain.ISwiftRecipientInteractor

internal suspend fun SwiftRecipientViewModel.internalInitUiModel() {
    val swiftRecipientInteractor: ISwiftRecipientInteractor = interactor
    sendAction(SwiftRecipientViewModel.Action.InitUiModel(recipientUI))
}
