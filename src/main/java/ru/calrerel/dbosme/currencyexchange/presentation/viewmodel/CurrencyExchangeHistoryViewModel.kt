/*
 * Drives a paged, date-filtered history of currency exchange operations for the current
 * organization. On init or OnStart, fetchDateFilter reads the filter from filterRepository, clears
 * the paginator and the item cache, applies the filter and asks for the first page.
 * BusinessModelPaginator then calls onRequest, which asks the interactor for a page, and onLoaded
 * sends AppendHistory to merge that page into the cache. Every state change goes through
 * sendAction and onUpdateState. Screen input arrives via onInteract, and navigation requests leave
 * through eventLiveData. Each launched job is kept in compositeJob so that a new load can cancel
 * the running one first.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.data.model.FilterRequest
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.currencyexchange.api.domain.ICurrencyExchangeHistoryInteractor
import ru.calrerel.dbosme.currencyexchange.api.domain.model.ApplType
import ru.calrerel.dbosme.currencyexchange.presentation.model.ConversionListItem
import ru.calrerel.dbosme.currencyexchange.presentation.model.History
import ru.calrerel.dbosme.currencyexchange.presentation.model.HistoryRequest
import ru.calrerel.dbosme.currencyexchange.presentation.model.HistoryUI
import ru.calrerel.dbosme.currencyexchange.presentation.model.toPresentation
import ru.calrerel.dbosme.filtration.api.FilterElementType
import ru.calrerel.dbosme.filtration.api.FilterRepository
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.compose.pagination.BusinessModelPaginator

/**
 * The screen starts in Success with isFilterLoading set, so a filter loader shows until the init
 * fetch applies the filter.
 */
