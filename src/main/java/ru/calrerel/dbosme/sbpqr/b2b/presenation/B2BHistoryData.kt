/*
 * Immutable state for the B2B payment history list, passed to the shared PaymentsListData screen
 * contract. It carries loading flags, grouped items, an optional error, filter and search state,
 * and callbacks that the screen invokes for user actions. A new state is built for each change,
 * for example through copy.
 */
package ru.calrerel.dbosme.sbpqr.b2b.presenation

import ru.calrerel.dbosme.framework.compose.components.PaymentListItem
import ru.calrerel.dbosme.framework.compose.components.PaymentsGroup
import ru.calrerel.dbosme.framework.compose.components.PaymentsListData
import ru.calrerel.dbosme.framework.compose.components.PaymentsListError
import ru.calrerel.dbosme.framework.compose.components.PaymentsSearch

data class B2BHistoryData(
	override val isFullScreenLoading: Boolean = false,
	override val isLoadingNextPage: Boolean = false,
	override val itemsGroups: List<PaymentsGroup> = emptyList(),
	override val error: PaymentsListError? = null,

	override val filterText: String? = null,
	override val filterOn: Boolean = false,
	override val searchModel: PaymentsSearch,

	override val onFilterClick: () -> Unit,
	override val onSearchButtonClick: (Boolean) -> Unit,
	override val onLoadNextPageAction: () -> Unit,
	override val onRetryAction: () -> Unit,
	override val onCloseErrorAction: () -> Unit,
	override val onItemClick: (PaymentListItem) -> Unit,
) : PaymentsListData {

	/**
	 * Computed once at construction, so copy recomputes it. It is false while either load is in
	 * progress, which keeps a second page request from starting during a full-screen or next-page
	 * load.
	 */
	override val canLoadNextPage: Boolean = !isFullScreenLoading && !isLoadingNextPage
}
