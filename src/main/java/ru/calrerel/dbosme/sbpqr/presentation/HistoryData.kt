/*
 * Holds the immutable state of a payments history list that implements PaymentsListData. Defaults
 * describe a list that is not loading, is empty, has no error and has no filter. searchModel and
 * all callbacks have no default and must be supplied.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import ru.calrerel.dbosme.framework.compose.components.PaymentsGroup
import ru.calrerel.dbosme.framework.compose.components.PaymentListItem
import ru.calrerel.dbosme.framework.compose.components.PaymentsListData
import ru.calrerel.dbosme.framework.compose.components.PaymentsListError
import ru.calrerel.dbosme.framework.compose.components.PaymentsSearch

data class HistoryData(
    override val isFullScreenLoading: Boolean = false,
    override val isLoadingNextPage: Boolean = false,
    override val itemsGroups: List<PaymentsGroup> = emptyList(),
    override val error: PaymentsListError? = null,
    override val filterText: String? = null,
    override val filterOn: Boolean = false,
    override val searchModel: PaymentsSearch,
    override val onFilterClick: () -> Unit,
    override val onSearchButtonClick: (isSearchOn: Boolean) -> Unit,
    override val onLoadNextPageAction: () -> Unit,
    override val onRetryAction: () -> Unit,
    override val onCloseErrorAction: () -> Unit,
    override val onItemClick: (item: PaymentListItem) -> Unit,
) : PaymentsListData {

    /**
     * Evaluated once, when the object is built. It is true only when neither a full-screen load
     * nor a next-page load is running. A copy() with a changed flag recomputes it.
     */
    override val canLoadNextPage: Boolean = !isFullScreenLoading && !isLoadingNextPage

}
