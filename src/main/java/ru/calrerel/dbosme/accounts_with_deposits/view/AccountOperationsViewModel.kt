/*
 * Drives the account operations screen: loading an account's statement, optionally merged with
 * news, paging through it, searching inside it and handling actions on single operations. Public
 * handlers turn UI input into either a view action, which onUpdateState reduces into a new
 * AccountOperationsState, or a one-shot AccountOperationsEvent posted to event for navigation,
 * dialogs and keyboard control. Loads run as coroutines in viewModelScope and are tracked in
 * compositeJob, and most entry points cancel earlier jobs before starting new ones. Pagination
 * progress lives in the interactor, while header grouping relies on prePagingDate persisting
 * between pages until updateStatement resets it.
 */
package ru.calrerel.dbosme.accounts_with_deposits.view

import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.accounts.api.domain.IAccountStatementInteractor
import ru.calrerel.dbosme.accounts.data.ClientAccount
import ru.calrerel.dbosme.accounts.data.HeaderValues
import ru.calrerel.dbosme.accounts.data.OperationElement
import ru.calrerel.dbosme.accounts.data.OperationMapper
import ru.calrerel.dbosme.accounts.data.toPaymentCancelPreSignData
import ru.calrerel.dbosme.accounts.viewmodel.OperationSheetState
import ru.calrerel.dbosme.accounts.viewmodel.SearchMode
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.documents.api.data.documenthistory.OperationListResponse
import ru.calrerel.dbosme.documents.api.data.repeat.RepeatedData
import ru.calrerel.dbosme.documents.api.domain.IRepeatPaymentInteractor
import ru.calrerel.dbosme.documentsheet.analytics.AnalyticsConstants
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.list_header.CommonMapValues
import ru.calrerel.dbosme.framework.list_header.StickyHeaderModel
import ru.calrerel.dbosme.framework.pagination.ItemElement
import ru.calrerel.dbosme.framework.pagination.ItemError
import ru.calrerel.dbosme.framework.pagination.ItemProgress
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.news.api.data.NewsResponse
import ru.calrerel.dbosme.smsconfirm.api.domain.payment_cancel.model.PaymentCancelPreSignData
import ru.calrerel.dbosme.template.api.data.ITemplateEditRequestMapper
import ru.calrerel.dbosme.template.api.model.TemplateTransportModel

/**
 * The default initial state shows the loading skeleton with no accounts, search off and no
 * loaders. It hands the same interactor to the state so that filterText can read it. The screen
 * stays in that skeleton until setAccountAndUpdateStatement supplies an account.
 */
