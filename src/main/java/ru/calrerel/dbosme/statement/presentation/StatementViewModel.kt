/*
 * Drives a bank-statement export screen: the user picks a format and an optional
 * document-inclusion flag, export asks the statement interactor for a server-side file, downloads
 * it into app storage with byte progress, and emits a one-shot share event. Screen state (format
 * and loader) changes only through actions reduced in onUpdateState, while navigation and errors
 * go out through a single-consumption event stream. After a successful export a poll address is
 * fetched, and the next back press opens the poll instead of leaving. Analytics are sent when the
 * screen opens, on each export click and after each completed download.
 */
package ru.calrerel.dbosme.statement.presentation

import ru.calrerel.dbosme.statement.presentation.StatementViewModel.StatementAction
import ru.calrerel.dbosme.statement.presentation.StatementViewModel.StatementViewState
import android.content.Context
import android.os.Environment

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import java.io.File

import kotlinx.coroutines.launch

import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.analytics.api.EventActionElement
import ru.calrerel.dbosme.analytics.api.EventActionGroup
import ru.calrerel.dbosme.analytics.api.EventCategory
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.data.model.FilterRequest
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.filtration.api.FilterElement
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.network.api.IDownloadFileInteractor
import ru.calrerel.dbosme.polls.api.domain.IPollManager
import ru.calrerel.dbosme.polls.api.domain.PollEvent
import ru.calrerel.dbosme.statement.analytics.AnalyticsMapper
import ru.calrerel.dbosme.statement.api.data.StatementExportRequest
import ru.calrerel.dbosme.statement.api.domain.IStatementInteractor

/**
 * Account flags and type are fixed at construction and decide which analytics events are sent and
 * whether document inclusion is offered.
 */
