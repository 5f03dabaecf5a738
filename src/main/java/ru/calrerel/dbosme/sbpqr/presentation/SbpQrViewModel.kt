/*
 * Drives the SBP main screen as a reducer: UI callbacks call sendAction, onUpdateState and
 * updateHistory turn each Action into a new ViewState, and navigation or dialogs go out once
 * through eventLiveData. The state carries this model's own method references, so the UI calls
 * straight back into the handlers here. Startup loads merchants, then the history of the merchant
 * at the current pager position. Changing the page, filter or search text, refreshing and paging
 * each cancel the running history job before starting a new one. History actions take effect only
 * while the state is MerchantsLoaded, and its HistoryData is created on the first such action.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.filtration.api.FilterElementType
import ru.calrerel.dbosme.framework.compose.components.PaymentListItem
import ru.calrerel.dbosme.framework.compose.components.PaymentsGroup
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.ContextProvider
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.mapToFilterText
import ru.calrerel.dbosme.products.api.domain.model.OnboardPage
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper
import ru.calrerel.dbosme.sbp.registration.api.analytics.ISbpRegistrationAnalyticsHelper
import ru.calrerel.dbosme.sbpqr.analytics.AnalyticsConstants
import ru.calrerel.dbosme.sbpqr.api.domain.ISbpQrInteractor
import ru.calrerel.dbosme.sbpqr.api.domain.model.MerchantItem
import ru.calrerel.dbosme.sbpqr.api.domain.model.QrTypeList
import ru.calrerel.dbosme.sbpqr.presentation.details.SbpDetailsModel
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import ru.calrerel.dbosme.sbpqr.R
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpPayment

/**
 * E.g. a payment id "ABC123456" is shown as "3456"; takeLast returns the whole id when it is
 * shorter.
 */
private const val NUMBER_OF_LAST_ID_CHARS = 4

/**
 * A refund error gets an error label coloured with SbpOperType.REFUND_ERROR.color; every other
 * payment shows the tail of its id as the header. The icon's !! throws if the drawable cannot be
 * loaded.
 */
internal fun SbpPayment.toPaymentListItem(
    context: Context
): PaymentItem {
    // The type depends on both the raw operation type and the state, so the same operType can give
    // different headers.
    val operType = SbpOperType.getSbpOperType(this.operType, this.state)
    val status = if (operType == SbpOperType.REFUND_ERROR) {
        buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = Color((SbpOperType.REFUND_ERROR.color))
                )
            ) { append(context.getString(R.string.sbp_qr_history_item_error_status)) }
        }
    } else {
        AnnotatedString(
            context.getString(
                R.string.sbp_qr_history_item_trx_id,
                id.takeLast(NUMBER_OF_LAST_ID_CHARS)
            )
        )
    }
    val icon = AppCompatResources.getDrawable(context, R.drawable.ic_sbp_payment_icon)
    return PaymentItem(
        payment = this,
        headerTitle = status,
        icon = icon!!
    )
}

/**
 * Main SBP screen: the company's merchants in a pager, their QR code lists and the incoming SBP
 * payments of the merchant shown, with search, date filter and paging.
 */