class AccountOperationsViewModel(
    private val accountStatementInteractor: IAccountStatementInteractor,
    private val statementMapper: OperationMapper,
    private val templateMapper: ITemplateEditRequestMapper,
    private val repeatPaymentInteractor: IRepeatPaymentInteractor,
    private val organizationStorage: OrganizationStorage,
    private val analyticsSender: IAnalyticsSender,
    initialState: AccountOperationsViewModel.AccountOperationsState = AccountOperationsViewModel.AccountOperationsState(
        accountsList = null,
        selectedAccount = null,
        operationSheetState = OperationSheetState.OperationSheetLoadingSkeleton,
        searchMode = SearchMode.SearchDisabled,
        isSwipeRefreshActive = false,
        isTransparentLoaderVisible = false,
        accountStatementInteractor = accountStatementInteractor,
    )
) : BaseStateViewModel<AccountOperationsViewModel.AccountOperationsState, AccountOperationsViewModel.AccountOperationsViewAction>(initialState) {

    /**
     * Immutable screen state that onUpdateState replaces through copy. The interactor travels with
     * every copy but is private and only backs filterText.
     */
    data class AccountOperationsState(
        val accountsList: List<ClientAccount>?,
        val selectedAccount: ClientAccount?,
        val operationSheetState: OperationSheetState,
        val searchMode: SearchMode,
        val isSwipeRefreshActive: Boolean,
        val isTransparentLoaderVisible: Boolean,
        private val accountStatementInteractor: IAccountStatementInteractor
    ) : BaseViewState {
        /**
         * Read live from the interactor on each access rather than stored, so it reflects filter
         * changes even when the state object itself has not been replaced.
         */
        val filterText: String get() = accountStatementInteractor.filterValue

        /**
         * Deposit accounts load the statement alone; for every other account, or with no account
         * selected, the feed also includes news.
         */
        val areNewsDisabled: Boolean
            get() = selectedAccount?.isDepositAccount == true
        /**
         * True only for a deposit account whose sheet has left the skeleton, for example after
         * operations, an empty result or an error.
         */
        val enableInternalSwipeToRefresh: Boolean
            get() = selectedAccount?.isDepositAccount == true &&
                    operationSheetState !is OperationSheetState.OperationSheetLoadingSkeleton
    }

    /**
     * Inputs to the reducer in onUpdateState; each one is mapped there to a state copy.
     */
    sealed interface AccountOperationsViewAction : BaseAction {
        object ShowStatementSkeleton : AccountOperationsViewAction
        object ShowStatementNetworkError : AccountOperationsViewAction
        object ShowStatementGeneralError : AccountOperationsViewAction
        object ShowEmptyOperationsScreen : AccountOperationsViewAction
        class ShowOperations(val list: List<ItemElement>) : AccountOperationsViewAction
        class ShowSearchModeHint(val newInput: String, val isShowTextError: Boolean = false) : AccountOperationsViewAction
        object DeactivateSearchMode : AccountOperationsViewAction
        class UpdateSearchUserInput(val newInput: String) : AccountOperationsViewAction
        class SetCurrentAccount(
            val accountsList: List<ClientAccount>,
            val selectedAccount: ClientAccount,
            val isRefresh: Boolean
        ) : AccountOperationsViewAction
        object ShowTransparentLoader : AccountOperationsViewAction
        object HideTransparentLoader : AccountOperationsViewAction
    }

    /**
     * One-shot signals posted through event; these are not kept in state, so they do not replay
     * the way state does.
     */
    sealed interface AccountOperationsEvent {
        object OnOperationsLoaded : AccountOperationsEvent
        object ShowNetworkDialog : AccountOperationsEvent
        object ShowRepeatNetworkErrorDialog : AccountOperationsEvent
        object ShowTemplateGeneralErrorDialog : AccountOperationsEvent
        object ShowRepeatGeneralErrorDialog : AccountOperationsEvent
        object CancelCurrentJobs : AccountOperationsEvent
        object ShowKeyboard : AccountOperationsEvent
        object HideKeyboard : AccountOperationsEvent
        object NavigateToFilter : AccountOperationsEvent
        class NavigateToOperationPdf(val documentId: String) : AccountOperationsEvent
        class NavigateToPdfNews(val url: String) : AccountOperationsEvent
        class NavigateToWebNews(val url: String) : AccountOperationsEvent
        class NavigateToRepeatedDocument(val repeatedData: RepeatedData) : AccountOperationsEvent
        class NavigateToTemplateCreate(val templateModel: TemplateTransportModel) : AccountOperationsEvent
        class NavigateToCancelPaymentSms(val preSignData: PaymentCancelPreSignData) : AccountOperationsEvent
        class NavigateToPaymentDetails(
            val paymentId: String,
            val hasIngoing: Boolean,
            val currency: CurrencyCode,
            val accountType: AccountTypeCode?
        ) : AccountOperationsEvent

        /**
         * Opens the details sheet for the tapped operation; onOperationClicked posts it after
         * sending the analytics event.
         */
        class ShowOperationDetailsSheet(val operationElement: OperationElement) : AccountOperationsEvent
    }

    /** свойства внутри viewModel (хранятся за пределами State) */
    private var isLoadNextPageRetry = false
    /**
     * Public and mutable; nothing in this class reads or writes it.
     */
    var operationElementModel: OperationElement? = null
    /**
     * The dateFull of the last item setHeader marked as a header. It survives across pages so that
     * a page starting on the same date as the previous page's end gets no duplicate header;
     * updateStatement resets it to 0.
     */
    private var prePagingDate: Long = 0

    // время последней успешной загрузки операций
    internal var lastSyncTime: Long = -1

    /**
     * Carries navigation, dialog, keyboard and job-cancel signals; several handlers post two
     * values in a row, for example CancelCurrentJobs followed by ShowKeyboard.
     */
    val event = SingleLiveEvent<AccountOperationsEvent>()

    /**
     * Both getters read the current state each time, so they follow SetCurrentAccount without a
     * separate copy.
     */
    private val selectedAccount: ClientAccount? get() = this.state.selectedAccount
    private val selectedAccountNumber: String? get() = this.selectedAccount?.number

    //region Тело логики
    private fun isNotTransfer(payeeAccountNumber: String?): Boolean {
        // A null payee counts as not a transfer. Otherwise the result is true only when the payee
        // number matches none of the client's loaded accounts, or the accounts list is null; payee
        // "X" with accounts ["X","Y"] gives false.
        if (payeeAccountNumber == null) return false

        return this.state.accountsList?.firstOrNull { it.number == payeeAccountNumber } == null
    }

    private fun isStatementLoaded(): Boolean {
        // Only OperationSheetLoaded counts; skeleton, empty and error states all return false,
        // which makes a swipe refresh from them show the skeleton.
        return this.state.operationSheetState is OperationSheetState.OperationSheetLoaded
    }

    /**
     * Fetches operations only, passing the search text or an empty string when null. The
     * interactor's pagination state decides which page comes back, so the same call serves both
     * the first load and later pages.
     */
    internal suspend fun loadStatement(searchInput: String?): List<ItemElement> {
        // Throws IllegalArgumentException when no account is selected; callers run inside a
        // handlerException coroutine, so this surfaces as a load error.
        val selectedAccountNumber = requireNotNull(this.selectedAccountNumber)
        return this.accountStatementInteractor
            .getStatementForAccount(
                selectedAccountNumber,
                requireNotNull(this.selectedAccount).currency,
                searchInput.orEmpty()
            ).operationList.mapOperationList(selectedAccountNumber)
    }

    /**
     * Fetches operations and news in one call with no search text, then maps both and interleaves
     * them by date.
     */
    internal suspend fun loadStatementsAndNews(): List<ItemElement> {
        val selectedAccountNumber = requireNotNull(this.selectedAccountNumber)
        return this.accountStatementInteractor
            .getStatementAndNews(
                selectedAccountNumber,
                requireNotNull(this.selectedAccount).currency,
                null
            ).let {
                // Either part of the response may be null; the mapping extensions turn null into
                // an empty list instead of failing.
                val listOfOperationsItems: ArrayList<ItemElement> =
                    it.operationResult?.operationList.mapOperationList(selectedAccountNumber)
                val listOfNewsItems: List<ItemElement> = it.newsResult?.newsList.mapNewsList()
                // Operations first, news second; mergeLists re-sorts them, so this order only
                // matters for stable ties.
                mergeLists(listOfOperationsItems, listOfNewsItems)
            }
    }

    /**
     * Flattens grouped responses: each group contributes one mapped element per document, in
     * order, together with the group it came from. A null receiver or null documents yields
     * nothing.
     */
    private fun List<OperationListResponse>?.mapOperationList(accountNumber: String): ArrayList<ItemElement> {
        return ArrayList<ItemElement>().apply {
            // The selectedAccount!! inside throws when no account is selected, but it is only
            // reached when at least one document exists.
            this@mapOperationList?.forEach { operationListResponse ->
                operationListResponse.documents.orEmpty().forEach { documentsResponse ->
                    add(
                        statementMapper.mapOperation(
                            documentsResponse,
                            operationListResponse,
                            accountNumber,
                            isNotTransfer(documentsResponse.payeeAccountNumber),
                            selectedAccount!!
                        )
                    )
                }
            }
        }
    }

    /**
     * Flattens news groups the same way: one element per news item, paired with its group; null
     * inputs give an empty list.
     */
    private fun List<NewsResponse>?.mapNewsList(): List<ItemElement> {
        return ArrayList<ItemElement>().apply {
            this@mapNewsList?.forEach { newsResponse ->
                newsResponse.news.orEmpty().forEach { newsItem ->
                    add(statementMapper.mapNews(newsItem, newsResponse))
                }
            }
        }
    }

    /**
     * Concatenates both lists and sorts the result in place; every element must implement
     * CommonMapValues or the cast throws ClassCastException.
     */
    private fun mergeLists(
        listOfOperationsItems: ArrayList<ItemElement>,
        listOfNewsItems: List<ItemElement>
    ): ArrayList<ItemElement> {
        return ArrayList<ItemElement>().apply {
            addAll(listOfOperationsItems)
            addAll(listOfNewsItems)
            // Newest dateFull first; on equal dates, operations come before news because true
            // sorts above false in descending order.
            sortWith(
                compareByDescending<ItemElement> { (it as CommonMapValues).dateFull }
                    .thenByDescending { it is OperationElement }
            )
        }
    }

    /**
     * Called by the next-page coroutine's exception handler. It clears the pagination loading flag
     * so a later request can start again, then swaps the trailing progress or error row for a
     * single error row.
     */
    internal fun onNextPageLoadError(error: Error) {
        // Without this reset the interactor would keep reporting a page load in progress after a
        // failure.
        this.accountStatementInteractor.getPaginationModel().loading = false

        (state.operationSheetState as? OperationSheetState.OperationSheetLoaded)
            ?.operations
            ?.filterNot { it is ItemProgress || it is ItemError }
            ?.toMutableList()
            ?.apply { add(ItemError()) }
            ?.let { sendAction(AccountOperationsViewAction.ShowOperations(it)) }

        // The dialog appears only when the failed attempt was itself a retry; a first failure just
        // shows the inline error row.
        if (isLoadNextPageRetry) {
            event.value = AccountOperationsEvent.ShowNetworkDialog
        }
    }

    /**
     * Network failures get their own dialog; business, SSO and unknown errors share the general
     * one. The transparent loader is hidden in every case.
     */
    internal fun onRepeatPaymentError(error: Error) {
        event.value = when (error) {
            Error.NetworkError -> AccountOperationsEvent.ShowRepeatNetworkErrorDialog
            is Error.BusinessError,
            is Error.SsoError,
            is Error.UnknownError -> AccountOperationsEvent.ShowRepeatGeneralErrorDialog
        }
        sendAction(AccountOperationsViewAction.HideTransparentLoader)
    }

    /**
     * Maps a failed full statement load onto one of two error sheets; both reducer branches also
     * end the swipe-refresh spinner.
     */
    internal fun onStatementLoadError(error: Error) {
        when (error) {
            Error.NetworkError -> sendAction(AccountOperationsViewAction.ShowStatementNetworkError)
            is Error.BusinessError,
            is Error.SsoError,
            is Error.UnknownError -> sendAction(AccountOperationsViewAction.ShowStatementGeneralError)
        }
    }

    /**
     * Shares the network dialog with repeat payments, but any other error shows the
     * template-specific general dialog.
     */
    internal fun onTemplatePaymentError(error: Error) {
        event.value = when (error) {
            Error.NetworkError -> AccountOperationsEvent.ShowRepeatNetworkErrorDialog
            else -> AccountOperationsEvent.ShowTemplateGeneralErrorDialog
        }
        sendAction(AccountOperationsViewAction.HideTransparentLoader)
    }

    /**
     * Marks group headers in place and fills in missing day totals. It mutates the items
     * themselves, so the lists passed on to ShowOperations carry these changes.
     */
    internal fun setHeader(items: List<ItemElement>) {
        // Заполняю коллекцию, которая содержит дату-суммы операций
        val headerMap = HashMap<Any?, HeaderValues>()
        // An item becomes a header when its dateFull differs from the previous item's. For
        // dateFull values A, A, B, the first A and the B are headers; the second A is not.
        items.forEach {
            it as CommonMapValues
            if (prePagingDate != it.dateFull) {
                it.isHeader = true
                prePagingDate = it.dateFull
            }

            // Each item is also cast to StickyHeaderModel, so every element needs both interfaces.
            // An item with at least one total overwrites the headerMap entry for its date, so the
            // last such item per date wins.
            it as StickyHeaderModel
            if (it.totalArrivalSum != null || it.totalSpendingSum != null) {
                headerMap[it.date] = HeaderValues(it.totalArrivalSum, it.totalSpendingSum)
            }
        }

        // Фильтруется список путем отбрасывания операций, где header == false
        val filteredItems: List<ItemElement> = items.filter { (it as CommonMapValues).isHeader }

        // Назначаю сумму для StickyHeaderModel, он получает range из headerMap
        filteredItems.map {
            // Header items with either total missing take both totals from headerMap for their
            // date; with no entry for that date, both become null.
            it as StickyHeaderModel
            if (it.totalArrivalSum == null || it.totalSpendingSum == null) {
                it.totalArrivalSum = headerMap[it.date]?.totalArrivalSum
                it.totalSpendingSum = headerMap[it.date]?.totalSpendingSum
            }
            it
        }
    }

    /**
     * Reload is needed only when the filter changed and any active search text is null or at least
     * MIN_USER_INPUT_SEARCH_LENGTH long. With search text "ab" and a new filter, nothing reloads.
     */
    private fun statementNeedsUpdate(): Boolean {
        val hasFilterChanged = this.accountStatementInteractor.filterIsNew()
        val isValidInput = this.state.searchMode.let {
            if (it is SearchMode.SearchEnabled) {
                val userInput = it.userInput
                userInput == null || userInput.length >= MIN_USER_INPUT_SEARCH_LENGTH
            } else {
                true
            }
        }
        return hasFilterChanged && isValidInput
    }

    /** обновление таб операций */
    private fun updateStatement(isRefresh: Boolean) {
        // Resets paging to the first page and header tracking, so the new list is grouped from
        // scratch.
        this.accountStatementInteractor.setDefaultPagination()
        this.prePagingDate = 0

        /** если это не обновление через SwipeRefresh */
        /** или обновление через него, но по причине показа скелетона */
        /** тогда показываем скелетон */
        if (!isRefresh || (isRefresh && !isStatementLoaded())) {
            // Shown unless this is a refresh over an already loaded list, which keeps the old rows
            // visible under the swipe spinner.
            sendAction(AccountOperationsViewAction.ShowStatementSkeleton)
        }

        // Posts the cancel signal before dropping tracked jobs, so an in-flight page or search
        // load cannot overwrite the new result.
        event.value = AccountOperationsEvent.CancelCurrentJobs
        compositeJob.cancelAll()

        // Failures from any branch go to onStatementLoadError; the job is kept in compositeJob so
        // later calls can cancel it.
        compositeJob.add(viewModelScope.launch(handlerException(::onStatementLoadError)) {
            // Reads the mode at launch time. Search text takes precedence; without search, deposit
            // accounts skip news.
            val list = when (val searchMode = this@AccountOperationsViewModel.state.searchMode) {
                is SearchMode.SearchEnabled -> {
                    val searchInput = searchMode.userInput
                    loadStatement(searchInput)
                }
                else -> {
                    if (this@AccountOperationsViewModel.state.areNewsDisabled) {
                        loadStatement(null)
                    } else {
                        loadStatementsAndNews()
                    }
                }
            }
            // Headers are set before the list is published, so the first rendered state already
            // has its grouping.
            setHeader(list)

            if (list.isEmpty()) {
                sendAction(AccountOperationsViewAction.ShowEmptyOperationsScreen)
            } else {
                sendAction(AccountOperationsViewAction.ShowOperations(list))
            }

            // Monotonic time since boot, recorded only after a successful load; it stays -1 until
            // the first success.
            lastSyncTime = SystemClock.elapsedRealtime()

            event.value = AccountOperationsEvent.OnOperationsLoaded
        })
    }
    //endregion

    //region Публичные методы
    fun canUserSignAction(): Boolean {
        // Delegates directly to the organization storage, whose answer is not cached here.
        return this.organizationStorage.userCanSignEverything()
    }

    /**
     * Throws NullPointerException when no account is selected.
     */
    fun getSelectedAccountType(): AccountTypeCode? {
        return this.selectedAccount!!.typeCode
    }

    fun isSearchEnabled(): Boolean {
        return this.state.searchMode is SearchMode.SearchEnabled
    }

    /**
     * Appends the next page to the loaded list. The request is skipped when there is no next page
     * for the current mode, the sheet is not loaded, or a progress row already shows. An existing
     * error row also blocks it unless this call is a retry.
     */
    fun loadStatementsAndNewsNextPage(isLoadNextPageRetry: Boolean) {
        // Remembered so that onNextPageLoadError can decide whether to show the network dialog.
        this.isLoadNextPageRetry = isLoadNextPageRetry

        /** currentState = состояние, в котором произошла просьба на загрузку */
        val currentState = this.state
        // Captured once here; the coroutine later appends to this list and uses this mode even if
        // the state changes meanwhile.
        val operationsLoaded =
            currentState.operationSheetState as? OperationSheetState.OperationSheetLoaded

        // Search pages cover operations only, so a different has-next check applies when search is
        // enabled.
        if (when (currentState.searchMode) {
                SearchMode.SearchDisabled -> {
                    this.accountStatementInteractor.hasNextPage()
                }
                is SearchMode.SearchEnabled -> {
                    this.accountStatementInteractor.hasNextPageOnlyOperations()
                }
            } && operationsLoaded != null
        ) {
            val operations = operationsLoaded.operations
            // For a normal scroll, an error row counts as blocking so that scrolling does not
            // retry automatically; a retry replaces it.
            val alreadyExistElements = operations.any { item ->
                item is ItemProgress || (!isLoadNextPageRetry && item is ItemError)
            }

            if (!alreadyExistElements) {
                // Strips old progress and error rows and appends one progress row as the loading
                // footer.
                sendAction(AccountOperationsViewAction.ShowOperations(operations
                    .filterNot { it is ItemProgress || it is ItemError }
                    .toMutableList()
                    .apply { add(ItemProgress()) }))

                event.value = AccountOperationsEvent.CancelCurrentJobs
                compositeJob.cancelAll()

                compositeJob.add(viewModelScope.launch(
                    handlerException(::onNextPageLoadError)
                ) {
                    // Same branch choice as updateStatement, but based on the captured state.
                    val nextPageItems = when (val searchMode = currentState.searchMode) {
                        is SearchMode.SearchEnabled -> loadStatement(searchMode.userInput)
                        else -> if (currentState.areNewsDisabled) loadStatement(null) else loadStatementsAndNews()
                    }
                    setHeader(nextPageItems)
                    // The result is the old rows without footers plus the new page. A failure
                    // instead goes to onNextPageLoadError, which swaps the footer for an error
                    // row.
                    sendAction(
                        AccountOperationsViewAction.ShowOperations(
                            operationsLoaded.operations
                                .filterNot { it is ItemProgress || it is ItemError } + nextPageItems
                        )
                    )
                })
            }
        }
    }

    /**
     * Converts the operation into pre-sign data and hands it to the SMS confirmation flow; nothing
     * is loaded here.
     */
    fun onCancelPaymentClicked(operationElement: OperationElement) {
        event.value = AccountOperationsEvent.NavigateToCancelPaymentSms(
            operationElement.toPaymentCancelPreSignData()
        )
    }

    /**
     * Ignored outside search mode. Otherwise it cancels pending searches and returns to the empty
     * hint with no error flag.
     */
    fun onClearSearchFieldClicked() {
        if (!isSearchEnabled()) {
            return
        }

        event.value = AccountOperationsEvent.CancelCurrentJobs
        event.value = AccountOperationsEvent.ShowKeyboard

        compositeJob.cancelAll()
        sendAction(AccountOperationsViewAction.ShowSearchModeHint(newInput = emptyString()))
    }

    /**
     * @param hideKeyboard нужно ли скрыть клавиатуру после закрытия поиска
     */
    fun onCloseSearchClicked(hideKeyboard: Boolean) {
        // The reducer also puts the skeleton back, and the full statement is then reloaded without
        // search text.
        sendAction(AccountOperationsViewAction.DeactivateSearchMode)

        // поиск свернулся, данные нужно перезагрузить
        updateStatement(false)

        if (hideKeyboard) {
            event.value = AccountOperationsEvent.HideKeyboard
        }
    }

    /**
     * Fetches the payment's repeat data, maps it into a template model and navigates to template
     * creation. This job is not added to compositeJob, so later cancelAll calls leave it running.
     */
    fun onCreateTemplateClicked(account: String, documentId: String) {
        analyticsSender.sendEvent(
            AnalyticsEvent("Шаблоны_Создание шаблона_Лента операций_Создать шаблон_клик")
        )
        sendAction(AccountOperationsViewAction.ShowTransparentLoader)

        event.value = AccountOperationsEvent.CancelCurrentJobs
        compositeJob.cancelAll()

        // Errors route to onTemplatePaymentError, which also hides the loader shown above.
        viewModelScope.launch(handlerException(::onTemplatePaymentError)) {
            val repeatedData = repeatPaymentInteractor.repeatPayment(account, documentId)
            val templateModel = templateMapper.mapFromRepeatToEntityModel(repeatedData)

            sendAction(AccountOperationsViewAction.HideTransparentLoader)
            event.value = AccountOperationsEvent.NavigateToTemplateCreate(templateModel)
        }
    }

    fun onFilterClicked() {
        analyticsSender.sendEvent(
            AnalyticsEvent("Счет_Лента операций_Счета_Выбрать период_клик")
        )
        event.value = AccountOperationsEvent.NavigateToFilter
    }

    /**
     * Picks the viewer by suffix; the match is case-sensitive, so "a.pdf" opens as PDF and "a.PDF"
     * opens as a web page.
     */
    fun onNewsClicked(url: String) {
        analyticsSender.sendEvent(
            AnalyticsEvent("Счет_Лента операций_Счета_Подробнее в новости_клик")
        )
        if (url.endsWith(".pdf")) {
            event.value = AccountOperationsEvent.NavigateToPdfNews(url)
        } else {
            event.value = AccountOperationsEvent.NavigateToWebNews(url)
        }
    }

    /**
     * Opening search clears the list to an empty hint and cancels running loads; no request runs
     * until text is typed.
     */
    fun onOpenSearchClicked() {
        analyticsSender.sendEvent(
            AnalyticsEvent("Счет_Лента операций_Счета_Поиск_клик")
        )
        event.value = AccountOperationsEvent.CancelCurrentJobs
        event.value = AccountOperationsEvent.ShowKeyboard

        compositeJob.cancelAll()
        sendAction(AccountOperationsViewAction.ShowSearchModeHint(newInput = emptyString()))
    }

    /**
     * Sends one analytics event chosen by account kind, then opens the details sheet for the
     * tapped operation.
     */
    fun onOperationClicked(operationElement: OperationElement) {
        // аналитика
        when {
            this.selectedAccount?.isDepositAccount == true -> {
                analyticsSender.sendEvent(
                    AnalyticsEvent("Депозит_Лента операций_История операций_Операция_клик")
                )
            }
            // Only reached for non-deposit accounts; these two type codes use a separate event
            // builder that takes the type description.
            this.selectedAccount?.typeCode == AccountTypeCode.RKO_CUR ||
                    this.selectedAccount?.typeCode == AccountTypeCode.RKO_CUR_LOCK -> {
                analyticsSender.sendEvent(
                    AnalyticsConstants.Operations.mapVedEvent(
                        "ВЭД_Лента операций_Счета_Операция_клик",
                        selectedAccount!!.typeCode?.description.orEmpty()
                    )
                )
            }
            else -> {
                analyticsSender.sendEvent(
                    AnalyticsEvent("Счет_Лента операций_Счета_Операция_клик")
                )
            }
        }
        // The sheet opens regardless of which analytics branch ran.
        this.event.value = AccountOperationsEvent.ShowOperationDetailsSheet(operationElement)
    }

    /**
     * Same flow as template creation without the mapping step: show the loader, fetch the repeat
     * data, hide the loader, navigate.
     */
    fun onRepeatPaymentClicked(account: String, documentId: String) {
        analyticsSender.sendEvent(
            AnalyticsEvent("Счет_Лента операций_Действия_Повторить_клик")
        )
        sendAction(AccountOperationsViewAction.ShowTransparentLoader)

        event.value = AccountOperationsEvent.CancelCurrentJobs
        compositeJob.cancelAll()

        // Errors route to onRepeatPaymentError, which hides the loader for every error kind.
        viewModelScope.launch(handlerException(::onRepeatPaymentError)) {
            val repeatedData = repeatPaymentInteractor.repeatPayment(account, documentId)

            sendAction(AccountOperationsViewAction.HideTransparentLoader)
            event.value = AccountOperationsEvent.NavigateToRepeatedDocument(repeatedData)
        }
    }

    /**
     * Every call cancels the pending search, so only input left unchanged for
     * SEARCH_DEBOUNCE_DELAY reaches updateStatement.
     */
    fun onSearchUserInputChanged(userInput: String) {
        if (!isSearchEnabled()) {
            return
        }

        event.value = AccountOperationsEvent.CancelCurrentJobs
        compositeJob.cancelAll()

        // "abc" stores the text and reloads after 300 ms; "ab" keeps the list empty and flags the
        // hint with a text error.
        if (userInput.length >= MIN_USER_INPUT_SEARCH_LENGTH) {
            sendAction(AccountOperationsViewAction.UpdateSearchUserInput(userInput))

            // Tracked in compositeJob so the next keystroke cancels the delay before it fires.
            compositeJob.add(viewModelScope.launch {
                delay(SEARCH_DEBOUNCE_DELAY)
                updateStatement(false)
            })
        } else {
            sendAction(AccountOperationsViewAction.ShowSearchModeHint(userInput, true))
        }
    }

    /**
     * Chooses analytics the same way as onOperationClicked, then navigates with the currency
     * resolved from its code.
     */
    fun onShowDetailsClicked(paymentId: String, hasIngoing: Boolean, currencyCode: String) {
        // аналитика
        when {
            this.selectedAccount?.isDepositAccount == true -> {
                analyticsSender.sendEvent(
                    AnalyticsEvent("Депозит_Лента операций_Действия_Детали_клик")
                )
            }
            this.selectedAccount?.typeCode == AccountTypeCode.RKO_CUR ||
                    this.selectedAccount?.typeCode == AccountTypeCode.RKO_CUR_LOCK -> {
                analyticsSender.sendEvent(
                    AnalyticsConstants.Operations.mapVedEvent(
                        "ВЭД_Лента операций_Действия_Детали_клик",
                        selectedAccount!!.typeCode?.description.orEmpty()
                    )
                )
            }
            else -> {
                analyticsSender.sendEvent(
                    AnalyticsEvent("Счет_Лента операций_Действия_Детали_клик")
                )
            }
        }
        // Throws NullPointerException when no account is selected, after the analytics event has
        // been sent.
        this.event.value = AccountOperationsEvent.NavigateToPaymentDetails(
            paymentId = paymentId,
            hasIngoing = hasIngoing,
            currency = CurrencyUtils.findCurrency(currencyCode),
            accountType = this.selectedAccount!!.typeCode
        )
    }

    /**
     * Deposit accounts get their own receipt event; every other account, or none, uses the account
     * event.
     */
    fun onShowOperationPdfClicked(documentId: String) {
        if (this.selectedAccount?.isDepositAccount == true) {
            analyticsSender.sendEvent(
                AnalyticsEvent("Депозит_Лента операций_Действия_Квитанция_клик")
            )
        } else {
            analyticsSender.sendEvent(
                AnalyticsEvent("Счет_Лента операций_Действия_Квитанция_клик")
            )
        }
        event.value = AccountOperationsEvent.NavigateToOperationPdf(documentId)
    }

    /**
     * обновляет выписку, если изменился фильтр и введенный поисковый запрос достаточной длины
     */
    fun onStart() {
        // Reloads without a swipe spinner, so the skeleton replaces the current list.
        if (this.statementNeedsUpdate()) {
            updateStatement(false)
        }
    }

    /**
     * обновляет выписку без показа скелетона, если выбран счет и загружен список счетов
     */
    fun refreshStatementSafe() {
        // Guards against calling updateStatement before an account is set, where loadStatement
        // would fail.
        if (this.state.selectedAccount != null && this.state.accountsList != null) {
            updateStatement(true)
        }
    }

    /**
     * Sets the account and reloads. Also reloads when isRefresh is true, even for the same account
     * and list.
     */
    fun setAccountAndUpdateStatement(
        accountsList: List<ClientAccount>,
        account: ClientAccount,
        isRefresh: Boolean
    ) {
        // Both comparisons use ==, so an equal but distinct list or account also skips the reload.
        if (this.state.accountsList == accountsList && this.state.selectedAccount == account && !isRefresh) return

        // The reducer also turns search off and hides the transparent loader, so switching
        // accounts always starts from a plain feed.
        sendAction(AccountOperationsViewAction.SetCurrentAccount(accountsList, account, isRefresh))
        updateStatement(isRefresh)
    }
    //endregion

    override fun onUpdateState(viewAction: AccountOperationsViewAction): AccountOperationsState {
        // Pure reducer: each action returns a copy of the current state with only the fields that
        // action touches changed.
        return when (viewAction) {
            AccountOperationsViewAction.ShowStatementSkeleton -> {
                this.state.copy(operationSheetState = OperationSheetState.OperationSheetLoadingSkeleton)
            }
            AccountOperationsViewAction.ShowStatementNetworkError -> {
                // Every terminal sheet state (errors, empty, loaded) also clears
                // isSwipeRefreshActive so the spinner stops.
                this.state.copy(
                    operationSheetState = OperationSheetState.OperationSheetNetworkError,
                    isSwipeRefreshActive = false
                )
            }
            AccountOperationsViewAction.ShowStatementGeneralError -> {
                this.state.copy(
                    operationSheetState = OperationSheetState.OperationSheetGeneralError,
                    isSwipeRefreshActive = false
                )
            }
            AccountOperationsViewAction.ShowEmptyOperationsScreen -> {
                this.state.copy(
                    operationSheetState = OperationSheetState.OperationSheetLoadedEmpty,
                    isSwipeRefreshActive = false
                )
            }
            is AccountOperationsViewAction.ShowOperations -> {
                this.state.copy(
                    operationSheetState = OperationSheetState.OperationSheetLoaded(viewAction.list),
                    isSwipeRefreshActive = false
                )
            }
            AccountOperationsViewAction.DeactivateSearchMode -> {
                this.state.copy(
                    operationSheetState = OperationSheetState.OperationSheetLoadingSkeleton,
                    searchMode = SearchMode.SearchDisabled
                )
            }
            AccountOperationsViewAction.HideTransparentLoader -> {
                this.state.copy(isTransparentLoaderVisible = false)
            }
            AccountOperationsViewAction.ShowTransparentLoader -> {
                this.state.copy(isTransparentLoaderVisible = true)
            }
            is AccountOperationsViewAction.SetCurrentAccount -> {
                this.state.copy(
                    accountsList = viewAction.accountsList,
                    selectedAccount = viewAction.selectedAccount,
                    searchMode = SearchMode.SearchDisabled,
                    isSwipeRefreshActive = viewAction.isRefresh,
                    isTransparentLoaderVisible = false
                )
            }
            is AccountOperationsViewAction.ShowSearchModeHint -> {
                // Enabling search starts from an empty loaded list rather than the skeleton, so
                // the hint shows instead of a loading placeholder.
                this.state.copy(
                    operationSheetState = OperationSheetState.OperationSheetLoaded(emptyList()),
                    searchMode = SearchMode.SearchEnabled(
                        userInput = viewAction.newInput,
                        isShowTextError = viewAction.isShowTextError
                    )
                )
            }
            is AccountOperationsViewAction.UpdateSearchUserInput -> {
                // Only updates text while search is enabled; in any other mode newState is null.
                val newState = when (val searchMode = this.state.searchMode) {
                    is SearchMode.SearchEnabled -> {
                        this.state.copy(
                            searchMode = searchMode.copy(
                                userInput = viewAction.newInput,
                                isShowTextError = false
                            )
                        )
                    }
                    else -> {
                        null
                    }
                }
                // A null newState keeps the current state unchanged.
                return newState.exhaustive ?: this.state
            }
        }
    }

    companion object {
        /**
         * Shortest search text that triggers a query; shorter text shows the hint with an error.
         */
        private const val MIN_USER_INPUT_SEARCH_LENGTH = 3
        /**
         * Milliseconds to wait after the last keystroke before reloading search results.
         */
        private const val SEARCH_DEBOUNCE_DELAY = 300L
    }
}
