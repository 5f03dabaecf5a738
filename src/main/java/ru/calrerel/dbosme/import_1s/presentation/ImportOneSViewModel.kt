/*
 * Runs a screen that lists payment documents prepared from 1C imports, and lets the user check,
 * delete, send for signing, import a new file or edit one entry. Pages come from oneSInteractor
 * and are merged into loadedDocuments, which is the working copy of the list. Every change to that
 * list is sent as ViewAction.UpdateDocuments, and onUpdateState turns it into a new ViewState with
 * the derived check flags, count and sum. Outcomes that happen once go out through documentsEvent.
 * Each coroutine is added to compositeJob, and its failure goes to one of the provide*Error
 * methods. isErrorDocsScreen and isFirstPackLoaded are shared flags that change how later loads
 * behave, and construction itself starts the first page load.
 */
package ru.calrerel.dbosme.import_1s.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.math.BigDecimal
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.appeal.api.domain.ITemporalFileCreator
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.storage.OnboardData
import ru.calrerel.dbosme.core.storage.UserInfoStorage
import ru.calrerel.dbosme.documents.R
import ru.calrerel.dbosme.documents.api.data.prepared.PreparedDocumentData
import ru.calrerel.dbosme.documents.api.domain.IComissionInteractor
import ru.calrerel.dbosme.documents.api.domain.IPreparedDocumentInteractor
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.IFileInformationUtil
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.import_1s.api.data.domain.IOneSInteractor
import ru.calrerel.dbosme.import_1s.api.data.model.response.FList
import ru.calrerel.dbosme.import_1s.api.data.model.response.ImportResult
import ru.calrerel.dbosme.import_1s.data.model.ImportResultModel
import ru.calrerel.dbosme.import_1s.data.model.OneSDocument
import ru.calrerel.dbosme.operationresult.api.model.DocumentSentStatus
import ru.calrerel.dbosme.operationresult.api.model.OperationInfo
import ru.calrerel.dbosme.operationresult.api.model.ResultWrapper
import ru.calrerel.dbosme.products.api.domain.model.OnboardInfo
import ru.calrerel.dbosme.products.api.domain.model.OnboardPage
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper
import ru.calrerel.dbosme.smsconfirm.api.model.SignData
import ru.calrerel.dbosme.smsconfirm.api.model.SignWrapper
import ru.calrerel.dbosme.smsconfirm.exceptions.PaymentsControlException

/**
 * The initial state has progress hidden, an empty list, nothing checked, a count of zero, a sum of
 * BigDecimal.ZERO, and the page loader, refresh and error-list flags all off.
 */