class StatementViewModel(
    private val isDepositAccount: Boolean,
    private val isAccountClosed: Boolean,
    private val isForeignAccount: Boolean,
    private val accountType: AccountTypeCode?,
    private val accountNumber: String?,
    private val analyticsSender: IAnalyticsSender,
    val interactor: IStatementInteractor,
    private val downloadFileInteractor: IDownloadFileInteractor,
    private val pollManager: IPollManager
) : BaseStateViewModel<StatementViewState, StatementAction>(StatementViewState()) {

    /**
     * One-shot events, so errors, share and navigation are not replayed to a re-attached observer.
     */
    private val event = SingleLiveEvent<StatementEvent>()
    /**
     * Stays null until the checkbox is touched, so a PDF export sends null rather than false in
     * that case.
     */
    private var docIncluded: Boolean? = null
    /**
     * Filled asynchronously after a successful export and cleared once consumed by onBackPressed.
     */
    private var pollAddress: String? = null
    /**
     * Once set it is never cleared here, so every later onResume emits CallBackPress.
     */
    private var isPollShown: Boolean = false
    /**
     * Set when an export starts and read after the download to compute its duration.
     */
    private var metricsStartTimeMs: Long = 0

    val eventLiveDate: LiveData<StatementEvent>
        get() = event

    /**
     * Exactly one screen-shown event is sent, chosen by priority: closed first, then deposit, then
     * foreign, then ordinary; a closed deposit account therefore only sends the closed-account
     * event.
     */
    init {
        if (isAccountClosed) {
            analyticsSender.sendEvent(AnalyticsEvent("Счет_Закрытый счет_Выписка_-_показ"))
        } else {
            if (isDepositAccount) {
                analyticsSender.sendEvent(AnalyticsEvent("Депозит_Выписка_Выписка_-_показ "))
            } else if (isForeignAccount) {
                // The foreign-account event carries the account type code, or an empty string when
                // the type is null.
                analyticsSender.sendEvent(
                    AnalyticsEvent(
                        "ВЭД_Выписка_Выписка_-_показ ",
                        mapOf("Счет" to (accountType?.value ?: emptyString()))
                    )
                )
            } else {
                analyticsSender.sendEvent(AnalyticsEvent("Счет_Выписка_Выписка_-_показ "))
            }
        }
    }

    /**
     * Runs the whole export inside viewModelScope; failures go to handleLoadingError, which shows
     * an error and hides the loader.
     */
    private fun export(context: Context, accountNumber: String?, filterRequest: FilterRequest, formatType: StatementFormats) {
        metricsStartTimeMs = System.currentTimeMillis()
        viewModelScope.launch(handlerException(::handleLoadingError)) {
            sendAction(StatementAction.ShowIndeterminateLoader)
            val exportResult = interactor.export(
                StatementExportRequest(
                    accountNumber!!,
                    filterRequest.startDate!!,
                    filterRequest.endDate!!,
                    formatType.description,
                    if (state.statementFormat == StatementFormats.FORMAT_PDF) isDocIncluded() else null
                )
            )
            // The file lands in the app-specific external Downloads directory under a fixed name
            // per format, e.g. statement.xlsx.
            val outFile = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), setupFileName(formatType))
            // The server returns a relative path that is appended to the configured base, which
            // ends in /entity-print/.
            val contentUrl = FILE_URL_BASE + exportResult.url
            // updateProgress is called during the download, so the loader switches to an exact
            // current/total bar.
            val incomingFile = downloadFileInteractor.downloadFile(::updateProgress, outFile, contentUrl)
            // Reverts to the indeterminate loader; it stays visible until onShareChooserShown
            // sends HideLoader.
            sendAction(StatementAction.ShowIndeterminateLoader)
            event.setValue(StatementEvent.ShareStatement(incomingFile))
            sendAnalyticMetrics()
            getPollAddress()
        }
    }

    /**
     * Launched separately so a poll lookup does not delay the share event.
     */
    private fun getPollAddress() {
        viewModelScope.launch {
            pollAddress = pollManager.getPollAddress(PollEvent.STATEMENT_EXPORT)
        }
    }

    /**
     * Network errors get their own event; a business error with code 1309 passes its server
     * message through, and any other error yields a general error with a null message.
     */
    internal fun handleLoadingError(error: Error) {
        when (error) {
            is Error.NetworkError -> event.setValue(StatementEvent.ShowNetworkError)
            else -> {
                val errorMessage = (error as? Error.BusinessError)?.let { error ->
                    when (error.code) {
                        ERROR_CODE_OPERATIONS_LIMIT -> error.message
                        else -> null
                    }
                }
                event.setValue(StatementEvent.ShowGeneralError(errorMessage))
            }
        }.exhaustive
        sendAction(StatementAction.HideLoader)
    }

    /**
     * Failures while sending metrics are ignored, so they cannot disturb the completed export.
     */
    private fun sendAnalyticMetrics() {
        launchWithIgnoreException {
            analyticsSender.sendEventMetrics(
                eventCategory = EventCategory.DOC_EXPORT,
                eventAction = EventAction.LOAD,
                eventActionElement = EventActionElement.DOC,
                eventLabel = null,
                eventContent = null,
                eventContext = null,
                productName = "account",
                actionGroup = EventActionGroup.INTERACTIONS,
                timeDuration = System.currentTimeMillis() - metricsStartTimeMs
            )
        }

    }

    /**
     * The mapper may return null for some combinations, in which case nothing is sent.
     */
    private fun sendExportAnalytics(filters: List<FilterElement>) {
        AnalyticsMapper.Account.mapStatementExportClickEvent(
            statementFormat = state.statementFormat,
            listFilter = filters,
            isClosedAccount = isAccountClosed,
            isDepositAccount = isDepositAccount,
            isForeignAccount = isForeignAccount,
            accountType = accountType
        )?.let { analyticsSender.sendEvent(it) }
    }

    /**
     * FORMAT_NONE would fall to the csv branch, but onExportClicked rejects that format before
     * export runs.
     */
    private fun setupFileName(formatType: StatementFormats): String {
        return when (formatType) {
            StatementFormats.FORMAT_PDF -> STATEMENT_FILE_NAME + ".pdf"
            StatementFormats.FORMAT_1C -> STATEMENT_FILE_NAME + ".txt"
            StatementFormats.FORMAT_EXCEL -> STATEMENT_FILE_NAME + ".xlsx"
            else -> STATEMENT_FILE_NAME + ".csv"
        }
    }

    /**
     * Receives byte counts from the download, e.g. (512, 2048) becomes Exact(512, 2048).
     */
    internal fun updateProgress(current: Long, total: Long) {
        sendAction(StatementAction.UpdateLoader(LoadingProgress.Exact(current, total)))
    }


    /**
     * Only non-foreign accounts with PDF selected may include documents.
     */
    fun isDocIncludeAvailable() = !isForeignAccount && state.statementFormat == StatementFormats.FORMAT_PDF

    fun isDocIncluded() = docIncluded

    /**
     * Returns true when the host may go back: blocked while any loader is shown, and consumed once
     * to open the poll when an address is pending.
     */
    fun onBackPressed(): Boolean {
        return if (state.loading != null) {
            return false
        } else {
            if (pollAddress != null) {
                isPollShown = true
                event.setValue(StatementEvent.NavigateToPollFragment(pollAddress!!))
                pollAddress = null
                false
            } else
                true
        }
    }

    /**
     * Checks run in order: missing format first, then an invalid filter; only when both pass is
     * the export started and the click analytics sent.
     */
    fun onExportClicked(context: Context, filterRequest: FilterRequest?, filter: List<FilterElement>) {
        when {
            state.statementFormat == StatementFormats.FORMAT_NONE -> {
                event.setValue(StatementEvent.ShowNoFormatSelectedError)
            }
            filterRequest == null -> {
                event.setValue(StatementEvent.ShowInvalidFilterError)
            }
            else -> {
                export(context, accountNumber, filterRequest, state.statementFormat)
                sendExportAnalytics(filter)
            }
        }
    }

    fun onFormatSelected(format: StatementFormats) {
        sendAction(StatementAction.UpdateFormat(format))
    }

    fun onIncludeDocChecked(isChecked: Boolean) {
        this.docIncluded = isChecked
    }

    fun onResume() {
        if (isPollShown) {
            event.setValue(StatementEvent.CallBackPress)
        }
    }

    fun onShareChooserShown() {
        sendAction(StatementAction.HideLoader)
    }

    /**
     * Reducer for all state changes; each action produces a copy, so earlier state objects are
     * never mutated.
     */
    override fun onUpdateState(viewAction: StatementAction): StatementViewState {
        return when (viewAction) {
            is StatementAction.UpdateFormat -> {
                state.copy(statementFormat = viewAction.format)
            }
            is StatementAction.UpdateLoader -> {
                state.copy(loading = viewAction.progress)
            }
            StatementAction.HideLoader -> {
                state.copy(loading = null)
            }
            StatementAction.ShowIndeterminateLoader -> {
                state.copy(loading = LoadingProgress.Indeterminate)
            }
        }.exhaustive
    }

    sealed class StatementEvent {
        class ShowGeneralError(val msg: String?) : StatementEvent()
        object ShowInvalidFilterError : StatementEvent()
        object ShowNoFormatSelectedError : StatementEvent()
        object ShowNetworkError : StatementEvent()
        object CallBackPress : StatementEvent()
        class ShareStatement(val file: File) : StatementEvent()
        class NavigateToPollFragment(val address: String) : StatementEvent()
    }

    sealed class StatementAction : BaseAction {
        class UpdateFormat(val format: StatementFormats) : StatementAction()
        /**
         * Only exact progress comes through this action; the indeterminate state has its own
         * object.
         */
        class UpdateLoader(val progress: LoadingProgress.Exact) : StatementAction()
        object ShowIndeterminateLoader : StatementAction()
        object HideLoader : StatementAction()
    }

    sealed class LoadingProgress {
        class Exact(val current: Long, val max: Long) : LoadingProgress()
        object Indeterminate : LoadingProgress()
    }

    /**
     * Starts with no loader and FORMAT_NONE, so exporting before choosing a format shows the
     * no-format error.
     */
    data class StatementViewState(
        val loading: LoadingProgress? = null,
        val statementFormat: StatementFormats = StatementFormats.FORMAT_NONE,
        val isDocIncludeAvailable: Boolean = false
    ) : BaseViewState

    companion object {
        private const val ERROR_CODE_OPERATIONS_LIMIT = 1309
        private const val STATEMENT_FILE_NAME = "statement"
        /**
         * The base address can be overridden with a JVM system property, falling back to a
         * built-in default.
         */
        private val FILE_URL_BASE = System.getProperty("api.bank.example", "https://api.bank.example") + "/entity-print/"
    }
}
