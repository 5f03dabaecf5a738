/*
 * Builds the sender screen's initial model: open accounts and the sender are fetched concurrently
 * in the given scope, then combined into one SenderScreenUI that is sent to the view model as
 * InitUiModel.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import ru.calrerel.dbosme.swift.presentation.model.Account
import ru.calrerel.dbosme.swift.presentation.model.SenderScreenUI
import ru.calrerel.dbosme.swift.presentation.model.toPresentation

/**
 * Параллельная загрузка счетов и отправителя → [SwiftSenderViewModel.Action.InitUiModel].
 */
internal suspend fun loadSenderScreen(viewModel: SwiftSenderViewModel, scope: CoroutineScope) {
    // Only open accounts of the allowed types are requested, and accounts in
    // EXCLUDED_CURRENCIES_CODES are then dropped before mapping to presentation models.
    val accountsDeferred = scope.async {
        viewModel.accountCacheHelper
            .getOpenAccountsByType(Account.ALLOWED_ACCOUNT_TYPES)
            .filter { it.currency !in Account.EXCLUDED_CURRENCIES_CODES }
            .map { it.toPresentation() }
    }

    // Runs alongside the accounts request, so the total wait is roughly the slower of the two
    // fetches.
    val senderDeferred = scope.async {
        viewModel.interactor.fetchSender().toPresentation()
    }

    // If either fetch throws, await rethrows that exception here and no InitUiModel is sent.
    val accounts = accountsDeferred.await()
    val sender = senderDeferred.await()

    viewModel.sendAction(
        SwiftSenderViewModel.Action.InitUiModel(
            SenderScreenUI(
                accounts,
                sender,
            )
        )
    )
}
