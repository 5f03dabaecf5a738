/*
 * The operations sheet is loading, in one of two errors, loaded with no operations, or loaded with
 * a list of items.
 */
package ru.calrerel.dbosme.accounts.viewmodel

import ru.calrerel.dbosme.framework.pagination.ItemElement

sealed class OperationSheetState {
    object OperationSheetGeneralError : OperationSheetState()
    object OperationSheetNetworkError : OperationSheetState()
    object OperationSheetLoadingSkeleton : OperationSheetState()
    object OperationSheetLoadedEmpty: OperationSheetState()
    data class OperationSheetLoaded(val operations: List<ItemElement>) : OperationSheetState()
}