class ImportOneSViewModel internal constructor(
    private val preparedDocumentInteractor: IPreparedDocumentInteractor,
    private val oneSInteractor: IOneSInteractor,
    private val fileInformation: IFileInformationUtil,
    private val fileCreator: ITemporalFileCreator,
    private val commissionInteractor: IComissionInteractor,
    private val analyticsSender: IAnalyticsSender,
    private val userInfoStorage: UserInfoStorage,
    private val onboardingHelper: IOnboardingHelper,
    private val toggleManager: IFeatureToggleManager,
    private val resourceProvider: ResourceProvider
) : BaseStateViewModel<ImportOneSViewModel.ViewState, ImportOneSViewModel.ViewAction>(
    initialState = ViewState(ProgressState(false), arrayListOf(), false, false, 0, BigDecimal.ZERO, false, false, false)
) {
    /**
     * Holds the onboarding coroutine so that onViewCreated can cancel the previous one before
     * starting another, which stops repeated view creation from stacking onboarding requests.
     */
    private var onboardingJob: Job? = null
    /**
     * Points at the newest page load only; the same job is also held in compositeJob with the
     * delete, send, import and edit jobs.
     */
    private var loadJob: Job? = null
    /**
     * While true, loadDocuments returns at once, so neither refresh nor paging can replace the
     * payment-control error list. Only onBackPressed and a successful delete clear it. It must be declared above the init
     * block because loadDocuments reads it during construction.
     */
    private var isErrorDocsScreen = false
    /**
     * Read from userInfoStorage only while isFirstPackLoaded is false, and stays null until a page
     * load reaches that point. handleResult uses it only in its final failure branch, where fList
     * is null and success is not positive.
     */
    internal var organizationInfo: String? = null
    /**
     * Becomes true at the end of the first successful loadDocumentsBody, and nothing shown resets
     * it. Until then, loads send the first-load analytics event (success or error) and read
     * organizationInfo.
     */
    internal var isFirstPackLoaded = false

    /**
     * Mutated in place by paging, deleting and single selection, and replaced by a new list by
     * selectAllDocuments and the payment-control error path. onUpdateState copies it, so state
     * never shares this instance.
     */
    internal var loadedDocuments = arrayListOf<OneSDocument>()
    /**
     * Written with postValue from Interaction.OnShowSheet, so the sheet document updates on the
     * main thread even when the call comes from elsewhere.
     */
    val documentForDocSheet = MutableLiveData<OneSDocument?>(null)
    /**
     * Carries dialogs, navigation and errors that should reach the view once rather than be
     * replayed as state.
     */
    val documentsEvent = SingleLiveEvent<DocumentEvent>()

    /**
     * Starts the first page load at construction; this is why isErrorDocsScreen must already be
     * initialised above this block.
     */
    init {
        loadDocuments()
    }

    /**
     * Only asks the view to confirm; nothing is deleted here. For example, three checked rows give
     * ShowDeleteDialog(3), and no checked rows give ShowDeleteEmptyError.
     */
    private fun onDeleteDocumentsClicked() {
        val docsForDelete = loadedDocuments.filter { it.isChecked }
        documentsEvent.value = when {
            docsForDelete.isNotEmpty() -> {
                DocumentEvent.ShowDeleteDialog(docsForDelete.size)
            }
            else -> DocumentEvent.ShowDeleteEmptyError
        }
    }

    /**
     * The list is cleared only after the server delete returns; if it throws, provideDeleteError
     * hides the progress and the list stays as it was. isErrorDocsScreen is reset before reloading
     * because loadDocuments returns at once while it is true, and a delete from the
     * payment-control error list would otherwise leave that list empty.
     */
    fun deleteDocumentsById(idList: List<String>) {
        // ProgressType.Delete is chosen so the view can show a delete-specific spinner.
        sendAction(ViewAction.Progress(true, ProgressType.Delete))
        compositeJob.add(
            viewModelScope.launch(handlerException(::provideDeleteError)) {
                preparedDocumentInteractor.deleteDocuments(idList)
                sendAction(ViewAction.Progress(false))
                sendAction(ViewAction.LoadingPage(true))
                // Empties the shown list at once, so deleted rows disappear before the first fresh
                // page arrives.
                loadedDocuments.clear()
                sendAction(ViewAction.UpdateDocuments(loadedDocuments))
                isErrorDocsScreen = false
                // This cancels only the previous page load, not this coroutine. The postValue that
                // follows does not suspend.
                loadDocuments(true)
                documentsEvent.postValue(DocumentEvent.ShowDeleteSuccess)
            }
        )
    }

    /**
     * With no checked rows it returns quietly: no progress and no event.
     */
    fun deletePreparedDocuments() {
        val docIdList = loadedDocuments.filter { it.isChecked }.map { it.documentId }
        if (docIdList.isNotEmpty()) {
            deleteDocumentsById(docIdList)
        }
    }

    /**
     * Each call replaces the earlier onboarding request. The onShow callback sets documentsEvent
     * directly, which needs the main thread.
     */
    fun onViewCreated() {
        onboardingJob?.cancel()
        onboardingJob = viewModelScope.launch {
            onboardingHelper.showOnboardingByPageId(
                isSubscription = false,
                pageId = OnboardPage.ONE_S,
                onShow = { data: OnboardData, list: List<OnboardInfo> ->
                    documentsEvent.value = DocumentEvent.ShowOnboarding(data, list)
                }
            )
        }
    }

    /**
     * With reRender the list is cleared and the pagination is reset inside loadDocumentsBody, so
     * loading restarts from the first page. Without it, the next page is appended. showRefresh has
     * an effect only together with reRender when turning the spinner on; loadDocumentsBody turns
     * it off whenever showRefresh is true.
     */
    fun loadDocuments(reRender: Boolean = false, showRefresh: Boolean = false) {
        if (isErrorDocsScreen) return

        if (reRender) {
            loadedDocuments.clear()
            if (showRefresh) sendAction(ViewAction.Refreshing(true))
            sendAction(ViewAction.UpdateDocuments(arrayListOf()))
        }
        // The page loader is shown on every call. loadDocumentsBody hides it only when no next
        // page remains, and provideLoadDocsError hides it on failure.
        sendAction(ViewAction.LoadingPage(true))

        // Each load first cancels only the previous page load, so the delete, send, import and
        // edit jobs held in compositeJob keep running.
        loadJob?.cancel()
        compositeJob.add(
            viewModelScope.launch(handlerException(::provideLoadDocsError)) {
                loadDocumentsBody(reRender, showRefresh)
            }.also { loadJob = it }
        )
    }

    /**
     * Passes the raw Throwable through instead of going via handlerException, because
     * provideSendDocsError has to tell PaymentsControlException and UnknownHostException apart.
     */
    private fun sendSelectedDocsExceptionHandler() =
        CoroutineExceptionHandler { _, throwable ->
            provideSendDocsError(throwable)
        }

    /**
     * Business code 1300 maps to ShowDeleteFailedError and 1301 to ShowDeleteSignError. Any other
     * business code shows the server message, or an empty string if it is null. Errors that are
     * neither business nor network show a generic delete error.
     */
    internal fun provideDeleteError(e: Error) {
        sendAction(ViewAction.Progress(false))
        documentsEvent.value = when (e) {
            is Error.BusinessError -> {
                when (e.code) {
                    1300 -> DocumentEvent.ShowDeleteFailedError
                    1301 -> DocumentEvent.ShowDeleteSignError
                    else -> DocumentEvent.BusinessError(e.message.orEmpty())
                }
            }
            Error.NetworkError -> DocumentEvent.ShowNetworkDialog
            else -> DocumentEvent.ShowUnspecifiedDeleteError
        }
    }

    /**
     * Business codes 109 and 1302 to 1306 each map to their own event, and every other code maps
     * to PreparedDocumentOtherError. NetworkError and SsoError both lead to the network dialog.
     */
    internal fun provideEditError(e: Error) {
        sendAction(ViewAction.Progress(false))
        documentsEvent.value = when (e) {
            is Error.BusinessError -> {
                when (e.code) {
                    109 -> DocumentEvent.DocumentNotFound
                    1302 -> DocumentEvent.ShowIsPenaltyError
                    1303 -> DocumentEvent.ShowIsBillError
                    1304 -> DocumentEvent.ShowIsNotPayOrderError
                    1305 -> DocumentEvent.ShowForbiddenByStateError
                    1306 -> DocumentEvent.ShowSignInProcessError
                    else -> DocumentEvent.PreparedDocumentOtherError
                }
            }
            Error.NetworkError, is Error.SsoError -> DocumentEvent.ShowNetworkDialog
            is Error.UnknownError -> DocumentEvent.PreparedDocumentOtherError
        }.exhaustive
    }

    /**
     * Import failures that are neither business nor network errors map to OtherError, the same
     * event importOneSDoc sends when it cannot create the temporary file.
     */
    internal fun provideImportError(e: Error) {
        sendAction(ViewAction.Progress(false))
        documentsEvent.value = when (e) {
            is Error.BusinessError -> DocumentEvent.BusinessError(e.message.orEmpty())
            Error.NetworkError -> DocumentEvent.ShowNetworkDialog
            else -> DocumentEvent.OtherError
        }
    }

    /**
     * Loads are the only path that shows ShowNetworkScreen on a network failure; every other
     * operation shows ShowNetworkDialog. Before any page has succeeded, the first-load analytics
     * event is sent with an error value instead of a count.
     */
    internal fun provideLoadDocsError(e: Error) {
        if (!isFirstPackLoaded) {
            analyticsSender.sendEvent(
                AnalyticsEvent(
                    FIRST_LOAD_EVENT_NAME,
                    mapOf("Список" to "Ошибка")
                )
            )
        }
        // Clears the pagination model's loading flag, which loadDocumentsBody otherwise clears
        // only once no next page remains.
        oneSInteractor.getPaginationModel().loading = false
        sendAction(ViewAction.LoadingPage(false))
        // Both loaders are hidden, whichever ones this load turned on.
        sendAction(ViewAction.Refreshing(false))
        documentsEvent.value = when (e) {
            is Error.BusinessError -> DocumentEvent.BusinessError(e.message.orEmpty())
            Error.NetworkError -> DocumentEvent.ShowNetworkScreen
            else -> DocumentEvent.LoadDocsOtherError
        }
    }

    /**
     * For a payment-control failure, the list shrinks to the loaded rows the exception names, and
     * each keeps its check state and gains its errorMsg. For example, with A, B and C loaded and
     * errors for B and D, the list becomes just B with its message; D is dropped because it was
     * never loaded. Setting isErrorDocsScreen then locks this list against refresh and paging
     * until back or a delete clears it.
     */
    internal fun provideSendDocsError(e: Throwable) {
        sendAction(ViewAction.Progress(false))
        crashlytics.recordException(e)
        documentsEvent.value = when (e) {
            is PaymentsControlException -> {
                val errorDocList = loadedDocuments
                    .filter { document ->
                        e.list.any { error ->
                            error.documentId == document.documentId
                        }
                    }.map { document ->
                        val errorMessage = e.list.find { error ->
                            error.documentId == document.documentId
                        }?.errorMsg
                        document.copy(
                            errorMessage = errorMessage
                        )
                    }
                // A new list is made because the filtered and copied rows cannot be written back
                // into the old list.
                loadedDocuments = ArrayList(errorDocList)
                isErrorDocsScreen = true
                // This is the only place that sends isErrorDocsList = true. Any later
                // UpdateDocuments uses the default and clears that flag in state.
                sendAction(ViewAction.UpdateDocuments(loadedDocuments, isErrorDocsList = true))
                DocumentEvent.PaymentControlError
            }
            is UnknownHostException -> DocumentEvent.ShowNetworkDialog
            else -> DocumentEvent.CommissionResultError
        }
    }

    /**
     * Merges one page into loadedDocuments. Rows whose documentId is already loaded are
     * skipped, so overlapping pages never duplicate a row and already loaded rows keep their check
     * state.
     */
    private suspend fun loadDocumentsBody(reRender: Boolean, showRefresh: Boolean) {
        // setDefaultPagination runs inside apply before getOneSDocuments, so a re-render fetches
        // the first page and not the next one.
        val pagingDocuments = (oneSInteractor.apply { if (reRender) setDefaultPagination() }.getOneSDocuments() as List<OneSDocument>)
            .map { doc ->
                val isChecked = loadedDocuments.firstOrNull { docForCheck ->
                    docForCheck.isChecked && docForCheck.documentId == doc.documentId
                }?.isChecked ?: false
                doc.copy(isChecked = isChecked)
            }.filterNot { document ->
                loadedDocuments.any { it.documentId == document.documentId }
            }

        // While more pages remain, the page loader stays visible so the list can show a trailing
        // loading row.
        if (!oneSInteractor.hasNextPage()) {
            oneSInteractor.getPaginationModel().loading = false
            sendAction(ViewAction.LoadingPage(false))
        }

        if (!isFirstPackLoaded) {
            organizationInfo = userInfoStorage.getOrganizationInfo()
        }

        // Matches the Refreshing(true) that loadDocuments sends when both reRender and showRefresh
        // are set.
        if (showRefresh) sendAction(ViewAction.Refreshing(false))
        // The merged list is re-sorted as a whole, newest documentDate first. A later page's rows
        // can therefore land between earlier rows, and rows with equal dates keep their merge
        // order because the sort is stable.
        sendAction(ViewAction.UpdateDocuments(loadedDocuments.apply {
            addAll(pagingDocuments)
            sortByDescending { document ->
                document.documentDate
            }
        }))

        // Sent only once per view model life, with the size of the list after the first page was
        // merged.
        if (!isFirstPackLoaded) {
            analyticsSender.sendEvent(
                AnalyticsEvent(
                    FIRST_LOAD_EVENT_NAME,
                    mapOf("Список" to loadedDocuments.size)
                )
            )
        }

        isFirstPackLoaded = true
    }

    /**
     * Does nothing when the interactor reports no next page, so scrolling at the end does not
     * start a load.
     */
    private fun loadNextPage() {
        if (oneSInteractor.hasNextPage()) {
            loadDocuments()
        }
    }

    /**
     * The four helpers below compute ViewState fields from the list carried by an UpdateDocuments
     * action.
     */
    private fun hasChecked(docList: ArrayList<OneSDocument>) = docList.any { it.isChecked }

    /**
     * Returns true for an empty list, because all on no elements is true.
     */
    private fun allChecked(docList: ArrayList<OneSDocument>) = docList.all { it.isChecked }

    private fun checkCount(docList: ArrayList<OneSDocument>) = docList.count { it.isChecked }

    /**
     * Each amount goes through its text form into a BigDecimal, so the sum keeps the written
     * decimals. For example, checked rows of 100.5 and 20 give 120.5; unchecked rows add nothing,
     * and an empty selection gives zero.
     */
    private fun makeSum(docList: ArrayList<OneSDocument>): BigDecimal =
        docList.filter { it.isChecked }.sumOf { it.amount.toString().toBigDecimal() }

    /**
     * Builds a new list of copies, so every loaded row changes, including the rows of the
     * payment-control error list.
     */
    private fun selectAllDocuments(selectAll: Boolean) {
        loadedDocuments = ArrayList(loadedDocuments.map {
            it.copy(isChecked = selectAll)
        })
        sendAction(ViewAction.UpdateDocuments(loadedDocuments))
    }

    /**
     * The row is found by documentId rather than by reference, because the view may hold an older
     * copy of the document. An id that is not loaded is ignored and no update is sent.
     */
    private fun selectDocument(document: OneSDocument, isChecked: Boolean) {
        loadedDocuments.firstOrNull { it.documentId == document.documentId }?.let {
            loadedDocuments[loadedDocuments.indexOf(it)] = it.copy(isChecked = isChecked)
            sendAction(ViewAction.UpdateDocuments(loadedDocuments))
        }
    }

    /**
     * With ignoreErrors, checked rows that have errors are left out. For example, checked A with
     * an error and checked B without one send only B, while with ignoreErrors false both are sent.
     * The commission and the signing data are built from the same docsForUpload list.
     */
    fun sendSelectedDocs(ignoreErrors: Boolean = false) {
        sendAction(ViewAction.Progress(true, ProgressType.Upload))
        compositeJob.add(
            viewModelScope.launch(sendSelectedDocsExceptionHandler()) {
                val docsForUpload = loadedDocuments.filter {
                    it.isChecked && !(ignoreErrors && it.hasError)
                }
                val docList = docsForUpload.map { it.documentId }
                val messageTitle: String?
                val message: String
                val sum: String

                // When the feature toggle is off, the per-document commission is used: a zero sum
                // gives no title and the no-commission message, and any other sum is written into
                // both the title and the message. When it is on, the group check total is used
                // with fixed async texts.
                if (!toggleManager.isFeatureEnabled("android_async_payrudoc")) {
                    val result = commissionInteractor.getCommission(docList)
                    sum = CurrencyUtils.combineWithCurrency(
                        result.documentsComission.currency,
                        result.documentsComission.sum
                    )
                    // compareTo is used instead of equals, so a zero with any scale, such as 0.00,
                    // still counts as no commission.
                    if (result.documentsComission.sum.compareTo(BigDecimal.ZERO) == 0) {
                        messageTitle = null
                        message = resourceProvider.getString(R.string.comission_message_not_comission)
                    } else {
                        messageTitle = resourceProvider.getString(
                            ru.calrerel.dbosme.framework.R.string.framework_commission,
                            sum
                        )
                        message = resourceProvider.getString(R.string.comission_message, sum)
                    }
                } else {
                    val result = commissionInteractor.getGroupCommission(docList)
                    sum = CurrencyUtils.combineWithCurrency(
                        result.groupCheckResult.currency,
                        result.groupCheckResult.amount
                    )
                    // In the async branch the title and message do not contain the sum; the sum
                    // string still goes into SignData.
                    messageTitle = resourceProvider.getString(R.string.comission_async_title)
                    message = resourceProvider.getString(R.string.comission_async_message)
                }

                // Each document sent becomes a SignWrapper holding its hash and the id, payee and
                // amount that are shown in the operation result.
                val wrapperList = docsForUpload.map { document ->
                    SignWrapper(
                        hash = document.hash!!,
                        operationInfo = OperationInfo.MultipleOperationInfo(
                            documentId = document.documentId,
                            payeeName = document.payeeName,
                            amount = document.amount
                        )
                    )
                }
                // Progress is hidden before the event is posted, so the commission dialog does not
                // appear under a spinner.
                sendAction(ViewAction.Progress(false))
                documentsEvent.value = DocumentEvent.CommissionResultSuccess(
                    messageTitle = messageTitle,
                    message = message,
                    signData = SignData.MultipleSignData(wrapperList, sum)
                )
            }
        )
    }

    /**
     * The order is fixed: name and MIME type first, then a temporary copy of the URI, then a size
     * check, and only then the upload. If the copy cannot be made, OtherError is sent and nothing
     * is uploaded.
     */
    fun importOneSDoc(
        attachmentUri: String
    ) {
        sendAction(ViewAction.Progress(true))
        compositeJob.add(
            viewModelScope.launch(handlerException(::provideImportError)) {
                val attFileName = fileInformation.getFileName(attachmentUri)
                val attFileType = getFileMimeType(attachmentUri)
                val file = fileCreator.createTemporalFileFromUri(
                    uriString = attachmentUri,
                    fileName = attFileName
                )

                if (file == null) {
                    sendAction(ViewAction.Progress(false))
                    documentsEvent.value = DocumentEvent.OtherError
                    return@launch
                }

                // Only files strictly larger than ONE_MIB_IN_BYTES are refused with BigFileError;
                // a file of exactly that size is uploaded.
                if (file.length().toString().toInt() > ONE_MIB_IN_BYTES) {
                    sendAction(ViewAction.Progress(false))
                    documentsEvent.value = DocumentEvent.BigFileError
                } else {
                    val result = oneSInteractor.importDocument(file, attFileName, attFileType).importResult
                    sendAction(ViewAction.Progress(false))
                    handleResult(result)
                }
            }
        )
    }

    /**
     * When fList is present, the outcome is decided as follows: success 0 gives Fail with an empty
     * list; a positive success with any fList count or any document error message gives
     * PartlySuccess; any other positive success gives Success. FList analytics are then sent for
     * every case. Without fList the same split applies, except that the failure case also carries
     * organizationInfo. For example, success 3 with fList.count 1 gives PartlySuccess with one row
     * per document.
     */
    private fun handleResult(
        importResult: ImportResult
    ) {
        val fList = importResult.fList
        with(importResult) {
            if (fList != null) {
                when {
                    success == 0 -> {
                        documentsEvent.value = DocumentEvent.ShowImportResult(
                            ImportResultModel(
                                sentElementsCount = all,
                                sentStatus = DocumentSentStatus.Fail(null),
                                list = emptyList()
                            )
                        )
                    }
                    success > 0 && (fList.count > 0 ||
                        documentsList.any { !it.errorMessage.isNullOrEmpty() }) -> {
                        documentsEvent.value = DocumentEvent.ShowImportResult(
                            ImportResultModel(
                                sentElementsCount = all,
                                sentStatus = DocumentSentStatus.PartlySuccess,
                                list = mapToOperationsResultDataList(importResult)
                            )
                        )
                    }
                    success > 0 -> {
                        documentsEvent.value = DocumentEvent.ShowImportResult(
                            ImportResultModel(
                                sentElementsCount = all,
                                sentStatus = DocumentSentStatus.Success,
                                list = mapToOperationsResultDataList(importResult)
                            )
                        )
                    }
                }
                sendAnalyticsFromFList(importResult.fList)
            } else if (success > 0 && importResult.documentsList.any { !it.errorMessage.isNullOrEmpty() }) {
                documentsEvent.value = DocumentEvent.ShowImportResult(
                    ImportResultModel(
                        sentElementsCount = all,
                        sentStatus = DocumentSentStatus.PartlySuccess,
                        list = mapToOperationsResultDataList(importResult)
                    )
                )
            } else if (success > 0) {
                documentsEvent.value = DocumentEvent.ShowImportResult(
                    ImportResultModel(
                        sentElementsCount = all,
                        sentStatus = DocumentSentStatus.Success,
                        list = mapToOperationsResultDataList(importResult)
                    )
                )
            } else {
                documentsEvent.value = DocumentEvent.ShowImportResult(
                    ImportResultModel(
                        sentElementsCount = all,
                        organisationInfo = organizationInfo,
                        sentStatus = DocumentSentStatus.Fail(null),
                        list = emptyList()
                    )
                )
            }
        }
    }

    /**
     * Sends one event for each non-zero counter among dub, wacc, npo and oe. The event name is
     * SEND_ONES_EVENT_NAME with its placeholder replaced by that counter's text, and the count
     * goes in as a parameter. A null fList or all-zero counters send nothing.
     */
    private fun sendAnalyticsFromFList(fList: FList?) {
        fList?.let {
            if (it.dub > 0) {
                analyticsSender.sendEvent(
                    AnalyticsEvent(
                        SEND_ONES_EVENT_NAME
                            .replace(
                                SEND_ONES_VALUE_PARAMETER,
                                "Количество дубликатов существующих у данного клиента платежных поручений"
                            ),
                        mapOf("Количество" to it.dub)
                    )
                )
            }

            if (it.wacc > 0) {
                analyticsSender.sendEvent(
                    AnalyticsEvent(
                        SEND_ONES_EVENT_NAME
                            .replace(
                                SEND_ONES_VALUE_PARAMETER,
                                "Количество платежных поручений, по не принадлежащему организации счету"
                            ),
                        mapOf("Количество" to it.wacc)
                    )
                )
            }

            if (it.npo > 0) {
                analyticsSender.sendEvent(
                    AnalyticsEvent(
                        SEND_ONES_EVENT_NAME
                            .replace(
                                SEND_ONES_VALUE_PARAMETER,
                                "Количество документов в файле импорта, которые не являются платежными поручениями"
                            ),
                        mapOf("Количество" to it.npo)
                    )
                )
            }

            if (it.oe > 0) {
                analyticsSender.sendEvent(
                    AnalyticsEvent(
                        SEND_ONES_EVENT_NAME
                            .replace(
                                SEND_ONES_VALUE_PARAMETER,
                                "Количество документов, которые не удалось импортировать по иным причинам"
                            ),
                        mapOf("Количество" to it.oe)
                    )
                )
            }
        }
    }

    /**
     * Builds one result row per imported document; a failed row carries its own errorMessage
     * inside Fail, and that message can be null.
     */
    private fun mapToOperationsResultDataList(
        importResult: ImportResult
    ): List<ResultWrapper<OperationInfo.MultipleOperationInfo>> {
        return importResult.documentsList.map { list ->
            ResultWrapper(
                sentStatus =
                    if (list.success) {
                        DocumentSentStatus.Success
                    } else {
                        DocumentSentStatus.Fail(list.errorMessage)
                    },
                operationInfo = OperationInfo.MultipleOperationInfo(
                    documentId = list.documentId,
                    payeeName = list.payeeName,
                    amount = list.amount
                )
            )
        }
    }

    /**
     * Routes each user action to its handler. Every Interaction subtype has a branch.
     */
    fun onInteract(interaction: Interaction) {
        when (interaction) {
            Interaction.OnUploadClicked -> {
                analyticsSender.sendEvent(
                    AnalyticsEvent(IMPORT_EVENT_NAME)
                )
                documentsEvent.value = DocumentEvent.UploadClicked
            }
            Interaction.OnSendClicked -> {
                analyticsSender.sendEvent(
                    AnalyticsEvent(
                        SEND_EVENT_NAME,
                        mapOf("Количество" to state.checkedCount)
                    )
                )
                val wrongDocs = loadedDocuments.filter { it.isChecked }
                // The dialog appears only for a mixed selection. For example, two checked rows
                // with one error show the dialog, while two checked rows that both have errors, or
                // none, are sent straight away. With nothing checked, the call still reaches
                // sendSelectedDocs with an empty list.
                if (wrongDocs.any { it.hasError } && !wrongDocs.all { it.hasError }) {
                    documentsEvent.value = DocumentEvent.ShowSendErrorDialog
                } else {
                    sendSelectedDocs()
                }
            }
            Interaction.OnDeleteClicked -> onDeleteDocumentsClicked()
            Interaction.OnLoadNextPage -> loadNextPage()
            is Interaction.OnShowSheet -> documentForDocSheet.postValue(interaction.doc)
            is Interaction.OnSelectAllClicked -> selectAllDocuments(interaction.isSelect)
            is Interaction.OnChecked -> selectDocument(interaction.doc, interaction.isChecked)
            is Interaction.OnRefresh -> loadDocuments(interaction.isReload, interaction.showRefresh)
        }.exhaustive
    }

    /**
     * An unknown type becomes "-". The two aliases text/comma-separated-values and
     * application/x-zip-compressed become text/csv and application/zip; every other type is passed
     * through as it is.
     */
    private fun getFileMimeType(attUri: String) =
        (fileInformation.getMimeType(attUri) ?: "-").let { mimeType ->
            mimeType.takeIf { it != "text/comma-separated-values" } ?: "text/csv"
        }.let { mimeType ->
            mimeType.takeIf { it != "application/x-zip-compressed" } ?: "application/zip"
        }

    /**
     * Each action is reduced into a new ViewState by onUpdateState; none of them is delivered to
     * the view directly.
     */
    sealed class ViewAction : BaseAction {
        /**
         * progressType defaults to Import, which is what the import and edit flows use; delete and
         * upload set their own types.
         */
        class Progress(
            val visible: Boolean,
            var progressType: ProgressType = ProgressType.Import
        ) : ViewAction()

        class LoadingPage(val visible: Boolean) : ViewAction()

        class Refreshing(val refreshing: Boolean) : ViewAction()

        /**
         * isErrorDocsList defaults to false, so only provideSendDocsError marks a list as the
         * error list.
         */
        class UpdateDocuments(
            val documents: ArrayList<OneSDocument>,
            val isErrorDocsList: Boolean = false
        ) : ViewAction()
    }

    data class ProgressState(
        val isVisible: Boolean,
        val progressType: ProgressType = ProgressType.Import
    )

    /**
     * Lets the view tell apart the import, upload and delete spinners that share one progress
     * flag.
     */
    sealed class ProgressType {
        object Import : ProgressType()

        object Upload : ProgressType()

        object Delete : ProgressType()
    }

    /**
     * hasChecked, allChecked, checkedCount and checkedSum are always recomputed together from
     * documentsList in onUpdateState, so they cannot drift from the list.
     */
    data class ViewState(
        val progress: ProgressState,
        val documentsList: ArrayList<OneSDocument>,
        val hasChecked: Boolean,
        val allChecked: Boolean,
        val checkedCount: Int,
        val checkedSum: BigDecimal,
        val pageLoader: Boolean,
        val isRefreshing: Boolean,
        val isErrorDocsList: Boolean
    ) : BaseViewState {
        /**
         * Computed once when the state object is built; this is correct because onUpdateState
         * always gives it a fresh list copy.
         */
        val hasSelectableDocuments = documentsList.isNotEmpty()

        /**
         * Recomputed on every read, and true when nothing is checked, because all on an empty
         * filter is true.
         */
        val areAllSelectedDocsErrors: Boolean
            get() = documentsList.filter { doc -> doc.isChecked }.all { doc -> doc.hasError }
    }

    /**
     * One-time outcomes sent through documentsEvent: dialogs, errors, results and navigation
     * targets.
     */
    sealed class DocumentEvent {
        object ShowDeleteFailedError : DocumentEvent()

        object ShowDeleteSignError : DocumentEvent()

        object ShowDeleteSuccess : DocumentEvent()

        object ShowUnspecifiedDeleteError : DocumentEvent()

        class BusinessError(
            val message: String
        ) : DocumentEvent()

        object ShowNetworkDialog : DocumentEvent()

        object DocumentNotFound : DocumentEvent()

        object ShowIsPenaltyError : DocumentEvent()

        object ShowIsBillError : DocumentEvent()

        object ShowIsNotPayOrderError : DocumentEvent()

        object ShowForbiddenByStateError : DocumentEvent()

        object ShowSignInProcessError : DocumentEvent()

        object PreparedDocumentOtherError : DocumentEvent()

        object ShowNetworkScreen : DocumentEvent()

        object LoadDocsOtherError : DocumentEvent()

        object BigFileError : DocumentEvent()

        object CommissionResultError : DocumentEvent()

        object OtherError : DocumentEvent()

        object ShowDeleteEmptyError : DocumentEvent()

        object UploadClicked : DocumentEvent()

        object PaymentControlError : DocumentEvent()

        class ShowOnboarding(
            val data: OnboardData,
            val list: List<OnboardInfo>
        ) : DocumentEvent()

        object ShowSendErrorDialog : DocumentEvent()

        class ShowImportResult(
            val importResult: ImportResultModel
        ) : DocumentEvent()

        class ShowDeleteDialog(val count: Int) : DocumentEvent()

        /**
         * Carries the prepared data that editDocument fetched, so the edit screen opens already
         * filled.
         */
        class NavigateToEditDocument(val preparedData: PreparedDocumentData) : DocumentEvent()

        /**
         * messageTitle is null only in the non-async commission path when the commission is zero.
         */
        class CommissionResultSuccess(
            val messageTitle: String?,
            val message: String,
            val signData: SignData.MultipleSignData
        ) : DocumentEvent()
    }

    /**
     * Every user input reaches the view model through onInteract as one of these.
     */
    sealed interface Interaction {
        object OnUploadClicked : Interaction

        object OnSendClicked : Interaction

        object OnDeleteClicked : Interaction

        object OnLoadNextPage : Interaction

        class OnShowSheet(val doc: OneSDocument) : Interaction

        class OnSelectAllClicked(val isSelect: Boolean) : Interaction

        class OnChecked(val doc: OneSDocument, val isChecked: Boolean) : Interaction

        /**
         * isReload and showRefresh map directly to loadDocuments' reRender and showRefresh.
         */
        class OnRefresh(val isReload: Boolean, val showRefresh: Boolean) : Interaction
    }

    /**
     * Fetches the prepared data first and navigates only if that succeeds. Failures, such as code
     * 109 for a missing document, go to provideEditError.
     */
    fun editDocument(documentId: String) {
        sendAction(ViewAction.Progress(true))
        compositeJob.add(
            viewModelScope.launch(handlerException(::provideEditError)) {
                val preparedData = preparedDocumentInteractor.getPreparedDocumentData(documentId)
                sendAction(ViewAction.Progress(false))
                documentsEvent.value = DocumentEvent.NavigateToEditDocument(preparedData)
            }
        )
    }

    /**
     * Returns false when the view model handled back itself. The checks run in order: on the error
     * list with nothing checked, it leaves the error list and reloads everything; with anything
     * checked, it unchecks all rows; otherwise it returns true. For example, on the error list
     * with one row checked, the first back unchecks it and the second back reloads the full list.
     */
    fun onBackPressed(): Boolean {
        if (isErrorDocsScreen && !state.hasChecked) {
            isErrorDocsScreen = false
            loadDocuments(true)
        } else if (state.hasChecked) {
            selectAllDocuments(false)
        } else {
            return true
        }

        return false
    }

    /**
     * A document update copies the list into a new ArrayList. This keeps later in-place changes to
     * loadedDocuments, from paging or single selection, out of the state already emitted.
     */
    override fun onUpdateState(viewAction: ViewAction) =
        when (viewAction) {
            is ViewAction.UpdateDocuments -> {
                state.copy(
                    documentsList = arrayListOf<OneSDocument>().apply {
                        addAll(viewAction.documents)
                    },
                    hasChecked = hasChecked(viewAction.documents),
                    allChecked = allChecked(viewAction.documents),
                    checkedCount = checkCount(viewAction.documents),
                    checkedSum = makeSum(viewAction.documents),
                    isErrorDocsList = viewAction.isErrorDocsList
                )
            }
            is ViewAction.Progress -> {
                state.copy(
                    progress = ProgressState(
                        isVisible = viewAction.visible,
                        progressType = viewAction.progressType
                    )
                )
            }
            is ViewAction.LoadingPage -> state.copy(pageLoader = viewAction.visible)
            is ViewAction.Refreshing -> state.copy(isRefreshing = viewAction.refreshing)
        }

    /**
     * Analytics event names and the import size limit.
     */
    companion object {
        private const val IMPORT_EVENT_NAME = "Счет_Импорт 1С_Загрузить из 1С_Загрузить_клик"

        private const val SEND_EVENT_NAME = "Счет_Импорт 1С_Загрузить из 1С_Отправить_клик"

        private const val SEND_ONES_EVENT_NAME =
            "Счет_Импорт 1С_-_<Текст ошибки>_ошибка"

        /**
         * Must match the text inside SEND_ONES_EVENT_NAME exactly, otherwise replace changes
         * nothing and every FList event gets the same name.
         */
        private const val SEND_ONES_VALUE_PARAMETER =
            "<Текст ошибки>"

        private const val FIRST_LOAD_EVENT_NAME =
            "Счет_Импорт 1С_Загрузить из 1С_-_показ"

        /**
         * importOneSDoc compares the temporary file's length in bytes against this value.
         */
        const val ONE_MIB_IN_BYTES = 1045504
    }
}
