/*
 * Loads a paged document history, turns it into list elements with day headers, and keeps
 * selection, error marks and visibility of those elements in step with what the user does. Screen
 * state is an immutable ViewState rebuilt in onUpdateState from Action objects, one-off UI
 * commands go out through the event SingleLiveEvent, and commission results go out through a
 * LiveData created per sendDocs call. OperationElement objects are mutable and are held at once by
 * the state list, loadedDocuments and the filtered lists, so flags such as isSelected,
 * isVisibleToUser and errorMsg set in one place show wherever the same element is held. A full
 * reload resets pagination and refetches every page reached before, while next-page loads append
 * to loadedDocuments. Reloads after editing, deleting or SMS signing narrow the list back to the
 * documents the user was working with.
 */
package ru.calrerel.dbosme.documents.presentation

import android.os.SystemClock
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.accounts.data.OperationElement
import ru.calrerel.dbosme.accounts.data.OperationMapper
import ru.calrerel.dbosme.accounts.data.toPaymentCancelPreSignData
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.storage.ClockDocExchange
import ru.calrerel.dbosme.core.storage.OnboardData
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.documents.api.domain.IComissionInteractor
import ru.calrerel.dbosme.documents.api.domain.IDocumentHistoryInteractor
import ru.calrerel.dbosme.documents.api.domain.IPreparedDocumentInteractor
import ru.calrerel.dbosme.documents.api.domain.IRepeatPaymentInteractor
import ru.calrerel.dbosme.documents.api.data.prepared.PreparedDocumentData
import ru.calrerel.dbosme.documents.api.data.repeat.RepeatedData
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.pagination.ItemElement
import ru.calrerel.dbosme.framework.pagination.ItemError
import ru.calrerel.dbosme.framework.pagination.ItemType
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.operationresult.api.model.OperationInfo
import ru.calrerel.dbosme.products.api.domain.model.OnboardInfo
import ru.calrerel.dbosme.products.api.domain.model.OnboardPage
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper
import ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model.PaymentCancelPreSignData
import ru.calrerel.dbosme.smsconfirm.api.model.SignData
import ru.calrerel.dbosme.smsconfirm.api.model.SignWrapper
import ru.calrerel.dbosme.smsconfirm.exceptions.PaymentControlError

/**
 * The constructor values isDocumentSendEnabled, documentsStatuses and documentsTitle seed the
 * initial ViewState with an empty list. Of documentsStatuses, only whether it contains "prepared"
 * matters to the filtering logic below.
 */
