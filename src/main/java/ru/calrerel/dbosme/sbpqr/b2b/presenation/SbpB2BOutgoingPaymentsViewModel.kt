/*
 * Drives the outgoing B2B payments history screen. It loads the first page and further pages of
 * payments through the interactor and groups them by a formatted date title. It also keeps the
 * search text, date filter, refresh flags and errors. Each change goes through sendAction, and
 * onUpdateState turns it into a new ViewState copy; historyData is built on the first action that
 * needs it, with its UI callbacks bound to this ViewModel's methods. Each load first cancels every
 * coroutine in viewModelScope, so the newest load wins. Navigation leaves as one-shot Events, and
 * onStart must be called when the screen starts so that filter changes are picked up.
 */
package ru.calrerel.dbosme.sbpqr.b2b.presenation

import android.os.Handler
import android.os.Looper
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.filtration.api.FilterElementType
import ru.calrerel.dbosme.framework.compose.components.PaymentListItem
import ru.calrerel.dbosme.framework.compose.components.PaymentsGroup
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.ContextProvider
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.mapToFilterText
import ru.calrerel.dbosme.sbpqr.api.b2b.domain.ISbpB2BOutgoingPaymentsInteractor
import ru.calrerel.dbosme.sbpqr.api.b2b.domain.model.SbpB2BPayment
import ru.calrerel.dbosme.sbpqr.b2b.presenation.SbpB2BOutgoingPaymentsViewModel.Action.HistorySearchChanged
import ru.calrerel.dbosme.sbpqr.b2b.presenation.SbpB2BOutgoingPaymentsViewModel.Action.HistorySearchClick
import ru.calrerel.dbosme.sbpqr.b2b.presenation.SbpB2BOutgoingPaymentsViewModel.Action.InitHistoryList
import ru.calrerel.dbosme.sbpqr.b2b.presenation.SbpB2BOutgoingPaymentsViewModel.Action.NextHistoryPage
import ru.calrerel.dbosme.sbpqr.b2b.presenation.SbpB2BOutgoingPaymentsViewModel.Action.SetHistoryError
import ru.calrerel.dbosme.sbpqr.b2b.presenation.SbpB2BOutgoingPaymentsViewModel.Action.SetHistoryFilter
import ru.calrerel.dbosme.sbpqr.b2b.presenation.SbpB2BOutgoingPaymentsViewModel.Action.SetHistoryFullScreenLoading
import ru.calrerel.dbosme.sbpqr.b2b.presenation.SbpB2BOutgoingPaymentsViewModel.Action.SetLoadingHistoryNextPage
import ru.calrerel.dbosme.sbpqr.b2b.presenation.SbpB2BOutgoingPaymentsViewModel.Action.UpdateRefreshing

/**
 * Starts from a plain ViewState(), which the init block replaces at once.
 */
