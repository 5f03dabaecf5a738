/*
 * Fetches the next page of operations and appends it to the items already in the loaded sheet. It
 * then recomputes headers over the merged list, sends that list to the view and records the sync
 * time.
 */
package ru.calrerel.dbosme.accounts_with_deposits.view

import android.os.SystemClock
import ru.calrerel.dbosme.accounts.viewmodel.OperationSheetState
import ru.calrerel.dbosme.accounts.viewmodel.SearchMode
import ru.calrerel.dbosme.framework.pagination.ItemElement
import ru.calrerel.dbosme.framework.pagination.ItemError
import ru.calrerel.dbosme.framework.pagination.ItemProgress

internal suspend fun AccountOperationsViewModel.loadStatementsAndNewsNextPageOperations(
    currentState: AccountOperationsViewModel.AccountOperationsState,
    currentSheetState: OperationSheetState.OperationSheetLoaded
) {
    // Search text narrows the statement query; without a search, news is merged in unless it is
    // disabled.
    when (val searchMode = currentState.searchMode) {
        is SearchMode.SearchEnabled -> {
            loadStatement(searchMode.userInput)
        }
        else -> {
            if (state.areNewsDisabled) {
                loadStatement(null)
            } else {
                loadStatementsAndNews()
            }
        }
    }.also { newOperations ->
        val operations = mutableListOf<ItemElement>().run {
            // Progress and error rows from the previous request are dropped so they don't sit
            // ahead of the new page.
            addAll(currentSheetState.operations.filter { (it !is ItemProgress) && (it !is ItemError) })
            addAll(newOperations)
            toMutableList()
        }
        setHeader(operations)
        sendAction(AccountOperationsViewModel.AccountOperationsViewAction.ShowOperations(operations))
    }
    lastSyncTime = SystemClock.elapsedRealtime()
}