class DocumentsViewModel(
    private val isDocumentSendEnabled: Boolean,
    private val documentsStatuses: ArrayList<String>,
    private val documentsTitle: String,
    private val accountCacheHelper: AccountCacheHelper,
    private val analyticsSender: IAnalyticsSender,
    private val clockDocExchange: ClockDocExchange,
    private val comissionInteractor: IComissionInteractor,
    internal val documentsHistoryInteractor: IDocumentHistoryInteractor,
    private val onboardingHelper: IOnboardingHelper,
    private val operationMapper: OperationMapper,
    private val organizationStorage: OrganizationStorage,
    private val preparedDocumentInteractor: IPreparedDocumentInteractor,
    internal val resourceProvider: ResourceProvider,
    private val repeatPaymentInteractor: IRepeatPaymentInteractor,
    private val toggleManager: IFeatureToggleManager
) : BaseStateViewModel<DocumentsViewModel.ViewState, DocumentsViewModel.Action>(
    initialState =
        ViewState(
            documents = listOf(),
            documentsTitle = documentsTitle,
            documentsStatuses = documentsStatuses,
            isDocumentSendEnabled = isDocumentSendEnabled
        )
) {

    /**
     * Set after the first list-shown analytics event, so sendListShownEvent fires at most once per
     * ViewModel instance.
     */
    private var isDocumentsShowEventSent = false
    /**
     * Raised by onDocumentEditResult and onSmsConfirmErrorResult, which start their own reload, so
     * the next onStart skips its time-based reload. getSkipReloadDuringOnStart reads and clears it
     * in one step.
     */
    private var skipReloadDuringOnStart = false
    /**
     * Every element fetched since the last reset, across all pages. loadNextPage publishes this
     * whole list, not just the new page.
     */
    private val loadedDocuments = arrayListOf<ItemElement>()
    /**
     * When true, the next getDocumentList call empties loadedDocuments before adding its page. The
     * first page of a full reload therefore replaces the old pages, and later pages append.
     */
    private var clearLoadedDocuments = true
    /**
     * The most recent load coroutine, from either a full reload or a next-page fetch. loadNextPage
     * cancels whatever this points to before launching its own fetch.
     */
    private var loadJob: Job? = null
    /**
     * True while sendDocs is working out the commission. It is set back to false on both success
     * and failure.
     */
    internal val loadingCommission = MutableLiveData<Boolean>()
    /**
     * Id of the document last opened for editing or last deleted. onDocumentUpdated uses it to
     * drop or reset that one element.
     */
    private var lastEditedDocumentId: String = emptyString()
    /**
     * Elapsed-realtime mark of the last finished full load, starting at construction. onStart
     * reloads only when clockDocExchange reports a document save later than this.
     */
    private var lastSyncTime: Long = SystemClock.elapsedRealtime()
    /**
     * Date of the previously mapped element. It is carried across pages, so a day split between
     * two pages gets one header, and loadDocuments resets it at the start of each full reload.
     */
    private var prePagingDate: String? = emptyString()
    /**
     * One-off commands for the view, such as dialogs, navigation and progress changes.
     */
    val event = SingleLiveEvent<Event>()

    init {
        // The first full load, including account state, starts as soon as the ViewModel is built.
        loadData(needAccounts = true)
    }

    /**
     * Failure handler for next-page loads. It only hides the page loader and leaves the list
     * already shown as it is.
     */
    private val handleNextPageLoading =
        CoroutineExceptionHandler { _, _ ->
            sendAction(Action.ShowLoadingPage(false))
        }

    /**
     * Selects or deselects every visible operation at once. The flag is set on the copyElement
     * results, which are then published as the new list, and the send bar totals are recomputed
     * afterwards.
     */
    private fun changeDocumentsSelectedStatus(select: Boolean) {
        state.operations.map { it.copyElement() }.apply {
            forEach { it.isSelected = select }
            sendAction(Action.UpdateList(this))
        }
        updateSendButtonInfo()
    }

    /**
     * Narrows the list to the documents the user is still dealing with. An element stays visible
     * if it is selected, has a non-permanent error, or its id is in successful. Example: A is
     * selected, B has a transient sign error, C is a prepared document with a permanent error and
     * D is untouched. Only A and B stay, plus C or D if its id is in successful. Hidden elements
     * also drop out of ViewState.operations, which filters on isVisibleToUser.
     */
    internal fun filterSelectedOperations(successful: List<String> = emptyList()) {
        state.documents.filterIsInstance<OperationElement>().apply {
            forEach {
                it.isVisibleToUser = it.isSelected || (it.hasErrorMessage() && !it.isErrorMessagePermanent) || it.documentId in successful
            }

            sendAction(Action.UpdateList(filter { it.isVisibleToUser }))
        }
    }

    /**
     * Fetches one page through documentsHistoryInteractor and maps each document of each day into
     * an OperationElement. It then adds the page to loadedDocuments and returns only the new
     * elements.
     */
    private suspend fun getDocumentList(
        needAccounts: Boolean = false
    ): ArrayList<OperationElement> {
        // needAccounts is true for the initial load and for onStart reloads. In those cases the
        // account state is sent before mapping, and mapping reads state.hasOpenAccounts.
        if (needAccounts) {
            sendAction(Action.UpdateAccountsOpenState(accountCacheHelper.isPaymentPossible()))
        }
        val documentsList = arrayListOf<OperationElement>()
        documentsHistoryInteractor.getDocumentHistory()
            .forEach { dayItem ->
                dayItem.documents.forEach {
                    val element = operationMapper.mapOperation(
                        it,
                        dayItem,
                        state.hasOpenAccounts
                    )
                    // A server error text on a prepared document becomes a permanent error, which
                    // onBackPressed leaves in place. Error texts on documents with other statuses
                    // are not applied here.
                    it.errorMessage?.let { error ->
                        if (element.status == "prepared") {
                            element.setError(error)
                            element.isErrorMessagePermanent = true
                        }
                    }
                    // The first element of each new date becomes a header. The comparison is with
                    // the previous element, even when that element came from the page before.
                    if (prePagingDate != element.date) {
                        element.isHeader = true
                        prePagingDate = element.date
                    }

                    // Elements become selectable only while sending is enabled.
                    // UpdateAccountsOpenState turns sending off when no account is open.
                    if (state.isDocumentSendEnabled) {
                        element.isSelectable = true // Если нет открытых счетов, кнопка не отобразится
                    }
                    documentsList.add(element)
                }
            }
        // Only the first page after a reset clears the accumulated list. The flag is then lowered
        // so that later pages append.
        if (clearLoadedDocuments) {
            loadedDocuments.clear()
            clearLoadedDocuments = false
        }
        loadedDocuments.addAll(documentsList)
        return documentsList
    }

    /**
     * Returns the skip flag and clears it, so one edit or SMS result suppresses exactly one
     * onStart reload.
     */
    private fun getSkipReloadDuringOnStart() =
        skipReloadDuringOnStart.also {
            skipReloadDuringOnStart = false
        }

    /**
     * Failure handler for deleteDocumentsById. It hides progress and reports that the delete
     * failed.
     */
    private fun handleDeleteDocumentResultError() =
        CoroutineExceptionHandler { _, _ ->
            event.value = Event.UpdateProgressVisibility(false)
            event.value = Event.ShowDeleteFailedError
        }

    /**
     * Failure handler for getPreparedDocument. It hides progress and reports a generic
     * prepared-document error.
     */
    private fun handlePreparedDocumentError() =
        CoroutineExceptionHandler { _, _ ->
            event.value = Event.UpdateProgressVisibility(false)
            event.value = Event.PreparedDocumentOtherError
        }

    /**
     * True when the list shows a subset and the statuses include "prepared". A subset means the
     * number of visible operations without a transient error differs from the number of all
     * operations. Example: of 5 operations, 2 are hidden after a send and 1 visible one has a sign
     * error, giving 2 != 5, so the list counts as filtered. With nothing hidden and no errors, 5
     * == 5 and the result is false. A true result blocks paging, hides the create-payment button
     * and makes back navigation restore the list.
     */
    private fun isItemListFiltered() =
        (state.documents.filterIsInstance<OperationElement>().filter {
            it.isVisibleToUser && !(it.hasErrorMessage() && !it.isErrorMessagePermanent)
        }.size != state.documents.filterIsInstance<OperationElement>().size)
            && documentsStatuses.contains("prepared")

    /**
     * Entry point for a full reload. The selected ids are captured first because loadDocuments
     * replaces the list the selection lives in.
     */
    fun loadData(
        isSilent: Boolean = false,
        needAccounts: Boolean = false
    ) {
        val selected = state.operations.filter { it.isSelected }.map { document -> document.documentId }
        loadDocuments(isSilent, needAccounts) { documents ->
            sendAction(Action.UpdateList(documents))
            // On a silent reload, the previously selected ids are passed as successful, so those
            // documents stay visible after filtering. A non-silent reload shows the whole new
            // list.
            if (isSilent && selected.isNotEmpty()) {
                filterSelectedOperations(selected)
            }
        }
    }

    /**
     * Resets pagination and refetches pages in a coroutine, then hands the combined elements to
     * onLoaded. Load failures go to onLoadDocumentsError.
     */
    private fun loadDocuments(
        isSilent: Boolean = false,
        needAccounts: Boolean = false,
        onLoaded: (List<OperationElement>) -> Unit
    ) {
        // Target page for the refetch, read before the reset wipes the pagination. If the old
        // position was the last page it is loadingPage + 1, otherwise loadingPage. Example:
        // loadingPage 3 gives 3 when it was not the last page and 4 when it was.
        val backendPage =
            if (documentsHistoryInteractor.getPaginationModel().isLastPage)
                documentsHistoryInteractor.getPaginationModel().loadingPage + 1
            else documentsHistoryInteractor.getPaginationModel().loadingPage
        documentsHistoryInteractor.setDefaultPagination()
        clearLoadedDocuments = true
        prePagingDate = ""
        // A silent reload keeps the current list on screen and only clears the error screen. A
        // visible reload empties the list and shows the loader.
        sendAction(
            if (!isSilent) {
                Action.ShowLoaderAndClearErrorScreen
            } else Action.ClearErrorScreen
        )

        compositeJob.add(
            viewModelScope.launch(
                handlerException(
                    provideError = { error -> onLoadDocumentsError(error) }
                )
            ) {
                val list = arrayListOf<OperationElement>()
                // Reload every page that had been loaded before the reset
                while (documentsHistoryInteractor.hasNextPage()) {
                    getDocumentList(needAccounts).also { list.addAll(it) }
                    // Stops once the pagination has caught up with backendPage. The loop also
                    // stops when hasNextPage turns false first. With no pages at all, onLoaded
                    // receives an empty list.
                    if (documentsHistoryInteractor.getPaginationModel().loadingPage >= backendPage) break
                }
                onLoaded(list)
                // The sync time is updated only after a successful load. onStart compares it with
                // the last document save.
                lastSyncTime = SystemClock.elapsedRealtime()

            }.also { loadJob = it }
        )
    }

    /**
     * Appends the next page, unless there is no next page or the list is filtered. A filtered view
     * keeps showing only the narrowed set.
     */
    private fun loadNextPage() {
        if (!documentsHistoryInteractor.hasNextPage() || isItemListFiltered()) {
            return
        }
        sendAction(Action.ShowLoadingPage(true))
        // An error item in the list stops the fetch at this point.
        if (state.documents.any { it is ItemError }) {
            return
        }
        // Any load still running, including a full reload, is cancelled before this page is
        // fetched.
        loadJob?.cancel()
        compositeJob.add(
            viewModelScope.launch(handleNextPageLoading) {
                getDocumentList()
                // Publishes everything accumulated since the last reset, not only the new page.
                sendAction(Action.UpdateList(loadedDocuments))
                sendAction(Action.ShowLoadingPage(false))
            }.also { loadJob = it }
        )
    }

    /**
     * Undoes the error marking and selection that a send or sign attempt left on the visible
     * operations. Elements with a permanent error keep their error, styling and selection.
     */
    private fun onBackPressed() {
        state.operations.map { it.isVisibleToUser = true }
        state.operations.filterNot { it.isErrorMessagePermanent }.forEach {
            it.errorMsg = null
            it.errorMsgVisibility = View.GONE
            it.isSelected = false
            // Restores the number label and the spending styles that setError replaced.
            it.numberOrStatus = "№ ${it.number}"
            it.statusColor = R.color.color_gray6
            it.styleMain = R.style.operation_spending_main
            it.styleSecondary = R.style.operation_spending_main
        }
        // Publishes the full documents list, including headers and non-operation items.
        sendAction(Action.UpdateList(state.documents))
    }

    /**
     * Refreshes the list after a document was edited or deleted. The edited document is left out
     * of the kept set unless isProcessing is true. If nothing visible remains, a plain loadData
     * runs instead.
     */
    private fun onDocumentUpdated(isProcessing: Boolean) {
        val filteredDocs = state.documents.filterIsInstance<OperationElement>().filter {
            it.isVisibleToUser && (isProcessing || it.documentId != lastEditedDocumentId)
        }

        if (filteredDocs.isEmpty()) {
            loadData()
            return
        }

        // The edited document is found only when isProcessing is true, because otherwise it was
        // filtered out above. Its error, even a permanent one, is cleared so it shows as a normal
        // document again.
        filteredDocs.find { it.documentId == lastEditedDocumentId }?.apply {
            errorMsg = null
            isErrorMessagePermanent = false
            errorMsgVisibility = View.GONE
            numberOrStatus = "№ $number"
            statusColor = R.color.color_gray6
            styleMain = R.style.operation_spending_main
            styleSecondary = R.style.operation_spending_main
        }

        // Errors still on the kept elements are collected and passed on with them, so the reload
        // can narrow the list to the same documents.
        reloadAndShowVisibleDocuments(
            filteredDocs.filter { it.hasErrorMessage() }.map {
                PaymentControlError(
                    documentId = it.documentId,
                    errorMsg = it.errorMsg!!
                )
            },
            filteredDocs
        )
    }

    /**
     * Maps a load failure to a screen error type and clears the list. Only an SSO error passes its
     * message text through; the other error types pass an empty text.
     */
    internal fun onLoadDocumentsError(error: BaseStateViewModel.Error) {
        val (errorType, errorMessageText) = when (error) {
            BaseStateViewModel.Error.NetworkError -> ScreenError.NETWORK to emptyString()
            is BaseStateViewModel.Error.BusinessError -> ScreenError.GENERAL to emptyString()
            is BaseStateViewModel.Error.SsoError -> ScreenError.GENERAL to error.message.orEmpty()
            is BaseStateViewModel.Error.UnknownError -> ScreenError.GENERAL to emptyString()
        }.exhaustive
        sendAction(Action.ShowScreenError(errorType, errorMessageText))
        sendAction(Action.UpdateList(listOf()))
    }

    /**
     * Writes the given errors onto the current elements, then reloads. If the list was filtered,
     * the reloaded list is narrowed back to the same document ids.
     */
    private fun reloadAndShowVisibleDocuments(
        signErrorResultList: List<PaymentControlError>,
        filteredDocs: List<OperationElement>
    ) {
        // Read before the reload, because the reload replaces documents and the check would then
        // look at the new list instead of the filtered one.
        val isForbiddenErrorFromSms = isItemListFiltered()
        if (signErrorResultList.isNotEmpty()) {
            // Marks each matching element of filteredDocs with its error text.
            updateErrorMessages(signErrorResultList, filteredDocs)
        }
        loadDocuments(
            onLoaded = { documents ->
                sendAction(Action.UpdateList(documents))
                if (isForbiddenErrorFromSms) {
                    filterSelectedOperations(filteredDocs.map { it.documentId })
                }
            }
        )
    }

    /**
     * Sends the list-shown analytics event once. The event name is chosen by comparing
     * documentsTitle with the in-progress and rejected title strings, with a third name for any
     * other title.
     */
    private fun sendListShownEvent() {
        if (!isDocumentsShowEventSent) {
            AnalyticsEvent(
                when (documentsTitle) {
                    resourceProvider.getString(R.string.framework_title_inprogress) -> {
                        "\u0421\u0447\u0435\u0442_\u0412 \u043f\u0440\u043e\u0446\u0435\u0441\u0441\u0435_\u0412 \u043f\u0440\u043e\u0446\u0435\u0441\u0441\u0435_-_\u043f\u043e\u043a\u0430\u0437"
                    }

                    resourceProvider.getString(R.string.framework_title_rejected) -> {
                        "\u0421\u0447\u0435\u0442_\u041e\u0442\u043a\u043b\u043e\u043d\u0435\u043d\u043d\u044b\u0435_\u041e\u0442\u043a\u043b\u043e\u043d\u0435\u043d\u043d\u044b\u0435_-_\u043f\u043e\u043a\u0430\u0437"
                    }

                    else -> {
                        "\u0421\u0447\u0435\u0442_\u0427\u0435\u0440\u043d\u043e\u0432\u0438\u043a\u0438_\u0427\u0435\u0440\u043d\u043e\u0432\u0438\u043a\u0438_-_\u043f\u043e\u043a\u0430\u0437 "
                    }
                }
            ).apply {
                analyticsSender.sendEvent(this)
                isDocumentsShowEventSent = true
            }
        }
    }

    /**
     * Marks an element as failed: it shows the message and switches the label and styles to the
     * error look. Unless clearSelection is false, it also deselects the element, so sendDocs,
     * which takes only selected documents, leaves it out.
     */
    private fun OperationElement.setError(errorMessage: String?, clearSelection: Boolean = true) {
        this.apply {
            errorMsg = errorMessage
            errorMsgVisibility = View.VISIBLE
            if (clearSelection) {
                isSelected = false
            }
            numberOrStatus = resourceProvider.getString(ru.calrerel.dbosme.documents.R.string.documents_error)
            statusColor = R.color.color_red
            styleMain = R.style.operation_denial_main
            styleSecondary = R.style.operation_denial_main
        }
    }

    /**
     * Writes each error onto the element with the same documentId. It returns the index in
     * filteredDocs of the first element that got an error, or -1 when none matched or filteredDocs
     * is null. Example: errors for B and D over [A, B, C, D] mark B and D and return 1. If
     * errorList holds two errors for one id, the first one wins.
     */
    internal fun updateErrorMessages(
        errorList: List<PaymentControlError>,
        filteredDocs: List<OperationElement>?
    ): Int {
        var scrollPos = -1
        if (filteredDocs != null) {
            filteredDocs.filter {
                errorList.find { error -> error.documentId == it.documentId } != null
            }.forEach { element ->
                if (scrollPos == -1) {
                    scrollPos = filteredDocs.indexOf(element)
                }
                element.setError(errorList.find { errorElement ->
                    errorElement.documentId == element.documentId
                }?.errorMsg)
            }
        }
        return scrollPos
    }

    /**
     * Recomputes the send bar from the selected visible operations, and does nothing while sending
     * is disabled. Example: two selected documents with sumOrigin 100.50 and 20 give count 2 and
     * sum 120.50. The send button is shown and the create-payment button is hidden.
     */
    private fun updateSendButtonInfo() {
        if (!state.isDocumentSendEnabled) return
        var sum = BigDecimal(0)

        state.operations.filter { it.isSelected }.forEach {
            sum = sum.add(it.sumOrigin)
        }

        val count = state.operations.count { it.isSelected }
        // The create-payment button appears only when nothing is selected and the full list is
        // shown.
        val isCreatePaymentButtonVisible = count == 0 && !isItemListFiltered()

        sendAction(
            Action.UpdateSendButtonInfo(
                count,
                sum,
                count > 0,
                isCreatePaymentButtonVisible
            )
        )
    }

    fun canUserSignAction() = organizationStorage.userCanSignEverything()

    fun commitTimeSend() {
        launchWithIgnoreException { clockDocExchange.setLastTimeDocSend() }
    }

    /**
     * Deletes the documents and reports success. It then treats the first id as the edited
     * document, so onDocumentUpdated(false) drops it from the kept list before reloading. An empty
     * id list keeps the previous lastEditedDocumentId.
     */
    fun deleteDocumentsById(documentIds: List<String>) {
        event.value = Event.UpdateProgressVisibility(true)
        compositeJob.add(
            viewModelScope.launch(handleDeleteDocumentResultError()) {
                preparedDocumentInteractor.deleteDocuments(documentIds)
                event.value = Event.UpdateProgressVisibility(false)
                event.postValue(Event.ShowDeleteSuccess)
                lastEditedDocumentId = documentIds.firstOrNull() ?: lastEditedDocumentId
                onDocumentUpdated(false)
            }
        )
    }

    /**
     * Deletes only when at least one visible operation is selected. With no selection nothing
     * happens here; OnDeleteClicked shows the empty-selection error instead.
     */
    fun deletePreparedDocuments() {
        state.operations.filter { it.isSelected }.map { it.documentId }.takeIf { it.isNotEmpty() }
            ?.let { deleteDocumentsById(it) }
    }

    /**
     * Remembers the id before the request, so a later onDocumentEditResult knows which element was
     * edited. It then fetches the document data and navigates to it.
     */
    fun getPreparedDocument(documentId: String) {
        lastEditedDocumentId = documentId
        event.value = Event.UpdateProgressVisibility(true)
        compositeJob.add(
            viewModelScope.launch(handlePreparedDocumentError()) {
                val preparedDocumentData =
                    preparedDocumentInteractor.getPreparedDocumentData(documentId)
                event.value = Event.UpdateProgressVisibility(false)
                event.value = Event.NavigateToPreparedDocument(preparedDocumentData)
            }
        )
    }

    /**
     * Returns true when the press was used to leave the filtered view. Returns false to let the
     * caller handle the press.
     */
    fun handleBack(): Boolean =
        if (isItemListFiltered()) {
            onBackPressed()
            true
        } else false

    /**
     * Sets the skip flag before reloading, so the next onStart does not reload a second time.
     */
    fun onDocumentEditResult(isProcessing: Boolean) {
        skipReloadDuringOnStart = true
        onDocumentUpdated(isProcessing)
    }

    /**
     * Dispatches view interactions. Each branch either changes state through sendAction or emits
     * an Event.
     */
    fun onInteract(interaction: Interaction) = when (interaction) {
        Interaction.OnLoadNextPage -> {
            loadNextPage()
        }

        // The delete dialog carries the count of selected visible operations. With none selected,
        // the empty-selection error is shown.
        Interaction.OnDeleteClicked -> {
            event.value =
                if (state.selectedCount > 0) Event.ShowDeleteDialog(state.selectedCount) else Event.ShowDeleteEmptyError
        }

        Interaction.OnSendClicked -> {
            analyticsSender.sendEvent(
                AnalyticsEvent(
                    "\u0421\u0447\u0435\u0442_\u0427\u0435\u0440\u043d\u043e\u0432\u0438\u043a\u0438_\u0427\u0435\u0440\u043d\u043e\u0432\u0438\u043a\u0438_\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c_\u043a\u043b\u0438\u043a",
                    mapOf("\u041a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e" to state
                        .selectedCount)
                )
            )
            val selected = state.operations.filter { it.isSelected }
            val hasError = selected.any { it.hasErrorMessage() }
            val hasSuccess = selected.any { !it.hasErrorMessage() }

            // The error dialog appears only when the selection mixes documents with and without
            // errors. Example: one failed and two clean documents give the dialog. All clean or
            // all failed go straight to commission handling.
            val isSendError = hasError && hasSuccess

            event.value = if (isSendError) Event.ShowSendErrorDialog else Event.HandleCommission
        }

        is Interaction.OnSelectAllClicked -> {
            analyticsSender.sendEvent(AnalyticsEvent("\u0421\u0447\u0435\u0442_\u0427\u0435\u0440\u043d\u043e\u0432\u0438\u043a\u0438_\u0427\u0435\u0440\u043d\u043e\u0432\u0438\u043a\u0438_\u0412\u044b\u0431\u0440\u0430\u0442\u044c_\u043a\u043b\u0438\u043a"))
            changeDocumentsSelectedStatus(interaction.isSelect)
        }

        is Interaction.OnSelectClicked -> {
            // Toggles one document on the copyElement results, publishes them and recomputes the
            // totals. An id that matches nothing just republishes the list.
            state.operations.map { it.copyElement() }.apply {
                find { it.documentId == interaction.documentId }?.let {
                    it.isSelected = !it.isSelected
                }
                sendAction(Action.UpdateList(this))
            }
            updateSendButtonInfo()
        }

        is Interaction.OnRefresh -> {
            sendAction(Action.ShowRefreshing)
            // isReload makes the reload silent, so the current list stays on screen while it
            // refreshes.
            loadDocuments(isSilent = interaction.isReload) {
                sendAction(Action.UpdateList(it))
            }
        }

        is Interaction.OnItemClicked -> {
            // Only ITEM elements react to a click; headers and other item types are ignored.
            when (interaction.operationElement.type) {
                ItemType.ITEM -> {
                    analyticsSender.sendEvent(
                        AnalyticsEvent(
                            when (documentsTitle) {
                                resourceProvider.getString(R.string.framework_title_inprogress) -> {
                                    "\u0421\u0447\u0435\u0442_\u0412 \u043f\u0440\u043e\u0446\u0435\u0441\u0441\u0435_\u0412 \u043f\u0440\u043e\u0446\u0435\u0441\u0441\u0435_\u041e\u043f\u0435\u0440\u0430\u0446\u0438\u044f_\u043a\u043b\u0438\u043a"
                                }

                                resourceProvider.getString(R.string.framework_title_rejected) -> {
                                    "\u0421\u0447\u0435\u0442_\u041e\u0442\u043a\u043b\u043e\u043d\u0435\u043d\u043d\u044b\u0435_\u041e\u0442\u043a\u043b\u043e\u043d\u0435\u043d\u043d\u044b\u0435_-_\u043f\u043e\u043a\u0430\u0437"
                                }

                                else -> {
                                    "\u0421\u0447\u0435\u0442_\u0427\u0435\u0440\u043d\u043e\u0432\u0438\u043a\u0438_\u0427\u0435\u0440\u043d\u043e\u0432\u0438\u043a\u0438_\u041e\u043f\u0435\u0440\u0430\u0446\u0438\u044f_\u043a\u043b\u0438\u043a"
                                }
                            }
                        )
                    )
                    event.postValue(Event.ShowDocumentSheet(interaction.operationElement))
                }

                else -> {}
            }
        }

        is Interaction.OnCancelPaymentClicked -> {
            event.value =
                Event.NavigateToCancelPaymentSms(interaction.operationElement.toPaymentCancelPreSignData())
        }

        Interaction.OnCreatePaymentClicked -> {
            event.value = Event.NavigateToCreatePayment
        }

        Interaction.OnOpenAccountClicked -> {
            analyticsSender.sendEvent(AnalyticsEvent("\u0421\u0447\u0435\u0442_\u0427\u0435\u0440\u043d\u043e\u0432\u0438\u043a\u0438_\u0427\u0435\u0440\u043d\u043e\u0432\u0438\u043a\u0438_\u043a\u043d\u043e\u043f\u043a\u0430 \u043e\u0442\u043a\u0440\u044b\u0442\u044c \u0420\u0421_\u043a\u043b\u0438\u043a"))
            event.postValue(Event.NavigateToWeb)
        }
    }.exhaustive

    /**
     * Handles the errors returned from SMS signing. Existing errors on visible operations are
     * merged with the new ones, and a new error replaces the old one for the same id. Example:
     * visible A with error x, plus results A→y and B→z, give A→y and B→z. With no visible
     * operations, or no errors at all, a plain full reload runs instead.
     */
    fun onSmsConfirmErrorResult(signErrorResultList: List<PaymentControlError>) {
        skipReloadDuringOnStart = true
        val filteredDocs = state.operations.filter { it.isVisibleToUser }
        if (filteredDocs.isEmpty()) {
            loadData()
            return
        }
        val docsWithErrors = filteredDocs.filter { it.hasErrorMessage() }
            .associate { it.documentId to it.errorMsg!! }.toMutableMap()

        signErrorResultList.forEach {
            docsWithErrors[it.documentId] = it.errorMsg
        }

        if (docsWithErrors.isEmpty()) {
            loadData()
            return
        }
        reloadAndShowVisibleDocuments(
            signErrorResultList = docsWithErrors.map {
                PaymentControlError(
                    it.key,
                    it.value
                )
            },
            filteredDocs
        )
    }

    fun onStart() {
        launchWithIgnoreException {
            when {
                // The flag check comes first and clears the flag, even when the time check would
                // not have reloaded.
                getSkipReloadDuringOnStart() -> return@launchWithIgnoreException
                clockDocExchange.getLastTimeDocSave() > lastSyncTime -> loadData(
                    isSilent = true,
                    needAccounts = true
                )
            }
        }
    }

    /**
     * Asks onboardingHelper for the drafts onboarding and forwards whatever it supplies as an
     * event.
     */
    fun onViewCreated() {
        viewModelScope.launch {
            onboardingHelper.showOnboardingByPageId(
                isSubscription = false,
                pageId = OnboardPage.DRAFTS,
                onShow = { data: OnboardData, list: List<OnboardInfo> ->
                    event.value = Event.ShowOnboarding(data, list)
                }
            )
        }
    }

    /**
     * Asks repeatPaymentInteractor for the data to repeat the document from the given account,
     * then navigates to it. On failure it hides progress and shows the repeat error.
     */
    fun repeatPayment(account: String?, documentId: String) {
        event.value = Event.UpdateProgressVisibility(true)
        compositeJob.add(
            viewModelScope.launch(
                CoroutineExceptionHandler { _, _ ->
                    event.value = Event.UpdateProgressVisibility(false)
                    event.value = Event.ShowRepeatRequestError
                }
            ) {
                val data = repeatPaymentInteractor.repeatPayment(account, documentId)
                event.value = Event.UpdateProgressVisibility(false)
                event.value = Event.NavigateToRepeatedDocument(data)
            }
        )
    }

    /**
     * Builds the signing payload for the selected documents together with the commission text.
     * Each call returns a new LiveData that receives the success or error result. Any exception in
     * the coroutine becomes CommissionResultError with the throwable's message, or an empty text
     * if there is none.
     */
    fun sendDocs(isIgnoreErrors: Boolean = false): LiveData<CommissionResult> {
        loadingCommission.postValue(true)
        val commissionResultLiveData = MutableLiveData<CommissionResult>()
        compositeJob.add(
            viewModelScope.launch(
                CoroutineExceptionHandler { _, throwable ->
                    loadingCommission.postValue(false)
                    commissionResultLiveData.postValue(
                        CommissionResult.CommissionResultError(throwable.message.orEmpty())
                    )
                }
            ) {
                // With isIgnoreErrors, selected documents that carry an error are left out, so
                // only clean ones are signed.
                val documentListForSend =
                    state.operations.filter { it.isSelected && !(isIgnoreErrors && it.hasErrorMessage()) }
                val documentIdsForSend = documentListForSend.map { it.documentId }

                val commissionMsg: String
                val commissionTitle: String?
                var commissionSum: String

                // When the feature toggle is on, the group commission call is used with fixed
                // texts. Otherwise the per-document commission decides between a no-commission
                // message and one quoting the formatted sum.
                if (!toggleManager.isFeatureEnabled("android_async_payrudoc")) {
                    val commission = comissionInteractor.getCommission(documentIdsForSend)

                    commissionSum = CurrencyUtils.combineWithCurrency(
                        commission.documentsComission.currency,
                        commission.documentsComission.sum
                    )
                    // compareTo ignores scale, so a zero sum of any scale counts as no commission.
                    if (commission.documentsComission.sum?.compareTo(BigDecimal(0)) == 0) {
                        // A zero commission gets no title, only the no-commission message.
                        commissionTitle = null
                        commissionMsg =
                            resourceProvider.getString(ru.calrerel.dbosme.documents.R.string.comission_message_not_comission)
                    } else {
                        commissionTitle =
                            resourceProvider.getString(R.string.framework_commission, commissionSum)
                        commissionMsg =
                            resourceProvider.getString(ru.calrerel.dbosme.documents.R.string.comission_message, commissionSum)
                    }
                } else {
                    val commission = comissionInteractor.getGroupCommission(documentIdsForSend)
                    commissionTitle = resourceProvider.getString(ru.calrerel.dbosme.documents.R.string.comission_async_title)
                    commissionMsg = resourceProvider.getString(ru.calrerel.dbosme.documents.R.string.comission_async_message)
                    commissionSum = CurrencyUtils.combineWithCurrency(
                        commission.groupCheckResult.currency,
                        commission.groupCheckResult.amount
                    )
                }
                // Each selected document becomes a sign entry with its hash and with its amount
                // parsed from the formatted sum via DigitsUtil.deleteFormat and toBigDecimal. A
                // missing hash or an unparsable amount throws, which fails the whole call.
                val multipleSignData = SignData.MultipleSignData(
                    list = documentListForSend.map {
                        SignWrapper(
                            hash = it.hash!!,
                            operationInfo = OperationInfo.MultipleOperationInfo(
                                documentId = it.documentId,
                                payeeName = it.title,
                                amount = DigitsUtil.deleteFormat(it.sum).toBigDecimal()
                            )
                        )
                    },
                    comission = commissionSum
                )

                commissionResultLiveData.postValue(
                    CommissionResult.CommissionResultSuccess(
                        commissionTitle,
                        commissionMsg,
                        multipleSignData
                    )
                )
                loadingCommission.postValue(false)
            }
        )

        return commissionResultLiveData
    }

    /**
     * Reducer that builds the next ViewState for each Action.
     */
    override fun onUpdateState(action: Action): ViewState =
        when (action) {
            is Action.ShowScreenError -> {
                // A screen error also stops both the page loader and the refresh indicator.
                state.copy(
                    screenError = action.screenError,
                    textError = action.textError,
                    isLoadingPage = false,
                    isRefreshing = false
                )
            }

            // For a visible reload, empties the list and shows the refresh loader.
            Action.ShowLoaderAndClearErrorScreen -> {
                state.copy(
                    documents = listOf(),
                    isRefreshing = true,
                    screenError = ScreenError.NONE,
                    textError = emptyString(),
                )
            }

            Action.ClearErrorScreen -> {
                state.copy(
                    screenError = ScreenError.NONE,
                    textError = emptyString(),
                )
            }

            is Action.UpdateList -> {
                // Every list update also tries the once-only list-shown analytics event and ends
                // refreshing.
                sendListShownEvent()
                state.copy(documents = action.list, isRefreshing = false)
            }

            Action.ShowRefreshing -> {
                state.copy(isRefreshing = true)
            }

            is Action.ShowLoadingPage -> {
                state.copy(isLoadingPage = action.isLoading)
            }

            is Action.UpdateSendButtonInfo -> {
                // Every recompute of the send bar hides the send error indicator.
                state.copy(
                    sendButtonTitleCount = action.count,
                    sendButtonTitleSum = action.sum,
                    isSendButtonVisible = action.isSendVisible,
                    isCreatePaymentButtonVisible = action.isCreatePaymentVisible,
                    isSendButtonErrorVisible = false
                )
            }

            is Action.UpdateAccountsOpenState -> {
                // Having no open account forces sending off. An open account keeps the current
                // value, so sending that was turned off stays off. Example: false followed by true
                // leaves isDocumentSendEnabled false.
                state.copy(
                    hasOpenAccounts = action.hasOpenAccounts,
                    isDocumentSendEnabled = if (!action.hasOpenAccounts) false else state.isDocumentSendEnabled
                )
            }
        }.exhaustive

    /**
     * State changes that onUpdateState turns into a new ViewState.
     */
    sealed interface Action : BaseAction {
        data object ClearErrorScreen : Action
        data object ShowLoaderAndClearErrorScreen : Action
        class ShowScreenError(val screenError: ScreenError, val textError: String) :
            Action

        class UpdateList(val list: List<ItemElement>) : Action

        data object ShowRefreshing : Action
        class ShowLoadingPage(val isLoading: Boolean) : Action
        class UpdateSendButtonInfo(
            val count: Int,
            val sum: BigDecimal,
            val isSendVisible: Boolean,
            val isCreatePaymentVisible: Boolean
        ) : Action

        class UpdateAccountsOpenState(val hasOpenAccounts: Boolean) : Action
    }

    /**
     * One-off commands for the view, delivered through event. The interface is not sealed, so it
     * can be implemented outside this class.
     */
    interface Event {
        class ShowOnboarding(val data: OnboardData, val list: List<OnboardInfo>) : Event

        class UpdateProgressVisibility(val isVisible: Boolean) : Event

        data object HandleCommission : Event
        data object ShowDeleteSuccess : Event
        class ShowDeleteDialog(val count: Int) : Event

        data object ShowDeleteEmptyError : Event
        data object ShowDeleteSignError : Event
        data object ShowDeleteFailedError : Event
        data object ShowUnspecifiedDeleteError : Event
        data object ShowForbiddenByStateError : Event
        data object ShowIsBillError : Event
        data object ShowIsPenaltyError : Event
        data object ShowIsNotPayOrderError : Event
        data object ShowSendErrorDialog : Event
        data object ShowSignInProcessError : Event
        data object ShowNetworkDialog : Event
        data object NavigateToCreatePayment : Event
        data object CantEditPreparedDocumentError : Event
        data object DocumentNotFound : Event
        data object ShowRepeatRequestError : Event
        data object NavigateToWeb : Event
        class ShowDocumentSheet(val operationElement: OperationElement) : Event

        class NavigateToCancelPaymentSms(val preSignData: PaymentCancelPreSignData) : Event

        class NavigateToRepeatedDocument(val repeatedData: RepeatedData) : Event

        class NavigateToPreparedDocument(val preparedData: PreparedDocumentData) :
            Event

        data object PreparedDocumentOtherError : Event
    }

    /**
     * User actions handled by onInteract. Because the interface is sealed, the when in onInteract
     * can cover every case.
     */
    sealed interface Interaction {
        data object OnLoadNextPage : Interaction
        class OnItemClicked(val operationElement: OperationElement) : Interaction

        class OnSelectClicked(val documentId: String) : Interaction

        class OnSelectAllClicked(val isSelect: Boolean) : Interaction

        class OnRefresh(val isReload: Boolean) : Interaction

        data object OnSendClicked : Interaction
        data object OnDeleteClicked : Interaction
        class OnCancelPaymentClicked(val operationElement: OperationElement) : Interaction

        data object OnCreatePaymentClicked : Interaction
        data object OnOpenAccountClicked : Interaction
    }

    /**
     * Immutable screen state. The derived getters below are recomputed from documents on each
     * access.
     */
    data class ViewState(
        //list
        val documents: List<ItemElement>,
        val documentsTitle: String,
        val documentsStatuses: List<String?>?,
        val hasOpenAccounts: Boolean = true,
        val isDocumentSendEnabled: Boolean,
        val isLoadingPage: Boolean = false,
        //bottom bar
        val isRefreshing: Boolean = false,
        val isSendButtonVisible: Boolean = false,
        val isSendButtonErrorVisible: Boolean = false,
        val isCreatePaymentButtonVisible: Boolean = false,
        //screen error
        val screenError: ScreenError = ScreenError.NONE,
        //sending block
        val sendButtonTitleCount: Int = 0,
        val sendButtonTitleSum: BigDecimal = BigDecimal.ZERO,
        //error
        val textError: String = emptyString()
    ) : BaseViewState {
        /**
         * Computed once, when the state object is built, unlike the getters below. It needs
         * something selected, no loader, no screen error, sending or its error shown, and at least
         * one of the two buttons visible.
         */
        val isBottomLayoutVisible = !isRefreshing &&
                    !isLoadingPage &&
                    hasSelected &&
                    screenError == ScreenError.NONE &&
                    (isDocumentSendEnabled || isSendButtonErrorVisible) &&
                    (isSendButtonVisible || isCreatePaymentButtonVisible)

        /**
         * Visible operation elements only; headers, error items and hidden elements are excluded.
         * Every selection figure below is based on this list.
         */
        val operations get() = documents.filterIsInstance<OperationElement>().filter { it.isVisibleToUser }
        val selectedCount get() = operations.filter { it.isSelected }.count()
        val areAllSelected get() = operations.all { it.isSelected }
        val hasSelected get() = operations.any { it.isSelected }
        /**
         * Sending needs at least one selected document without an error.
         */
        val isSendEnabled
            get() =
                isDocumentSendEnabled
                        && hasSelected
                        && (operations.filter { it.isSelected }.any { !it.hasErrorMessage() })
    }

    /**
     * Possible outcomes of a commission request. sendDocs itself posts only
     * CommissionResultSuccess and CommissionResultError.
     */
    sealed class CommissionResult {
        data class PaymentControlError(
            val message: String,
            val scrollPosition: Int
        ) : CommissionResult()

        data class CommissionResultSuccess(
            val messageTitle: String?,
            val message: String,
            val signData: SignData.MultipleSignData
        ) : CommissionResult()

        data class CommissionResultError(
            val message: String
        ) : CommissionResult()
    }
}
