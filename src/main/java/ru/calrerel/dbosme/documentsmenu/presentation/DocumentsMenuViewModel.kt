/*
 * Drives the documents menu screen by loading the per-status document counts and the invoice count
 * in separate coroutines. The results pass through sendAction into onUpdateState, which reduces
 * them into an immutable ViewState of display strings. It also remembers the loaded invoice list
 * or request id for later navigation. Each count string doubles as its own loading state, read
 * back by ViewState.mapToState, so a count of "0" and a failed load look the same. The screen
 * calls onViewCreated, then onResume on each return and onSwipeToRefreshPulled on a pull.
 * onCountLoaded sends one analytics event after both loads finish.
 */
package ru.calrerel.dbosme.documentsmenu.presentation

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.exceptions.BusinessDataException
import ru.calrerel.dbosme.core.storage.OnboardData
import ru.calrerel.dbosme.documentsmenu.api.data.EventResponse
import ru.calrerel.dbosme.documentsmenu.api.data.EventsResponse
import ru.calrerel.dbosme.documentsmenu.api.domain.IEventCountInteractor
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.invoice.api.data.repository.InvoiceList
import ru.calrerel.dbosme.invoice.api.domain.IInvoiceListInteractor
import ru.calrerel.dbosme.invoice.api.model.InvoiceDetails
import ru.calrerel.dbosme.products.api.domain.model.OnboardInfo
import ru.calrerel.dbosme.products.api.domain.model.OnboardPage
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper

