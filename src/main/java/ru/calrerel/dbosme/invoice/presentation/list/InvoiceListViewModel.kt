/*
 * Drives the invoice list screen: it obtains a request id from the interactor, loads invoices for
 * that id, maps them to list items and publishes them as view state through sendAction and
 * onUpdateState. Startup either shows a list handed in with its sync time, resumes loading under a
 * given request id, or starts a fresh request. The last loaded list, its sync time and the request
 * id are kept between loads, so retries reuse the id and onStart can compare clock values against
 * the sync time. One-off navigation and onboarding are delivered through event rather than through
 * state.
 */
package ru.calrerel.dbosme.invoice.presentation.list

import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.storage.ClockDocExchange
import ru.calrerel.dbosme.core.storage.OnboardData
import ru.calrerel.dbosme.framework.pagination.ItemElement
import ru.calrerel.dbosme.framework.pagination.ItemNoOpenAccounts
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.invoice.api.domain.IInvoiceListInteractor
import ru.calrerel.dbosme.invoice.api.model.InvoiceDetails
import ru.calrerel.dbosme.products.api.domain.model.OnboardInfo
import ru.calrerel.dbosme.products.api.domain.model.OnboardPage
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper

internal class InvoiceListViewModel(
    private val interactor: IInvoiceListInteractor,
    private val accountCacheHelper: AccountCacheHelper,
    private val clockDocExchange: ClockDocExchange,
    private val mapper: InvoiceMapper,
    initialRequestId: String?,
    initialList: Pair<List<InvoiceDetails>, Long>?,
    private val analyticsSender: IAnalyticsSender,
    private val onboardingHelper: IOnboardingHelper,
) : BaseStateViewModel<InvoiceListViewModel.InvoiceListViewState, InvoiceListViewModel.InvoiceListAction>(
    InvoiceListViewModel.InvoiceListViewState.Loading
) {

    val event = SingleLiveEvent<InvoiceListEvent>()

    /**
     * Raw domain list from the latest load, indexed by onInvoiceDetailsClicked; null until the
     * first load or initial list arrives.
     */
    private var invoiceDetailsList: List<InvoiceDetails>? = null
    /**
     * Time of the last successful load, compared in onStart against the stored document save and
     * send times.
     */
    private var lastSyncTime = 0L
    /**
     * Request id reused when a load asks for the last id, so a retry polls the same request.
     */
    private var lastInvoiceRequestId: String? = null
    /**
     * Held so that a repeated onViewCreated cancels the previous onboarding coroutine before
     * starting a new one.
     */
    private var onboardingJob: Job? = null

    init {
        if (initialList != null) {
            viewModelScope.launch(handlerException(this::handleListLoadError)) {
                invoiceDetailsList = initialList.first
                showInvoiceDetails(initialList.first)
                // Takes the sync time from the provided pair instead of the device clock, so
                // onStart measures staleness from the moment that list was obtained.
                lastSyncTime = initialList.second
            }
        } else if (initialRequestId != null) {
            lastInvoiceRequestId = initialRequestId
            loadInvoiceList(useLastInvoiceRequestId = true)
        } else {
            loadInvoiceList()
        }

        // Аналитика
        analyticsSender.sendEvent(AnalyticsEvent("Счет_Счета на оплату_Счета на оплату_-_показ"))
    }

    /**
     * Falls back to a new interactor request whenever reuse is not asked for or no id is stored
     * yet, and stores that new id for later retries.
     */
    private suspend fun getInvoiceRequestId(useLastInvoiceRequestId: Boolean): String {
        val lastId = lastInvoiceRequestId
        return when {
            useLastInvoiceRequestId && lastId != null -> lastId
            else -> interactor.invoiceRequest().also { lastInvoiceRequestId = it }
        }
    }

    private fun handleListLoadError(error: BaseStateViewModel.Error) {
        // A business error with code 1291 skips the error state and retries the same request id
        // after RETRY_DELAY; this repeats for every retry that fails the same way.
        if (error is BaseStateViewModel.Error.BusinessError && error.code == 1291) {
            loadInvoiceList(useLastInvoiceRequestId = true, delayRequest = true)
            return
        }

        when (error) {
            BaseStateViewModel.Error.NetworkError -> InvoiceListAction.ShowNetworkError
            is BaseStateViewModel.Error.BusinessError,
            is BaseStateViewModel.Error.SsoError,
            is BaseStateViewModel.Error.UnknownError -> InvoiceListAction.ShowGeneralError
        }.also { sendAction(it.exhaustive) }
    }

    /**
     * Besides returning the list, records it for clicks, marks the document send time and resets
     * lastSyncTime to elapsedRealtime.
     */
    private suspend fun loadInvoiceDetails(id: String): List<InvoiceDetails> =
        interactor.loadInvoiceList(id).list.also {
            invoiceDetailsList = it
            clockDocExchange.setLastTimeDocSend()
            lastSyncTime = SystemClock.elapsedRealtime()
        }

    private suspend fun mapInvoiceDetailsToUiModel(invoiceList: List<InvoiceDetails>): List<ItemElement> {
        val result = mapper.mapToUiState(invoiceList)
        // An empty list is returned as is, so no banner is shown without invoices.
        if (result.isEmpty()) return result
        return when {
            // When payment is not possible, a no-open-accounts item is put first: three mapped
            // invoices become four items with the banner at index 0.
            !accountCacheHelper.isPaymentPossible() -> ArrayList<ItemElement>().apply {
                add(ItemNoOpenAccounts())
                addAll(result)
            }
            else -> result
        }
    }

    private suspend fun showInvoiceDetails(invoiceDetails: List<InvoiceDetails>) {
        val uiModel = mapInvoiceDetailsToUiModel(invoiceDetails)
        sendAction(InvoiceListAction.ShowData(uiModel))
    }

    fun loadInvoiceList(
        useLastInvoiceRequestId: Boolean = false,
        delayRequest: Boolean = false
    ) {
        viewModelScope.launch(handlerException(this::handleListLoadError)) {
            // Sent before the optional delay, so a retry shows loading or refreshing while it
            // waits.
            sendAction(InvoiceListAction.ShowLoader)
            if (delayRequest) {
                delay(RETRY_DELAY)
            }
            val requestId = getInvoiceRequestId(useLastInvoiceRequestId)
            val invoiceList = loadInvoiceDetails(requestId)
            showInvoiceDetails(invoiceList)
        }
    }

    fun onInvoiceDetailsClicked(i: Int) {
        // Аналитика
        analyticsSender.sendEvent(AnalyticsEvent("Счет_Счета на оплату_Счета на оплату_Подробнее_клик"))

        // The index is looked up in the stored domain list, not in the mapped item list; nothing
        // is emitted if no list has been loaded.
        invoiceDetailsList?.get(i)?.let {
            event.value = InvoiceListEvent.ShowInvoiceDetails(it)
        }
    }

    fun onNetworkAvailable() {
        // Reloads only from an error state, so regaining the network never interrupts a list that
        // is shown or loading.
        if (state is InvoiceListViewState.GeneralError || state is InvoiceListViewState.NetworkError) {
            loadInvoiceList()
        }
    }

    fun onStart() {
        launchWithIgnoreException {
            val lastTimeDocSave = clockDocExchange.getLastTimeDocSave()
            // Example: lastSyncTime 5000 and save time 7000 gives a reload; otherwise the send
            // time gets the same check.
            val withSave = lastTimeDocSave > lastSyncTime
            if (withSave) {
                loadInvoiceList()
            } else {
                val lastTimeDocSend = clockDocExchange.getLastTimeDocSend()
                if (lastTimeDocSend > lastSyncTime) {
                    loadInvoiceList()
                }
            }
        }
    }

    fun onViewCreated() {
        onboardingJob?.cancel()
        onboardingJob = viewModelScope.launch {
            // The callback may run off the main thread, hence postValue instead of setting value.
            onboardingHelper.showOnboardingByPageId(isSubscription = false, pageId = OnboardPage.INVOICE) { data: OnboardData, onboardList: List<OnboardInfo> ->
                event.postValue(
                    InvoiceListEvent.ShowOnboarding(data, onboardList)
                )
            }
        }
    }

    override fun onUpdateState(viewAction: InvoiceListAction): InvoiceListViewState {
        return when (viewAction) {
            InvoiceListAction.ShowGeneralError -> InvoiceListViewState.GeneralError
            InvoiceListAction.ShowLoader -> {
                val oldViewState = state
                // An already shown list stays visible and is marked refreshing instead of being
                // replaced by the full-screen loader.
                if (oldViewState is InvoiceListViewState.Loaded) {
                    oldViewState.copy(isRefreshing = true)
                } else {
                    InvoiceListViewState.Loading
                }
            }
            InvoiceListAction.ShowNetworkError -> InvoiceListViewState.NetworkError
            is InvoiceListAction.ShowData -> {
                // New data always clears the refreshing flag set by ShowLoader.
                InvoiceListViewState.Loaded(viewAction.list, false)
            }
        }
    }

    sealed class InvoiceListViewState : BaseViewState {
        object Loading : InvoiceListViewState()

        object GeneralError : InvoiceListViewState()

        object NetworkError : InvoiceListViewState()

        data class Loaded(
            val list: List<ItemElement>,
            val isRefreshing: Boolean
        ) : InvoiceListViewState()
    }

    sealed class InvoiceListAction : BaseAction {
        object ShowGeneralError : InvoiceListAction()

        object ShowLoader : InvoiceListAction()

        object ShowNetworkError : InvoiceListAction()

        class ShowData(val list: List<ItemElement>) : InvoiceListAction()
    }

    sealed class InvoiceListEvent {
        class ShowInvoiceDetails(val invoice: InvoiceDetails) : InvoiceListEvent()
        class ShowOnboarding(val data: OnboardData, val list: List<OnboardInfo>) : InvoiceListEvent()
    }

    companion object {
        /**
         * Wait of two seconds before a retry triggered by the 1291 business error.
         */
        private const val RETRY_DELAY = 2 * 1000L
    }
}