class CurrencyExchangeHistoryViewModel(
    private val interactor: ICurrencyExchangeHistoryInteractor,
    private val organizationStorage: OrganizationStorage,
    internal val filterRepository: FilterRepository,
) : BaseStateViewModel<CurrencyExchangeHistoryViewModel.UiState, CurrencyExchangeHistoryViewModel.Action>(
    UiState.Success(HistoryUI(isFilterLoading = true)),
) {
    /**
     * Navigation requests go here instead of into UiState, so they never become part of the
     * rendered state.
     */
    private val eventLiveDataSource = SingleLiveEvent<CurrencyExchangeHistoryViewModel.Event>()

    val eventLiveData: LiveData<CurrencyExchangeHistoryViewModel.Event>
        get() = eventLiveDataSource

    /**
     * Holds every item loaded since the last reset, in arrival order. fetchDateFilter and refresh
     * clear it before restarting the paginator, so a page is never appended twice.
     */
    internal val conversionListCache = mutableListOf<ConversionListItem>()
    /**
     * The casts to Success here and in onRequest hold at construction, because the initial state
     * is Success.
     */
    private val paginator = BusinessModelPaginator(
        (state as UiState.Success).ui.history.pageNum,
        onLoaderStateUpdated = { isInitial, isLoading ->
            if (isInitial) {
                // When the paginator reports an initial load, its flag drives the refreshing
                // indicator. Later pages drive the list loader instead.
                sendAction(Action.ShowLoaders(isLoading = false, isRefreshing = isLoading))
            } else {
                sendAction(Action.ShowLoaders(isLoading = isLoading, isRefreshing = false))
            }
        },
        onRequest = { isRefreshing, page ->
            val orgNum = organizationStorage.currentOrganization?.orgId?.toLong() ?: 0L
            val dateFilter = (state as UiState.Success).ui.dateFilter
            val history =
                interactor.fetchHistory(
                    HistoryRequest(
                        orgId = orgNum,
                        filterRequest = dateFilter,
                        page = page,
                        lastDoc = if (isRefreshing) History().lastDoc else (state as UiState.Success).ui.history.lastDoc,
                    ),
                )
            val date = conversionListCache.lastOrNull()?.date
            history.toPresentation(date)
        },
        getNextKey = { it.pageNum + 1 },
        onLoaded = { newPage, _ ->
            sendAction(Action.AppendHistory(newPage))
        },
    )

    init {
        fetchDateFilter(false)
    }

    /**
     * The published history takes its page fields from the new page, but its list from the whole
     * cache. For example, pages of 20 and then 15 items publish 35 items with the second page's
     * pageNum and lastDoc. toMutableList hands out a copy, so later additions to the cache do not
     * alter a state already published.
     */
    private fun appendHistory(history: History): UiState.Success {
        val ui = (state as UiState.Success).ui
        conversionListCache.addAll(history.conversionList)
        return UiState.Success(
            ui.copy(history = history.copy(conversionList = conversionListCache.toMutableList())),
        )
    }

    /**
     * Swapping in an empty History drops the previous filter's lastPage and lastDoc, so paging for
     * the new filter starts fresh.
     */
    private fun applyDateFilter(
        filter: FilterRequest,
        type: FilterElementType,
    ): UiState.Success {
        val ui = (state as UiState.Success).ui
        return UiState.Success(
            ui.copy(dateFilter = filter, dateFilterType = type, isFilterLoading = false, history = History()),
        )
    }

    private fun fetchDateFilter(checkIsFilterNew: Boolean = true) {
        val job =
            viewModelScope.launch(handlerException(::onRpcError)) {
                // On OnStart the reload happens only if the filter changed or an error is shown.
                // The init call passes false so the first screen always loads.
                if (checkIsFilterNew && state is UiState.Success && !filterRepository.filterIsNew()) return@launch

                sendAction(Action.ShowFilterLoading)

                // Running loads are cancelled before the reset, so a late page from the old filter
                // cannot land in the cleared cache.
                compositeJob.cancelAll()
                paginator.reset()
                conversionListCache.clear()

                // With no stored filter, a default FilterRequest is used, and the date type falls
                // back to HAND_SELECT.
                val filter = filterRepository.getFilter() ?: FilterRequest()
                val type = filterRepository.getFilterPreference().date?.type ?: FilterElementType.HAND_SELECT

                filterRepository.setFilterActuality(false)
                sendAction(Action.ApplyDateFilter(filter, type))

                loadNext()
            }
        // Tracking the job lets a later refresh, load or filter fetch cancel it.
        compositeJob.add(job)
    }

    internal fun loadNext() {
        val ui = (state as UiState.Success).ui
        // No new request starts while a page is loading or after the last page has arrived.
        if (ui.isHistoryLoading || ui.history.lastPage) return
        compositeJob.cancelAll()

        val job =
            viewModelScope.launch(handlerException(::onRpcError)) {
                paginator.loadNext()
            }
        compositeJob.add(job)
    }

    /**
     * Used as the exception handler for every job launched here, so a failure in the filter fetch,
     * paging or refresh ends on the error screen.
     */
    internal fun onRpcError(e: BaseStateViewModel.Error) {
        sendAction(Action.ShowError(e.toErrorScreenType()))
    }

    /**
     * Unlike fetchDateFilter, this keeps the current date filter and reloads from the first page.
     * The isRefreshing flag in onRequest resets the cursor.
     */
    private fun refresh() {
        if ((state as UiState.Success).ui.isHistoryRefreshing) return
        compositeJob.cancelAll()
        paginator.reset()
        conversionListCache.clear()
        val job =
            viewModelScope.launch(handlerException(::onRpcError)) {
                paginator.loadNext()
            }
        compositeJob.add(job)
    }

    private fun showFilterLoading(): UiState.Success {
        // A safe cast is used because this action is how the screen leaves Error. In that case the
        // UI restarts from an empty HistoryUI, without the earlier filter fields.
        val ui = (state as? UiState.Success)?.ui ?: HistoryUI()
        return UiState.Success(ui.copy(isFilterLoading = true))
    }

    private fun showLoaders(
        isLoading: Boolean,
        isRefreshing: Boolean,
    ): UiState.Success {
        val ui = (state as UiState.Success).ui
        return UiState.Success(ui.copy(isHistoryLoading = isLoading, isHistoryRefreshing = isRefreshing))
    }

    private inline fun <T> withUI(block: (HistoryUI) -> T): T {
        val ui = (state as UiState.Success).ui
        return block(ui)
    }

    fun onInteract(interaction: Interaction) {
        when (interaction) {
            // OnStart keeps the default checkIsFilterNew of true, so it reloads only when the
            // filter is new or the state is not Success.
            Interaction.OnStart -> fetchDateFilter()
            Interaction.OnLoadNext -> loadNext()
            Interaction.OnRefresh -> refresh()
            Interaction.OnChoosePeriodClicked -> eventLiveDataSource.value = Event.NavigateToFilter
            is Interaction.OnTransactionClicked -> {
                // applNum is passed as a string and applType as its value, matching the Event's
                // String fields.
                eventLiveDataSource.value =
                    Event.NavigateToTransactionDetails(
                        applId = interaction.applId,
                        applNum = interaction.applNum.toString(),
                        applType = interaction.applType.value,
                    )
            }
        }
    }

    /**
     * Every action except ShowError keeps the screen in Success. ShowError replaces it with Error,
     * and then the casts to Success in this class no longer hold until OnStart's ShowFilterLoading
     * starts a new Success.
     */
    override fun onUpdateState(viewAction: CurrencyExchangeHistoryViewModel.Action): UiState =
        when (viewAction) {
            is Action.ShowUI -> UiState.Success(viewAction.ui)
            is Action.ShowError -> UiState.Error(viewAction.type)
            Action.ShowFilterLoading -> showFilterLoading()
            is Action.ApplyDateFilter -> applyDateFilter(viewAction.filter, viewAction.type)
            is Action.ShowLoaders -> showLoaders(viewAction.isLoading, viewAction.isRefreshing)
            is Action.AppendHistory -> appendHistory(viewAction.history)
        }

    /**
     * Inputs from the screen, all routed through onInteract.
     */
    sealed interface Interaction {
        object OnStart : Interaction

        object OnLoadNext : Interaction

        object OnRefresh : Interaction

        object OnChoosePeriodClicked : Interaction

        data class OnTransactionClicked(val applId: String, val applNum: Int, val applType: ApplType) : Interaction
    }

    sealed interface UiState : BaseViewState {
        data class Success(val ui: HistoryUI) : UiState

        data class Error(val type: ErrorScreenType) : UiState
    }

    /**
     * Reducer inputs handled by onUpdateState. Each one yields the next UiState from the current
     * one.
     */
    sealed interface Action : BaseAction {
        data class ShowUI(val ui: HistoryUI) : Action

        data class ShowError(val type: ErrorScreenType) : Action

        data class ApplyDateFilter(val filter: FilterRequest, val type: FilterElementType) : Action

        data class AppendHistory(val history: History) : Action

        object ShowFilterLoading : Action

        data class ShowLoaders(val isLoading: Boolean, val isRefreshing: Boolean) : Action
    }

    /**
     * One-off navigation targets delivered through eventLiveData.
     */
    sealed interface Event {
        object NavigateToFilter : Event

        data class NavigateToTransactionDetails(
            val applId: String,
            val applNum: String,
            val applType: String,
        ) : Event
    }
}