class DocumentsMenuViewModel(
    private val eventCountInteractor: IEventCountInteractor,
    private val invoiceListInteractor: IInvoiceListInteractor,
    private val analyticsSender: IAnalyticsSender,
    private val onboardingHelper: IOnboardingHelper
) : BaseStateViewModel<DocumentsMenuViewModel.ViewState, DocumentsMenuViewModel.Action>(
    ViewState()
) {

    /**
     * loadAllCount and onResume start a new load only when the matching job is null or no longer
     * active, so repeated calls do not stack requests.
     */
    private var loadDocsCountJob: Job? = null
    private var loadInvoiceCountJob: Job? = null
    /**
     * Invoice list from the last successful load. While it is non-null, onResume reuses it instead
     * of reloading, and navigation passes it straight on.
     */
    private var invoiceList: ArrayList<InvoiceDetails>? = null
    /**
     * Id returned by invoiceRequest, kept across a delayed retry so that loadInvoiceList is called
     * again with the same id.
     */
    private var invoiceReqId: String? = null
    /**
     * Each flag is reset when its load starts and set when it finishes, and onCountLoaded needs
     * both. The invoice flag is also set by a business error other than 1291.
     */
    private val gotDocsCountResult = AtomicBoolean(false)
    private val gotInvoiceCountResult = AtomicBoolean(false)
    /**
     * Never reset, so the show event goes out at most once per view model instance.
     */
    private var isDocumentsShowEventSent = false
    private val _invoiceNavigateLiveData = SingleLiveEvent<DocumentCountResult>()
    /**
     * Milliseconds since boot, taken from SystemClock.elapsedRealtime() at the last invoice result
     * or business failure.
     */
    internal var lastSyncTime = 0L
    private var onboardingJob: Job? = null
    /**
     * Posts Event.ShowOnboarding from the onboarding callback started in onViewCreated.
     */
    val event = SingleLiveEvent<Event>()

    val invoiceNavigateLiveData: LiveData<DocumentCountResult>
        get() = _invoiceNavigateLiveData

    /**
     * Used before a reload so that failed counts show loading again, while other values are kept.
     * For example, "0" becomes the emptyString() value and "12" stays "12".
     */
    private fun clearCountError(oldCount: String): String {
        return when (ViewState.mapToState(oldCount)) {
            DocumentCountState.ERROR_OR_ZERO -> emptyString()
            DocumentCountState.LOADING,
            DocumentCountState.LOADED -> oldCount
        }.exhaustive
    }

    /**
     * After this, navigateToInvoiceList falls back to InvoiceWithoutResult until a new load
     * succeeds.
     */
    internal fun clearInvoiceParameters() {
        invoiceList = null
        invoiceReqId = null
    }

    /**
     * A status absent from the response counts as 0, which mapToState then treats as
     * ERROR_OR_ZERO.
     */
    private fun getTotalCount(events: EventResponse?): Int {
        return events?.total ?: 0
    }

    /**
     * A business error other than 1291 still ends the invoice load with a fresh sync time and a
     * cleared list and id. The flag is set, so analytics can fire, and navigation yields
     * InvoiceWithoutResult. Any other throwable goes to provideError as UnknownError.
     */
    private fun invoiceLoadHandleException() = CoroutineExceptionHandler { _, throwable ->
        when (throwable) {

            is BusinessDataException -> {
                when (throwable.code) {
                    // code 1291: retry loading after a delay
                    1291 -> loadInvoiceCount(2000)
                    else -> {
                        gotInvoiceCountResult.set(true)
                        lastSyncTime = SystemClock.elapsedRealtime()
                        clearInvoiceParameters()
                        onCountLoaded()
                    }
                }
            }

            else -> provideError(Error.UnknownError(throwable))
        }
    }

    /**
     * ClearErrors runs first, so failed counts show loading again. The invoice load starts only if
     * none is running and either no list is cached or forceInvoiceReload is true. The old list and
     * id are dropped before that load.
     */
    private fun loadAllCount(forceInvoiceReload: Boolean) {
        sendAction(Action.ClearErrors)
        if (loadDocsCountJob == null || loadDocsCountJob?.isActive == false) {
            loadDocsCount()
        }
        if ((loadInvoiceCountJob == null || loadInvoiceCountJob?.isActive == false)
            && (invoiceList == null || forceInvoiceReload)
        ) {
            clearInvoiceParameters()
            loadInvoiceCount()
        }
    }

    private fun loadDocsCount() {
        // provideError is the error callback. The result is sent as ShowDocsCount, which also ends
        // swipe refreshing.
        loadDocsCountJob = viewModelScope.launch(handlerException(::provideError)) {
            gotDocsCountResult.set(false)

            val events = eventCountInteractor.getEventCount()
            sendAction(Action.ShowDocsCount(events))
            gotDocsCountResult.set(true)
            onCountLoaded()
        }.also {
            compositeJob.add(it)
        }
    }

    /**
     * delayMs is 0 for a normal load and 2000 for the retry started by the exception handler.
     */
    internal fun loadInvoiceCount(delayMs: Long = 0) {
        loadInvoiceCountJob = viewModelScope.launch(invoiceLoadHandleException()) {
            gotInvoiceCountResult.set(false)
            delay(delayMs)
            // A normal load always takes a fresh request id, while a delayed retry reuses the
            // stored one. For example, loadInvoiceCount(2000) with invoiceReqId "r1" waits two
            // seconds and calls loadInvoiceList("r1") without a new invoiceRequest.
            if (invoiceReqId == null || delayMs == 0L) {
                invoiceReqId = invoiceListInteractor.invoiceRequest()
            }

            // Non-null here, because the branch above fills invoiceReqId whenever it was null.
            val invoices = invoiceListInteractor.loadInvoiceList(invoiceReqId!!)

            lastSyncTime = SystemClock.elapsedRealtime()
            sendAction(Action.ShowInvoiceCount(invoices))
            // A stored list marks success. From then on, ClearErrors keeps the invoice count and
            // onResume skips the invoice reload.
            invoiceList = invoices.list as ArrayList<InvoiceDetails>
            gotInvoiceCountResult.set(true)
            onCountLoaded()
        }.also {
            compositeJob.add(it)
        }
    }

    internal fun onCountLoaded() {
        if (gotDocsCountResult.get() && gotInvoiceCountResult.get() && !isDocumentsShowEventSent) {
            analyticsSender.sendEvent(AnalyticsEvent("Счет_-_Платежи_-_показ"))
            isDocumentsShowEventSent = true
        }
    }

    /**
     * Network and unknown errors turn every still-loading count into "0" through ShowCountError,
     * and any other Error is ignored. Unknown errors are first recorded to Crashlytics.
     */
    internal fun provideError(e: Error) {
        when (e) {
            is Error.UnknownError -> {
                // business errors with code 1290 are ignored
                if ((e.throwable as? BusinessDataException)?.code == 1290) return
                crashlytics.recordException(e.throwable)
                sendAction(Action.ShowCountError)
            }
            is Error.NetworkError -> sendAction(Action.ShowCountError)
            else -> Unit
        }
    }

    /**
     * Applied on failure, so that only counts still loading become "0" and loaded numbers survive
     * a partial failure. For example, drafts at the emptyString() value becomes "0", while
     * rejected "3" stays "3".
     */
    private fun showCountError(oldCount: String): String {
        return when (ViewState.mapToState(oldCount)) {
            DocumentCountState.ERROR_OR_ZERO,
            DocumentCountState.LOADED -> oldCount
            DocumentCountState.LOADING -> "0"
        }.exhaustive
    }

    /**
     * Prefers the cached list with its sync time, then the pending request id, then
     * InvoiceWithoutResult.
     */
    fun navigateToInvoiceList() {
        if (invoiceList != null) {
            _invoiceNavigateLiveData.postValue(
                DocumentCountResult.InvoiceListResult(
                    invoiceList!!,
                    lastSyncTime
                )
            )
        } else if (invoiceReqId != null) {
            _invoiceNavigateLiveData.postValue(
                DocumentCountResult.InvoiceRequestResult(
                    invoiceReqId!!
                )
            )
        } else {
            _invoiceNavigateLiveData.postValue(
                DocumentCountResult.InvoiceWithoutResult
            )
        }
    }

    /**
     * Reloads only when no document load is running, and does not force the invoice reload, so a
     * cached list is kept.
     */
    fun onResume() {
        if (loadDocsCountJob == null || loadDocsCountJob?.isActive == false) {
            loadAllCount(forceInvoiceReload = false)
        }
    }

    /**
     * Shows the refresh indicator and forces a new invoice request even when a list is cached.
     * ShowDocsCount or ShowCountError later turn the indicator off.
     */
    fun onSwipeToRefreshPulled() {
        sendAction(Action.ShowSwipeRefresh)
        loadAllCount(forceInvoiceReload = true)
    }

    fun onViewCreated() {
        // Cancelling the previous job keeps repeated view creation from running two onboarding
        // checks at once.
        onboardingJob?.cancel()
        onboardingJob = viewModelScope.launch {
            onboardingHelper.showOnboardingByPageId(isSubscription = false, pageId = OnboardPage.PAYMENTS) { data: OnboardData, onbordInfoList: List<OnboardInfo> ->
                event.postValue(Event.ShowOnboarding(data, onbordInfoList))
            }
        }
    }

    /**
     * Each action returns a copy of the current state, so fields it does not name keep their
     * values. Only ShowDocsCount and ShowCountError end swipe refreshing and enable it.
     */
    override fun onUpdateState(viewAction: Action): ViewState {
        return when (viewAction) {
            // The invoice count is cleared only while no list is cached, because with a list
            // present its "0" is a real result.
            Action.ClearErrors -> state.copy(
                drafts = clearCountError(state.drafts),
                rejected = clearCountError(state.rejected),
                inProgress = clearCountError(state.inProgress),
                importedOneS = clearCountError(state.importedOneS),
                invoice = if (invoiceList == null) clearCountError(state.invoice) else state.invoice
            )
            is Action.ShowCountError -> state.copy(
                isSwipeRefreshing = false,
                isSwipeRefreshEnabled = true,
                drafts = showCountError(state.drafts),
                rejected = showCountError(state.rejected),
                inProgress = showCountError(state.inProgress),
                importedOneS = showCountError(state.importedOneS),
                invoice = showCountError(state.invoice)
            )
            is Action.ShowInvoiceCount -> state.copy(
                invoice = viewAction.result.count.toString()
            )
            is Action.ShowDocsCount -> state.copy(
                isSwipeRefreshing = false,
                isSwipeRefreshEnabled = true,
                drafts = getTotalCount(viewAction.events.eventCountResponse.draft).toString(),
                rejected = getTotalCount(viewAction.events.eventCountResponse.rejected).toString(),
                inProgress = getTotalCount(viewAction.events.eventCountResponse.inProgress).toString(),
                importedOneS = getTotalCount(viewAction.events.eventCountResponse.imported).toString()
            )
            Action.ShowSwipeRefresh -> state.copy(
                isSwipeRefreshing = true
            )
        }
    }

    /**
     * Inputs to onUpdateState, sent through sendAction.
     */
    sealed interface Action : BaseAction {
        object ClearErrors : Action
        object ShowCountError : Action
        object ShowSwipeRefresh : Action
        class ShowInvoiceCount(val result: InvoiceList) : Action
        class ShowDocsCount(val events: EventsResponse) : Action
    }

    interface Event {
        class ShowOnboarding(val data: OnboardData, val list: List<OnboardInfo>) : Event
    }

    /**
     * Meaning of a count string as given by mapToState. Zero and error share a state because
     * showCountError writes "0" on failure.
     */
    enum class DocumentCountState {
        LOADING,
        LOADED,
        ERROR_OR_ZERO
    }

    /**
     * isSwipeRefreshEnabled starts false and becomes true only when a document result or a count
     * error arrives.
     */
    data class ViewState(
        val isSwipeRefreshing: Boolean = false,
        val isSwipeRefreshEnabled: Boolean = false,
        val drafts: String = "",
        val inProgress: String = "",
        val rejected: String = "",
        val invoice: String = "",
        val importedOneS: String = ""
    ) : BaseViewState {
        companion object {
            /**
             * Checked in order. For example, "0" maps to ERROR_OR_ZERO, the emptyString() value
             * maps to LOADING, and "15" maps to LOADED.
             */
            fun mapToState(value: String): DocumentCountState {
                return when (value) {
                    "0" -> DocumentCountState.ERROR_OR_ZERO
                    emptyString() -> DocumentCountState.LOADING
                    else -> DocumentCountState.LOADED
                }
            }
        }
    }
}
