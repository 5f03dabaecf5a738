/*
 * Runs the screen that shows a paged list of bill groups and its loading, refresh and error
 * states. Public entry points (init, refresh, loadNextPage, onRetry, onCloseError) launch
 * coroutines that send actions, and onUpdateState turns each action into a new copy of the
 * immutable state. Each load first calls compositeJob.cancelAll and then registers its own job.
 * Its failures go to an error callback through handlerException, which maps them to a
 * BillListError variant. One-off navigation and onboarding requests are sent through eventData
 * instead of the state.
 */
package ru.calrerel.dbosme.bill.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.bill.api.domain.IBillListInteractor
import ru.calrerel.dbosme.bill.api.domain.model.BillGroup
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.storage.OnboardData
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.products.api.domain.model.OnboardInfo
import ru.calrerel.dbosme.products.api.domain.model.OnboardPage
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper

class BillListViewModel(
    private val interactor: IBillListInteractor,
    private val analyticsSender: IAnalyticsSender,
    organizationStorage: OrganizationStorage,
    private val onboardingHelper: IOnboardingHelper
) : BaseStateViewModel<BillListViewModel.BillListViewState, BillListViewModel.BillListAction>(
    BillListViewModel.BillListViewState()
) {

    private val eventData = SingleLiveEvent<BillListEvent>()

    /**
     * Read once at construction, so a later change to the signing right is not seen by this
     * instance; it is copied into the state on every InitState.
     */
    private val userCanSign = organizationStorage.userCanSignEverything()

    /**
     * Held so that a repeated onViewCreated cancels the previous onboarding lookup before starting
     * a new one.
     */
    private var onboardingJob: Job? = null

    init {
        // Sent from the constructor, so the screen-shown event fires once per instance, while
        // retries through init() do not send it again.
        analyticsSender.sendEvent(
            AnalyticsEvent(
                "\u0421\u0447\u0435\u0442_\u0412\u044b\u0441\u0442\u0430\u0432\u0438\u0442\u044c \u0441\u0447\u0435\u0442_\u0418\u0441\u0442\u043e\u0440\u0438\u044f \u0441\u0447\u0435\u0442\u043e\u0432_-_\u043f\u043e\u043a\u0430\u0437"
            )
        )
        init()
    }

    private fun onInitError(error: BaseStateViewModel.Error) {
        sendAction(BillListAction.SetError(BillListError.InitError(error.toErrorScreenType())))
    }

    /**
     * The thrown error is ignored, because NextPageError carries no ErrorScreenType.
     */
    private fun onLoadNextPageError() {
        sendAction(BillListAction.SetError(BillListError.NextPageError))
    }

    private fun onRefreshError(error: BaseStateViewModel.Error) {
        sendAction(BillListAction.SetError(BillListError.RefreshError(error.toErrorScreenType())))
    }

    /**
     * The loading flag is cleared in finally even when the interactor throws or the job is
     * cancelled; the exception still reaches the caller's handler. InitState replaces the list
     * rather than appending to it.
     */
    private suspend fun reloadList() {
        try {
            sendAction(BillListAction.UpdateLoading(true))
            val firstPageList = interactor.reloadBillList()
            sendAction(BillListAction.InitState(firstPageList.outinvoiceList, userCanSign))
        } finally {
            sendAction(BillListAction.UpdateLoading(false))
        }
    }

    val event: LiveData<BillListEvent>
        get() = eventData

    fun init() {
        // Cancelling first stops an in-flight refresh or next-page job from writing an old page
        // after the list has been reset.
        compositeJob.cancelAll()
        val initJob = viewModelScope.launch(handlerException(::onInitError)) {
            // Clearing the error before reloading removes the error screen while the retry runs.
            sendAction(BillListAction.SetError(null))
            reloadList()
        }
        compositeJob.add(initJob)
    }

    /**
     * Example with dates [A, A, B]: index 0 gives true (no previous), index 1 gives false, index 2
     * gives true; an index outside the list gives false.
     */
    fun isNeedShowDateGroup(index: Int): Boolean {
        val currentBillGroup = state.billList.getOrNull(index) ?: return false
        val previousBillGroup = state.billList.getOrNull(index - 1)
        return previousBillGroup == null ||
            currentBillGroup.documentDate != previousBillGroup.documentDate
    }

    fun loadNextPage() {
        // The state guard blocks a page request while any load, refresh or page load is running;
        // the interactor decides whether more pages exist.
        if (state.canLoadNextPage && interactor.hasNextBillListPage()) {
            compositeJob.cancelAll()
            val loadNextPageJob = viewModelScope.launch(handlerException { onLoadNextPageError() }) {
                try {
                    sendAction(BillListAction.SetError(null))
                    sendAction(BillListAction.UpdateLoadingNextPage(true))
                    val nextPageList = interactor.getNextBillListPage()
                    // NextPage appends to the current list, so it depends on the interactor
                    // returning only the pages that come after it.
                    sendAction(BillListAction.NextPage(nextPageList.outinvoiceList))
                } finally {
                    sendAction(BillListAction.UpdateLoadingNextPage(false))
                }
            }
            compositeJob.add(loadNextPageJob)
        }
    }

    fun onCloseError() {
        // An InitError means no list was ever loaded, so closing leaves the screen; other errors
        // are cleared and the list already loaded stays visible.
        when (state.error) {
            is BillListError.InitError -> {
                eventData.value = BillListEvent.NavigateBack
            }

            else -> {
                sendAction(BillListAction.SetError(null))
            }
        }
    }

    /**
     * Repeats the operation that failed; a NextPageError retry is still subject to the
     * canLoadNextPage guard and may do nothing.
     */
    fun onRetry() {
        when (state.error) {
            is BillListError.InitError -> init()
            is BillListError.RefreshError -> refresh()
            BillListError.NextPageError -> loadNextPage()
            else -> sendAction(BillListAction.SetError(null))
        }
    }

    fun onViewCreated() {
        onboardingJob?.cancel()
        // postValue is used instead of setting value, so the callback may deliver from a thread
        // other than the main thread.
        onboardingJob = viewModelScope.launch {
            onboardingHelper.showOnboardingByPageId(isSubscription = false, pageId = OnboardPage.CREATE_INVOICE) { data, onboardInfo ->
                eventData.postValue(BillListEvent.ShowOnboarding(data, onboardInfo))
            }
        }
    }

    fun refresh() {
        compositeJob.cancelAll()
        val refreshJob = viewModelScope.launch(handlerException(::onRefreshError)) {
            try {
                sendAction(BillListAction.SetError(null))
                // During a refresh both isRefreshing and, inside reloadList, isLoading are true,
                // so canLoadNextPage stays false until both finally blocks have run.
                sendAction(BillListAction.UpdateRefreshing(true))
                reloadList()
            } finally {
                sendAction(BillListAction.UpdateRefreshing(false))
            }
        }
        compositeJob.add(refreshJob)
    }

    /**
     * A pure reducer apart from the analytics calls in SetError; every branch returns a copy and
     * never changes state in place.
     */
    override fun onUpdateState(viewAction: BillListAction): BillListViewState {
        return when (viewAction) {
            is BillListAction.UpdateLoading -> state.copy(isLoading = viewAction.isLoading)
            is BillListAction.UpdateRefreshing -> state.copy(isRefreshing = viewAction.isRefreshing)
            is BillListAction.UpdateLoadingNextPage -> state.copy(
                isLoadingNextPage = viewAction.isLoadingNextPage
            )

            is BillListAction.InitState -> state.copy(
                userCanSign = viewAction.userCanSign,
                billList = viewAction.firstPageList
            )

            is BillListAction.NextPage -> state.copy(
                billList = state.billList + viewAction.nextPageList
            )

            is BillListAction.SetError -> {
                // Init and refresh errors carry a type and send one event, NextPageError sends a
                // different one, and SetError(null) sends none. Because this runs in the reducer,
                // each typed error sends its event every time it is set.
                if (viewAction.error?.type != null) {
                    analyticsSender.sendEvent(
                        AnalyticsEvent(
                            "\u0421\u0447\u0435\u0442_\u0412\u044b\u0441\u0442\u0430\u0432\u0438\u0442\u044c \u0441\u0447\u0435\u0442_\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0437\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u044c \u0441\u0442\u0440\u0430\u043d\u0438\u0446\u0443_-_\u043f\u043e\u043a\u0430\u0437"
                        )
                    )
                } else if (viewAction.error is BillListError.NextPageError) {
                    analyticsSender.sendEvent(
                        AnalyticsEvent(
                            "\u0421\u0447\u0435\u0442_\u0412\u044b\u0441\u0442\u0430\u0432\u0438\u0442\u044c \u0441\u0447\u0435\u0442_\u0418\u0441\u0442\u043e\u0440\u0438\u044f \u0441\u0447\u0435\u0442\u043e\u0432_\u0421\u043d\u0435\u043a \u0431\u0430\u0440 \u043e\u0448\u0438\u0431\u043a\u0430 \u0437\u0430\u0433\u0440\u0443\u0437\u043a\u0438_\u043f\u043e\u043a\u0430\u0437"
                        )
                    )
                }
                state.copy(error = viewAction.error)
            }
        }
    }

    sealed interface BillListAction : BaseAction {
        class InitState(
            val firstPageList: List<BillGroup>,
            val userCanSign: Boolean
        ) : BillListAction

        class NextPage(val nextPageList: List<BillGroup>) : BillListAction
        class UpdateRefreshing(val isRefreshing: Boolean) : BillListAction
        class UpdateLoadingNextPage(val isLoadingNextPage: Boolean) : BillListAction
        class SetError(val error: BillListError?) : BillListAction
        class UpdateLoading(val isLoading: Boolean) : BillListAction
    }

    data class BillListViewState(
        val isLoading: Boolean = true,
        val userCanSign: Boolean = false,
        val isRefreshing: Boolean = false,
        val isLoadingNextPage: Boolean = false,
        val error: BillListError? = null,
        val billList: List<BillGroup> = listOf()
    ) : BaseViewState {
        /**
         * An error takes priority over the empty screen: an empty list with an InitError shows the
         * error rather than the empty view.
         */
        val showEmptyScreen = billList.isEmpty() && error == null

        /**
         * The initial state has isLoading true, so no page request is allowed until the first load
         * has finished.
         */
        val canLoadNextPage = !isLoading && !isRefreshing && !isLoadingNextPage
    }

    sealed class BillListEvent {
        object NavigateBack : BillListEvent()
        class ShowOnboarding(
            val data: OnboardData,
            val list: List<OnboardInfo>
        ) : BillListEvent()
    }

    /**
     * The type is null only for NextPageError, which the SetError branch relies on to pick the
     * analytics event.
     */
    sealed class BillListError(val type: ErrorScreenType? = null) {
        class InitError(type: ErrorScreenType) : BillListError(type)
        class RefreshError(type: ErrorScreenType) : BillListError(type)
        object NextPageError : BillListError()
    }
}
