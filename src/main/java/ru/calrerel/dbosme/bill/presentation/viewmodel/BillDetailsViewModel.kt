/*
 * Drives the bill details screen with an immutable state holding the bill, its status, a loading
 * indicator and an error, which changes only through actions passed to onUpdateState. Export and
 * status change each cancel any running child coroutine of viewModelScope before launching their
 * own, so only one runs at a time. Each operation shows loading, clears it in finally, and on
 * failure stores an error naming the failed operation so that onRetry can repeat it. Export
 * fetches a URL, downloads it into a named file in the downloads directory while reporting
 * progress as a fraction, then emits a one-shot share event. Construction sends an analytics event
 * and deletes files left by earlier exports.
 */
package ru.calrerel.dbosme.bill.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.bill.api.domain.IBillDetailsInteractor
import ru.calrerel.dbosme.bill.api.domain.model.BillEntity
import ru.calrerel.dbosme.bill.api.domain.model.BillStatus
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.storage.IExternalFileProvider
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.network.api.IDownloadFileInteractor

class BillDetailsViewModel(
    entity: BillEntity,
    private val externalFileProvider: IExternalFileProvider,
    private val interactor: IBillDetailsInteractor,
    private val downloadFileInteractor: IDownloadFileInteractor,
    analyticsSender: IAnalyticsSender
) : BaseStateViewModel<BillDetailsViewModel.BillDetailsViewState, BillDetailsViewModel.BillDetailsAction>(
    BillDetailsViewState(entity = entity, status = entity.status)
) {

    /**
     * Becomes true only after a status change succeeds, so a caller can tell that the bill was
     * modified.
     */
    var entityChanged = false
        private set

    /**
     * Exposed read-only through event, so each share request is delivered once rather than
     * replayed.
     */
    private val eventData = SingleLiveEvent<BillDetailsEvent>()

    val event: LiveData<BillDetailsEvent>
        get() = eventData

    init {
        analyticsSender.sendEvent(AnalyticsEvent("Счет_Выставить счет_Действия со счетом_-_показ"))
        // Removes files from earlier exports before a new one reuses the same name pattern.
        clearExports()
    }

    // Removes previously exported bill files from the downloads directory
    private fun clearExports() {
        // Only names matching EXPORT_FILE_NAME_REGEX are touched, and the result of delete is not
        // checked.
        externalFileProvider.getListOfFilesInDownloadsDirectory().forEach { file ->
            if (file.name.matches(EXPORT_FILE_NAME_REGEX)) {
                file.delete()
            }
        }
    }

    /**
     * Builds the name from the document number and formatted date, which keeps it matching
     * EXPORT_FILE_NAME_REGEX so clearExports can find it later.
     */
    private fun getExportFileName(): String {
        return "Счет № ${state.entity.documentNum} от ${DateUtil.formatDateMonthLetter(
            state.entity.date.time
        )}.pdf"
    }

    /**
     * Storing ExportError tells onRetry to call export again.
     */
    private fun onExportError(e: Error) {
        sendAction(BillDetailsAction.SetError(BillDetailsError.ExportError(e.toErrorScreenType())))
    }

    /**
     * Keeps the requested status in the error so a retry resubmits the same value.
     */
    private fun onSetStatusError(e: Error, status: BillStatus) {
        sendAction(
            BillDetailsAction.SetError(
                BillDetailsError.SetStatusError(
                    e.toErrorScreenType(),
                    status
                )
            )
        )
    }

    fun export() {
        // Cancels a running export or status change, so the new call replaces it.
        viewModelScope.coroutineContext.cancelChildren()
        viewModelScope.launch(handlerException(this::onExportError)) {
            try {
                // Sets exact zero before the URL request, so a determinate bar appears at once.
                sendAction(BillDetailsAction.UpdateLoading(LoadingProgress.Exact(0f)))
                val export =
                    interactor.export(state.entity.docId)

                val file: File = externalFileProvider.getFileInDownloadsDirectory(getExportFileName())

                // The callback turns bytes into a fraction: 250000 loaded of 1000000 gives 0.25.
                val result: File = downloadFileInteractor.downloadFile(
                    { bytesLoaded: Long, contentLength: Long ->
                        sendAction(
                            BillDetailsAction.UpdateLoading(
                                LoadingProgress.Exact(
                                    bytesLoaded.toFloat() / contentLength
                                )
                            )
                        )
                    },
                    file,
                    export.url
                )

                // Assigned through value, which needs the main thread, and viewModelScope runs on
                // the main dispatcher.
                eventData.value = BillDetailsEvent.ShareFile(result)
            } finally {
                // Clears the indicator whether the download succeeds, fails or is cancelled.
                sendAction(BillDetailsAction.UpdateLoading(null))
            }
        }
    }

    fun onCloseError() {
        sendAction(BillDetailsAction.SetError(null))
    }

    fun onRetry() {
        // Reads the error before clearing it, because SetError(null) replaces the state and the
        // failed operation would be lost.
        val error = state.error
        sendAction(BillDetailsAction.SetError(null))
        // With any other error or with none, retrying only closes the error.
        if (error is BillDetailsError.SetStatusError) {
            selectStatus(error.status)
        } else if (error is BillDetailsError.ExportError) {
            export()
        }
    }

    fun selectStatus(status: BillStatus) {
        // Selecting the current status does nothing, so no request is sent and no loading is
        // shown.
        if (state.status != status) {
            viewModelScope.coroutineContext.cancelChildren()
            viewModelScope.launch(handlerException { e: Error -> onSetStatusError(e, status) }) {
                try {
                    sendAction(BillDetailsAction.UpdateLoading(LoadingProgress.Indeterminate))
                    // The state and entityChanged are updated only after this call returns without
                    // throwing.
                    interactor.setStatus(state.entity.docId, status)
                    sendAction(BillDetailsAction.UpdateStatus(status))
                    entityChanged = true
                } finally {
                    sendAction(BillDetailsAction.UpdateLoading(null))
                }
            }
        }
    }

    /**
     * Each action replaces one field of the current state through copy and leaves the other fields
     * as they were.
     */
    override fun onUpdateState(viewAction: BillDetailsAction): BillDetailsViewState {
        return when (viewAction) {
            is BillDetailsAction.UpdateStatus -> {
                state.copy(status = viewAction.status)
            }
            is BillDetailsAction.UpdateLoading -> {
                state.copy(loading = viewAction.loading)
            }
            is BillDetailsAction.SetError -> {
                state.copy(error = viewAction.error)
            }
        }
    }

    /**
     * Exact carries the loaded fraction during a download, while Indeterminate is used for status
     * changes, where no progress is known.
     */
    sealed class LoadingProgress {
        class Exact(val loadingValue: Float) : LoadingProgress()

        object Indeterminate : LoadingProgress()
    }

    sealed class BillDetailsEvent {
        class ShareFile(val file: File) : BillDetailsEvent()
    }

    /**
     * type is the screen kind derived from the thrown Error, and the subclass tells onRetry which
     * operation to repeat.
     */
    sealed class BillDetailsError(val type: ErrorScreenType? = null) {
        class ExportError(type: ErrorScreenType?) : BillDetailsError(type)

        class SetStatusError(
            type: ErrorScreenType?,
            val status: BillStatus
        ) : BillDetailsError(type)
    }

    /**
     * loading and error are null while no operation runs and no failure is shown.
     */
    data class BillDetailsViewState(
        val entity: BillEntity,
        val status: BillStatus,
        val loading: LoadingProgress? = null,
        val error: BillDetailsError? = null
    ) : BaseViewState

    sealed interface BillDetailsAction : BaseAction {
        class UpdateLoading(val loading: LoadingProgress?) : BillDetailsAction

        class UpdateStatus(val status: BillStatus) : BillDetailsAction

        class SetError(val error: BillDetailsError?) : BillDetailsAction
    }

    companion object {
        /**
         * clearExports uses this to recognise files created by getExportFileName.
         */
        internal val EXPORT_FILE_NAME_REGEX = Regex("Счет № .* от .*.pdf")
    }
}
