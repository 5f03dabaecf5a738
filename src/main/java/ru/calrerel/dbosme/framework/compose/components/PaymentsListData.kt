package ru.calrerel.dbosme.framework.compose.components

/**
 * List state and its callbacks. The search button callback gets whether search mode is turned on.
 */
interface PaymentsListData {
    val itemsGroups: List<PaymentsGroup>
    val onItemClick: (PaymentListItem) -> Unit
    val onFilterClick: () -> Unit
    val onSearchButtonClick: (Boolean) -> Unit
    val canLoadNextPage: Boolean
    val isFullScreenLoading: Boolean
    val isLoadingNextPage: Boolean
    val error: PaymentsListError?
    val onCloseErrorAction: () -> Unit
    val onRetryAction: () -> Unit
    val onLoadNextPageAction: () -> Unit
    val filterOn: Boolean
    val filterText: String?
    val searchModel: PaymentsSearch
}