internal class SbpB2BOutgoingPaymentsViewModel(
    private val interactor: ISbpB2BOutgoingPaymentsInteractor,
    private val contextProvider: ContextProvider
) : BaseStateViewModel<SbpB2BOutgoingPaymentsViewModel.ViewState, SbpB2BOutgoingPaymentsViewModel.Action>(
    ViewState()
) {
    /**
     * Each event is delivered once; outside code sees it only as read-only LiveData through event.
     */
    private val eventLiveData = SingleLiveEvent<Event>()

    init {
        // Only the refresh callback is set here; historyData stays null until an action reaches
        // getOrCreateHistoryData.
        stateFlow.update {
            ViewState(
                onRefreshAction = ::onRefresh
            )
        }

        // Loading begins as soon as the ViewModel is built, with no call from the screen.
        initLoadHistory()
    }

    /**
     * Обновление фильтра истории
     */
    private fun checkFilterChanged() {
        // When the interactor reports no new filter, nothing happens, not even a reload.
        if (!interactor.isFilterNew()) return

        val dateFilterElement = interactor.getDateFilterElement()
        val filterText = dateFilterElement?.mapToFilterText(contextProvider.currentContext)
        // Example: a null element gives filterOn false and no text; an ALL_TIME element gives
        // filterOn false and hides its text; any other type shows its text with filterOn true.
        val filterOn =
            dateFilterElement != null && dateFilterElement.type != FilterElementType.ALL_TIME
        val shownFilter =
            if (dateFilterElement?.type == FilterElementType.ALL_TIME) null else filterText
        sendAction(SetHistoryFilter(filterText = shownFilter, filterOn = filterOn))

        // The list is reloaded from scratch whenever a new filter was detected.
        initLoadHistory()
    }

    /**
     * Получить/создать состояние экрана для истории
     */
    private fun getOrCreateHistoryData(state: ViewState): B2BHistoryData {
        // The new instance is not stored here; it reaches the state only when the calling branch
        // of onUpdateState copies it in.
        return state.historyData ?: B2BHistoryData(
            searchModel = B2BSearchModel(
                onSearchChanged = ::onSearchChanged
            ),
            onFilterClick = ::onFilterClick,
            onSearchButtonClick = ::onSearchButtonClick,
            onLoadNextPageAction = ::onLoadNextHistoryPage,
            onRetryAction = ::onRetryHistory,
            onCloseErrorAction = ::onCloseHistoryError,
            onItemClick = ::onItemClick,
        )
    }

    /*
    * Превращает полученный список сущностей из модели домена в список группированных строк для отображения.
    */
    private fun groupPayments(
        initGroups: List<PaymentsGroup>,
        newItems: List<SbpB2BPayment>
    ): List<PaymentsGroup> =
        initGroups.toMutableList().apply {
            // Items are handled in order. Each one joins the existing group with the same title,
            // or a new group added at the end. Example: groups [A] plus items dated A, B, A give
            // [A with two more items, B with one].
            newItems.forEach { item ->
                val groupDate = DateUtil.formatDateForListGroupTitle(
                    contextProvider.currentContext,
                    item.payDate
                )
                // The cast below assumes every group with a matching title is a
                // B2BPaymentsItemsGroup; any other type throws ClassCastException.
                val currentGroup = this.find { it.title == groupDate }
                    ?: B2BPaymentsItemsGroup(groupDate).apply {
                        add(this)
                    }

                (currentGroup as B2BPaymentsItemsGroup).addPayment(
                    item.toPaymentListItem(contextProvider.currentContext)
                )
            }
        }

    /*
    * Действие по инициализации данных на вкладке.
    */
    private fun initLoadHistory() {
        // This also cancels a running refresh or next-page load; their finally blocks still reset
        // their loading flags.
        viewModelScope.coroutineContext.cancelChildren()
        // A failure becomes an InitError, so a retry calls this method again.
        viewModelScope.launch(handlerException(::onInitHistoryError)) {
            reloadHistoryList()
        }
    }

    /*
    * Закрыть ошибку на вкладке истории.
    */
    fun onCloseHistoryError() {
        // Sets the history error to null, which hides the error.
        sendAction(SetHistoryError(null))
    }

    /*
    * Открыть экран фильтрации истории.
    */
    fun onFilterClick() {
        // When the screen comes back from the filter, onStart checks for a new filter.
        eventLiveData.value = Event.NavigateToFilter
    }

    /*
    * Обработка ошибки инициализации загрузки истории.
    */
    fun onInitHistoryError(error: BaseStateViewModel.Error) {
        // Kept as InitError so that onRetryHistory knows to repeat the initial load.
        sendAction(SetHistoryError(B2BHistoryError.InitError(error.toErrorScreenType())))
    }

    /*
    * Обработчик нажатия на элемент в истории.
    */
    fun onItemClick(item: PaymentListItem) {
        // Only B2BPaymentItem carries a payment; other items are ignored, and the id passed on may
        // be null.
        if (item is B2BPaymentItem) {
            eventLiveData.value = Event.OnItemClick(id = item.payment.id)
        }
    }

    /*
    * Действие по загрузке следующей страницы в списке истории.
    */
    fun onLoadNextHistoryPage() {
        // Without historyData, no list has been shown yet, so there is no next page to load.
        val historyData = state.historyData ?: return
        // The screen flag and the interactor must both allow another page.
        if (historyData.canLoadNextPage && interactor.hasNextHistoryListPage()) {
            // Cancels any running reload, so a full reload and page loading never write to the
            // list together.
            viewModelScope.coroutineContext.cancelChildren()
            viewModelScope.launch(handlerException { onLoadNextHistoryPageError() }) {
                try {
                    sendAction(SetHistoryError(null))
                    sendAction(SetLoadingHistoryNextPage(true))
                    // The search model's amount is passed with every page request; the cast
                    // assumes a B2BSearchModel.
                    interactor.getNextHistoryListPage((historyData.searchModel as B2BSearchModel).amount).also {
                        // NextHistoryPage adds to the existing groups instead of replacing them.
                        sendAction(
                            NextHistoryPage(
                                nextPageList = it.operationList
                            )
                        )
                    }
                } finally {
                    // Runs on success, failure and cancellation, so the next-page spinner never
                    // stays on.
                    sendAction(SetLoadingHistoryNextPage(false))
                }
            }
        }
    }

    /*
    * Обработка ошибки при подгрузки следующей страницы в истории.
    */
    private fun onLoadNextHistoryPageError() {
        // No error details are kept; a retry simply calls onLoadNextHistoryPage again.
        sendAction(SetHistoryError(B2BHistoryError.NextPageError))
    }

    /*
    * Действие по обновлению экрана на вкладке истории.
    */
    fun onRefresh() {
        viewModelScope.coroutineContext.cancelChildren()
        // Failures become a RefreshError, so a retry runs onRefresh again.
        viewModelScope.launch(handlerException(::onRefreshError)) {
            try {
                sendAction(SetHistoryError(null))
                // During a refresh, isRefreshing and the full-screen loading flag set by
                // reloadHistoryList are both true.
                sendAction(UpdateRefreshing(isRefreshing = true))
                reloadHistoryList()
            } finally {
                // Clears the pull-to-refresh indicator even if the reload failed or was cancelled.
                sendAction(UpdateRefreshing(isRefreshing = false))
            }
        }
    }

    /*
    * Обработка ошибки обновления экрана на вкладке истории.
    */
    fun onRefreshError(error: BaseStateViewModel.Error) {
        // Mapped with toErrorScreenType so that the error screen can show the matching kind of
        // failure.
        sendAction(SetHistoryError(B2BHistoryError.RefreshError(error.toErrorScreenType())))
    }

    /*
    * Повторить запрос на вкладке истории.
    */
    fun onRetryHistory() {
        val historyData = state.historyData
        // The error is read before it is cleared, so the branch below still knows which load
        // failed.
        val error = historyData?.error
        sendAction(SetHistoryError(null))
        when (error) {
            is B2BHistoryError.InitError -> initLoadHistory()
            is B2BHistoryError.RefreshError -> onRefresh()
            // When there is no error, or no historyData, the retry does nothing.
            B2BHistoryError.NextPageError -> onLoadNextHistoryPage()
            else -> Unit
        }
    }

    /*
    * Обработчик нажатия поиска в истории.
    */
    fun onSearchButtonClick(isSearchOn: Boolean) {
        // The reducer also clears the search text when search is switched on or off.
        sendAction(HistorySearchClick(isSearchOn))
        // Turning search on only changes the mode; turning it off reloads the list.
        if (!isSearchOn) {
            initLoadHistory()
        }
    }

    /*
    * Изменение текста поиска в истории.
    */
    fun onSearchChanged(searchText: TextFieldValue) {
        // Read before the update, because the reload rule below compares the new text with the
        // old.
        val oldText = (state.historyData?.searchModel as? B2BSearchModel)?.searchText?.text
        sendAction(HistorySearchChanged(searchText))
        // Clearing the text reloads the whole list; empty text that was already empty only updates
        // the field.
        if (searchText.text.isNotEmpty() || !oldText.isNullOrEmpty()) {
            initLoadHistory()
        }
    }

    /*
    * Перезагрузка списка истории.
    */
    private suspend fun reloadHistoryList() {
        // The finally block turns the full-screen loader off again, even if the request fails.
        try {
            sendAction(SetHistoryFullScreenLoading(isFullScreenLoading = true))
            // Null when no historyData exists, so the request then carries no amount.
            val searchText = (state.historyData?.searchModel as? B2BSearchModel)?.amount
            // InitHistoryList rebuilds the groups from an empty list, which drops earlier pages.
            interactor.reloadHistoryList(searchText).also { list ->
                sendAction(InitHistoryList(list.operationList))
            }
        } finally {
            sendAction(SetHistoryFullScreenLoading(isFullScreenLoading = false))
        }
    }

    /*
    * Событие для результата ("Открыть фильтр", "Открыть квитанцию").
    */
    val event: LiveData<Event>
        get() {
            return eventLiveData
        }

    /**
     * The interactor's filter is cleared before the base cleanup runs.
     */
    override fun onCleared() {
        interactor.clearFilter()
        super.onCleared()
    }

    /**
     * Repeats whichever load last failed; when no error is stored, nothing happens.
     */
    fun onInternetRestored() {
        onRetryHistory()
    }

    fun onStart() {
        // Posting to the main looper runs checkFilterChanged after the current main-thread
        // message, not inside onStart.
        Handler(Looper.getMainLooper()).post {
            checkFilterChanged()
        }
    }

    /*
    * Возвращает новое состояние ViewState на основании входящего Action.
    */
    override fun onUpdateState(viewAction: Action): ViewState =
        when (viewAction) {
            is SetHistoryFullScreenLoading -> {
                val historyData = getOrCreateHistoryData(state)
                state.copy(
                    historyData = historyData.copy(
                        isFullScreenLoading = viewAction.isFullScreenLoading
                    )
                )
            }

            is InitHistoryList -> {
                // Replaces all groups with ones built from this list alone.
                val historyData = getOrCreateHistoryData(state)
                state.copy(
                    historyData = historyData.copy(
                        itemsGroups = groupPayments(
                            initGroups = emptyList(),
                            newItems = viewAction.list
                        )
                    )
                )
            }

            is SetHistoryError -> {
                val historyData = getOrCreateHistoryData(state)
                state.copy(historyData = historyData.copy(error = viewAction.error))
            }

            is UpdateRefreshing -> {
                // Only the top-level refresh flag changes; historyData is left as it is.
                state.copy(isRefreshing = viewAction.isRefreshing)
            }

            is NextHistoryPage -> {
                // Appends the new page to the current groups, so a date already shown gets more
                // items.
                val historyData = getOrCreateHistoryData(state)
                state.copy(
                    historyData = historyData.copy(
                        itemsGroups = groupPayments(
                            initGroups = historyData.itemsGroups,
                            newItems = viewAction.nextPageList
                        )
                    )
                )
            }

            is SetLoadingHistoryNextPage -> {
                val historyData = getOrCreateHistoryData(state)
                state.copy(
                    historyData = historyData.copy(
                        isLoadingNextPage = viewAction.isLoadingNextPage,
                    )
                )
            }

            is HistorySearchChanged -> {
                // Only the text changes; the search mode stays as it was.
                val historyData = getOrCreateHistoryData(state)
                state.copy(
                    historyData = historyData.copy(
                        searchModel = (historyData
                            .searchModel as B2BSearchModel).copy(
                            searchText = viewAction.searchText,
                        )
                    )
                )
            }

            is HistorySearchClick -> {
                // The text is reset on every toggle, whether search is turned on or off.
                val historyData = getOrCreateHistoryData(state)
                state.copy(
                    historyData = historyData.copy(
                        searchModel = (historyData
                            .searchModel as B2BSearchModel).copy(
                            searchMode = viewAction.isSearchOn,
                            searchText = TextFieldValue(emptyString()),
                        )
                    )
                )
            }

            is SetHistoryFilter -> {
                // filterText may be null, meaning no filter text is shown.
                val historyData = getOrCreateHistoryData(state)
                state.copy(
                    historyData = historyData.copy(
                        filterText = viewAction.filterText,
                        filterOn = viewAction.filterOn,
                    )
                )
            }
        }

    /*
    * Действие, которое запускается через sendAction
    */
    sealed interface Action : BaseAction {
        /**
         * Each action below is handled by exactly one branch of onUpdateState.
         */
        class InitHistoryList(
            val list: List<SbpB2BPayment>
        ) : Action

        class NextHistoryPage(
            val nextPageList: List<SbpB2BPayment>
        ) : Action

        class UpdateRefreshing(
            val isRefreshing: Boolean
        ) : Action

        class SetHistoryFullScreenLoading(val isFullScreenLoading: Boolean) : Action

        class SetLoadingHistoryNextPage(val isLoadingNextPage: Boolean) : Action

        class HistorySearchChanged(val searchText: TextFieldValue) : Action

        class HistorySearchClick(val isSearchOn: Boolean) : Action

        class SetHistoryFilter(val filterText: String?, val filterOn: Boolean) : Action

        /**
         * A null error clears the error shown in history.
         */
        class SetHistoryError(val error: B2BHistoryError?) : Action
    }

    /*
    * Для реализации выходов на другие экраны - фильтр, квитанции
    */
    sealed class Event {
        /**
         * Carries the payment id from the tapped B2BPaymentItem.
         */
        class OnItemClick(val id: String?) : Event()
        object NavigateToFilter : Event()
    }

    /*
    * Состояние экрана исходящих платежей
    */
    data class ViewState(
        val isRefreshing: Boolean = false,

        val historyData: B2BHistoryData? = null,
        val onRefreshAction: (() -> Unit)? = null
    ) : BaseViewState
}