class SbpQrViewModel(
    private val sbpQrInteractor: ISbpQrInteractor,
    private val organizationStorage: OrganizationStorage,
    private val resourceProvider: ResourceProvider,
    private val analyticsSender: IAnalyticsSender,
    private val onboardingHelper: IOnboardingHelper,
    private val contextProvider: ContextProvider,
    private val registrationAnalyticsHelper: ISbpRegistrationAnalyticsHelper,
) : BaseStateViewModel<ViewState, Action>(ViewState.Loading) {

    val eventLiveData = SingleLiveEvent<Event>()

    // Only the newest history load may write the list: a new one cancels the one running.
    private var historyJob: Job? = null

    /**
     * postValue is used because the onboarding callback may run off the main thread.
     */
    init {
        loadMerchants()
        launchWithIgnoreException {
            onboardingHelper.showOnboardingByPageId(isSubscription = false, pageId = OnboardPage.SBP) { data, list ->
                eventLiveData.postValue(Event.ShowOnboarding(data, list))
            }
        }
    }

    /**
     * Null while loading or in an error state; most handlers below return early in that case.
     */
    private val loadedState: ViewState.MerchantsLoaded?
        get() = state as? ViewState.MerchantsLoaded

    /**
     * On failure the screen error gets loadMerchants as its retry, so the user can reload from the
     * start.
     */
    private fun loadMerchants() {
        sendAction(Action.ShowLoader)
        viewModelScope.launch(handlerException { sendAction(Action.ShowScreenError(it.toErrorScreenType())) }) {
            val organizations = sbpQrInteractor.getOrganizationMerchants()
            // A company with no merchants shows the no-SBP error and never loads history.
            if (organizations.merchants.isEmpty()) {
                sendAction(Action.ShowNoSbpError)
            } else {
                sendAction(Action.ShowMerchantsList(organizations.accounts, organizations.merchants))
                // initLoadHistory reads the merchant from state, so it relies on ShowMerchantsList
                // having been applied just before.
                initLoadHistory()
            }
        }
    }

    /**
     * Built from every merchant in the pager, not only the current one, for the screens that
     * create or list fixed codes.
     */
    private fun merchantElements(): List<MerchantElement> =
        loadedState?.pagerData?.list.orEmpty().map {
            MerchantElement(it.merchantId, it.brandName, it.mcc, it.address, it.tradeDiscount)
        }

    /**
     * Each new pager page reloads history for that merchant, cancelling the load for the previous
     * one.
     */
    private fun onPositionChanged(index: Int) {
        sendAction(Action.ChangeCurrentPosition(index))
        initLoadHistory()
    }

    private fun onShowInfo(item: MerchantItem, index: Int) {
        analyticsSender.sendEvent(AnalyticsEvent(AnalyticsConstants.SBP_MAIN_SHOW_MERCHANT_INFO_CLICK))
        eventLiveData.value = Event.ShowInfo(item.mcc, item.tradeDiscount)
    }

    private fun onTabChanged(tab: TabType) {
        sendAction(Action.ChangeCurrentTab(tab))
    }

    private fun onSbpRegistration() {
        launchWithIgnoreException { registrationAnalyticsHelper.onNewTSPClick() }
        eventLiveData.value = Event.NavigateToSbpRegistration
    }

    /**
     * UNIVERSAL passes the current merchant's codes with an account-number prefix, MULTIPLE passes
     * ids, accounts and all merchants, and SINGLE does nothing here.
     */
    private fun onQrList(qrTypeList: QrTypeList) {
        val loaded = loadedState ?: return
        val merchant = loaded.pagerData.merchantItem
        when (qrTypeList) {
            QrTypeList.UNIVERSAL -> eventLiveData.value = Event.NavigateToUniversalQrList(
                merchant.qrCodes.mapToUiModel(resourceProvider.getString(R.string.sbp_qr_account_num_prefix)),
                merchant.brandName
            )
            QrTypeList.MULTIPLE -> eventLiveData.value = Event.NavigateToFixedQrList(
                merchant.merchantId, merchant.brandName, loaded.sbpAccounts, merchantElements()
            )
            QrTypeList.SINGLE -> Unit
        }
    }

    private fun onAddQrCode() {
        eventLiveData.value = Event.OpenNewCodeSheet
    }

    /**
     * Called back by the new-code sheet with the chosen kind of QR code.
     */
    fun navigateToNewQrCode(qrTypeList: QrTypeList) {
        // Mirrors onQrList: UNIVERSAL is ignored, and the other two kinds send their own analytics
        // event before navigating.
        val loaded = loadedState ?: return
        when (qrTypeList) {
            QrTypeList.SINGLE -> {
                analyticsSender.sendEvent(AnalyticsEvent(AnalyticsConstants.SBP_MAIN_SINGLE_ADD_QR_CLICK))
                eventLiveData.value = Event.NavigateToNewSingleCode(loaded.sbpAccounts, merchantElements())
            }
            QrTypeList.MULTIPLE -> {
                analyticsSender.sendEvent(AnalyticsEvent(AnalyticsConstants.SBP_MAIN_MULTIPLE_ADD_QR_CLICK))
                eventLiveData.value = Event.NavigateToNewMultipleCode(loaded.sbpAccounts, merchantElements())
            }
            QrTypeList.UNIVERSAL -> Unit
        }
    }

    fun onDetailsClick() {
        analyticsSender.sendEvent(AnalyticsEvent(AnalyticsConstants.SBP_HISTORY_DETAILS_CLICK))
    }

    fun onStart() {
        // Posted, so the filter screen's result is saved before it is read.
        Handler(Looper.getMainLooper()).post { checkFilterChanged() }
    }

    /**
     * A whole-screen error reloads everything; in any other state only the failed history step, if
     * there is one, is retried.
     */
    fun onInternetRestored() {
        if (state is ViewState.ErrorData.ScreenError) loadMerchants() else onRetryHistory()
    }

    /**
     * ALL_TIME counts as no filter: filterOn is false and the text is null. The history is
     * reloaded only when the interactor reports a new filter.
     */
    private fun checkFilterChanged() {
        if (loadedState == null || !sbpQrInteractor.isFilterNew()) return
        val dateFilterElement = sbpQrInteractor.getDateFilterElement()
        val filterOn = dateFilterElement != null && dateFilterElement.type != FilterElementType.ALL_TIME
        val filterText = if (filterOn) dateFilterElement?.mapToFilterText(contextProvider.currentContext) else null
        sendAction(Action.HistoryAction.SetFilter(filterText, filterOn))
        initLoadHistory()
    }

    private fun currentMerchantId(): String? = loadedState?.pagerData?.merchantItem?.merchantId

    /**
     * Null when there is no history data yet or the model is not a SearchModel, so the load runs
     * without an amount.
     */
    private fun searchAmount() = (loadedState?.historyData?.searchModel as? SearchModel)?.amount

    /**
     * Cancelling first keeps a slower earlier response from replacing the list; a failure is
     * stored as InitError, which onRetryHistory routes back here.
     */
    private fun initLoadHistory() {
        val merchantId = currentMerchantId() ?: return
        historyJob?.cancel()
        historyJob = viewModelScope.launch(handlerException {
            sendAction(Action.HistoryAction.SetError(HistoryError.InitError(it.toErrorScreenType())))
        }) {
            reloadHistoryList(merchantId)
        }
    }

    /**
     * The finally block hides the full-screen loader on success, failure and cancellation alike,
     * and InitList replaces the groups instead of appending.
     */
    private suspend fun reloadHistoryList(merchantId: String) {
        try {
            sendAction(Action.HistoryAction.SetError(null))
            sendAction(Action.HistoryAction.SetFullScreenLoading(true))
            val list = sbpQrInteractor.reloadHistoryList(merchantId, searchAmount())
            sendAction(Action.HistoryAction.InitList(list.operationList))
        } finally {
            sendAction(Action.HistoryAction.SetFullScreenLoading(false))
        }
    }

    /**
     * Runs the same reload, but wraps it in the refreshing flag and stores failures as
     * RefreshError so a retry repeats the refresh.
     */
    private fun onRefresh() {
        val merchantId = currentMerchantId() ?: return
        historyJob?.cancel()
        historyJob = viewModelScope.launch(handlerException {
            sendAction(Action.HistoryAction.SetError(HistoryError.RefreshError(it.toErrorScreenType())))
        }) {
            try {
                sendAction(Action.UpdateRefreshing(true))
                reloadHistoryList(merchantId)
            } finally {
                sendAction(Action.UpdateRefreshing(false))
            }
        }
    }

    /**
     * Skipped when either the state or the interactor says there are no more pages; it also
     * cancels any running first load or refresh.
     */
    private fun onLoadNextPage() {
        val merchantId = currentMerchantId() ?: return
        val historyData = loadedState?.historyData ?: return
        if (!historyData.canLoadNextPage || !sbpQrInteractor.hasNextHistoryListPage()) return
        historyJob?.cancel()
        historyJob = viewModelScope.launch(handlerException {
            sendAction(Action.HistoryAction.SetError(HistoryError.NextPageError))
        }) {
            try {
                sendAction(Action.HistoryAction.SetError(null))
                sendAction(Action.HistoryAction.SetLoadingNextPage(true))
                val list = sbpQrInteractor.getNextHistoryListPage(merchantId, searchAmount())
                sendAction(Action.HistoryAction.NextPage(list.operationList))
            } finally {
                sendAction(Action.HistoryAction.SetLoadingNextPage(false))
            }
        }
    }

    /**
     * The error is cleared before retrying so the banner goes away at once; which step runs again
     * depends on the kind of error stored, and with no error nothing runs.
     */
    private fun onRetryHistory() {
        val error = loadedState?.historyData?.error
        sendAction(Action.HistoryAction.SetError(null))
        when (error) {
            is HistoryError.InitError -> initLoadHistory()
            is HistoryError.RefreshError -> onRefresh()
            HistoryError.NextPageError -> onLoadNextPage()
            else -> Unit
        }
    }

    private fun onCloseHistoryError() {
        sendAction(Action.HistoryAction.SetError(null))
    }

    private fun onFilterClick() {
        analyticsSender.sendEvent(AnalyticsEvent(AnalyticsConstants.SBP_HISTORY_PERIOD_CLICK))
        eventLiveData.value = Event.NavigateToFilter
    }

    private fun onSearchButtonClick(isSearchOn: Boolean) {
        if (isSearchOn) analyticsSender.sendEvent(AnalyticsEvent(AnalyticsConstants.SBP_HISTORY_SEARCH_CLICK))
        sendAction(Action.HistoryAction.SearchClick(isSearchOn))
        // Closing search clears the text, so the whole list is loaded again.
        if (!isSearchOn) initLoadHistory()
    }

    /**
     * Reloads when the new text is not empty or the old one was not, e.g. "5" to "" reloads, while
     * "" to "" (a selection-only change) does not.
     */
    private fun onSearchChanged(searchText: TextFieldValue) {
        val oldText = (loadedState?.historyData?.searchModel as? SearchModel)?.searchText?.text
        sendAction(Action.HistoryAction.SearchChanged(searchText))
        if (searchText.text.isNotEmpty() || !oldText.isNullOrEmpty()) initLoadHistory()
    }

    private fun onItemClick(item: PaymentListItem) {
        if (item !is PaymentItem) return
        analyticsSender.sendEvent(AnalyticsEvent(AnalyticsConstants.SBP_HISTORY_ITEM_CLICK))
        val payment = item.payment
        eventLiveData.value = Event.OnItemClick(
            SbpDetailsModel(
                payment.merchantId, payment.rcvAccountNumber, payment.amount, payment.brandName,
                payment.payComment, payment.payDate, payment.sndFio, payment.sndPhone, payment.id,
                item.sbpOperType, payment.state, payment.infoMsg, payment.statusDate
            ),
            sbpQrInteractor.canUserSignAction()
        )
    }

    /**
     * Works on a copy of the existing groups, so InitList starts from empty and NextPage appends.
     * Groups are matched by their date title, and the cast assumes every group is a
     * PaymentsItemsGroup.
     */
    private fun groupPayments(initGroups: List<PaymentsGroup>, newItems: List<SbpPayment>): List<PaymentsGroup> =
        initGroups.toMutableList().apply {
            val context = contextProvider.currentContext
            newItems.forEach { item ->
                val title = DateUtil.formatDateForListGroupTitle(context, item.payDate)
                // A page that continues the last day extends that day's group.
                val group = find { it.title == title } ?: PaymentsItemsGroup(title).also { add(it) }
                (group as PaymentsItemsGroup).addPayment(item.toPaymentListItem(context))
            }
        }

    /**
     * Wires a fresh history model to this view model's handlers; it is built only when the first
     * history action arrives.
     */
    private fun newHistoryData() = HistoryData(
        searchModel = SearchModel(onSearchChanged = ::onSearchChanged),
        onFilterClick = ::onFilterClick,
        onSearchButtonClick = ::onSearchButtonClick,
        onLoadNextPageAction = ::onLoadNextPage,
        onRetryAction = ::onRetryHistory,
        onCloseErrorAction = ::onCloseHistoryError,
        onItemClick = ::onItemClick,
    )

    /**
     * ShowMerchantsList always starts on the QR codes tab with no history and refreshing off;
     * every action after that needs a loaded state and otherwise returns the state unchanged.
     */
    override fun onUpdateState(viewAction: Action): ViewState {
        val loaded = loadedState
        return when (viewAction) {
            Action.ShowLoader -> ViewState.Loading
            Action.ShowNoSbpError -> ViewState.ErrorData.NoSbpError
            is Action.ShowScreenError -> ViewState.ErrorData.ScreenError(viewAction.type, ::loadMerchants)
            is Action.ShowMerchantsList -> ViewState.MerchantsLoaded(
                pagerData = PagerData(
                    list = viewAction.list,
                    onPositionChanged = ::onPositionChanged,
                    showInfo = ::onShowInfo
                ),
                sbpAccounts = viewAction.accounts,
                historyData = null,
                selectedTab = TabType.QR_CODES,
                isRefreshing = false,
                userCanRegisterSbpMerchant = !organizationStorage.userRights.canNotRegisterSbpMerchant,
                onSbpRegistration = ::onSbpRegistration,
                onTabChanged = ::onTabChanged,
                onQrList = ::onQrList,
                onRefreshAction = ::onRefresh,
                addQrCode = ::onAddQrCode,
            )
            is Action.ChangeCurrentTab -> loaded?.copy(selectedTab = viewAction.tab) ?: state
            is Action.ChangeCurrentPosition ->
                loaded?.copy(pagerData = loaded.pagerData.copy(currentPosition = viewAction.position)) ?: state
            is Action.UpdateRefreshing -> loaded?.copy(isRefreshing = viewAction.isRefreshing) ?: state
            is Action.HistoryAction -> loaded?.copy(
                historyData = updateHistory(loaded.historyData ?: newHistoryData(), viewAction)
            ) ?: state
        }
    }

    /**
     * SearchClick clears the text both when opening and when closing search; the SearchModel casts
     * assume the model built in newHistoryData.
     */
    private fun updateHistory(data: HistoryData, action: Action.HistoryAction): HistoryData =
        when (action) {
            is Action.HistoryAction.SearchChanged ->
                data.copy(searchModel = (data.searchModel as SearchModel).copy(searchText = action.searchText))
            is Action.HistoryAction.SearchClick -> data.copy(
                searchModel = (data.searchModel as SearchModel).copy(
                    searchMode = action.isSearchOn,
                    searchText = TextFieldValue(emptyString())
                )
            )
            is Action.HistoryAction.SetError -> data.copy(error = action.error)
            is Action.HistoryAction.InitList -> data.copy(itemsGroups = groupPayments(emptyList(), action.list))
            is Action.HistoryAction.NextPage -> data.copy(itemsGroups = groupPayments(data.itemsGroups, action.nextPageList))
            is Action.HistoryAction.SetFilter -> data.copy(filterText = action.filterText, filterOn = action.filterOn)
            is Action.HistoryAction.SetFullScreenLoading -> data.copy(isFullScreenLoading = action.isFullScreenLoading)
            is Action.HistoryAction.SetLoadingNextPage -> data.copy(isLoadingNextPage = action.isLoadingNextPage)
        }

    /**
     * The stored filter is cleared when this model goes away, so the next visit starts with no
     * filter.
     */
    override fun onCleared() {
        sbpQrInteractor.clearFilter()
        super.onCleared()
    }

    /**
     * Each tab pairs its value, 0 or 1, with the resource of its title.
     */
    enum class TabType(val value: Int, @StringRes val titleRes: Int) {
        QR_CODES(0, R.string.sbp_qr_title_qrs),
        HISTORY(1, R.string.sbp_qr_title_history),
    }
}
