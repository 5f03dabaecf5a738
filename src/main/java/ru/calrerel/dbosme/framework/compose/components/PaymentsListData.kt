package ru.calrerel.dbosme.framework.compose.components

/**
 * List state and its callbacks. The item click and search callbacks take an untyped Any? argument.
 */
interface PaymentsListData {
    val itemsGroups: List<PaymentsGroup>
    val onItemClick: (Any?) -> Unit
    val onFilterClick: () -> Unit
    val onSearchButtonClick: (Any?) -> Unit
    val canLoadNextPage: Boolean
    val isFullScreenLoading: Boolean
    val isLoadingNextPage: Boolean
    val error: PaymentsListError?
    val onCloseErrorAction: () -> Unit
    val onRetryAction: () -> Unit
    val onLoadNextPageAction: () -> Unit
    val filterOn: Boolean
    val filterText: String
    val searchModel: PaymentsSearch
}
