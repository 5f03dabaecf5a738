/*
 * Drives a screen that lists the payroll registries of one salary project and imports a new
 * registry file. Pages of registries come from the interactor and build up into a cached list.
 * That list is split into a created-status list and a per-tab filtered list, then published as
 * ViewState through sendAction and onUpdateState. User input arrives through onInteract, which
 * either refilters the cache for a new tab or starts a reload or next-page load only when no load
 * is running. File import runs on its own path, checking the picked file's type and size before
 * uploading it, and reports each outcome as a one-shot Event rather than as state.
 */
package ru.calrerel.dbosme.services.presentation.registry

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.appeal.api.domain.ITemporalFileCreator
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.IFileInformationUtil
import ru.calrerel.dbosme.services.api.domain.IPayrollProjectInteractor
import ru.calrerel.dbosme.services.api.domain.model.Registry
import ru.calrerel.dbosme.services.api.domain.model.RegistryEmployeeEntity
import ru.calrerel.dbosme.services.api.domain.model.RegistryRequest
import ru.calrerel.dbosme.services.api.domain.model.RegistryStatus
import ru.calrerel.dbosme.services.api.domain.model.SalaryEntity
import ru.calrerel.dbosme.services.api.domain.model.StatusCode
import ru.calrerel.dbosme.services.presentation.registry.RegistriesViewModel.Action
import ru.calrerel.dbosme.services.presentation.registry.RegistriesViewModel.Action.ShowContent
import ru.calrerel.dbosme.services.presentation.registry.RegistriesViewModel.Action.ShowEmpty
import ru.calrerel.dbosme.services.presentation.registry.RegistriesViewModel.Action.ShowError
import ru.calrerel.dbosme.services.presentation.registry.RegistriesViewModel.Action.ShowLoading
import ru.calrerel.dbosme.services.presentation.registry.RegistriesViewModel.Action.UpdateContentByTab
import ru.calrerel.dbosme.services.presentation.registry.RegistriesViewModel.Action.UpdatePageLoading
import ru.calrerel.dbosme.services.presentation.registry.RegistriesViewModel.Interaction.OnLoadNextPage
import ru.calrerel.dbosme.services.presentation.registry.RegistriesViewModel.Interaction.OnTabClicked
import ru.calrerel.dbosme.services.presentation.registry.RegistriesViewModel.Interaction.OnUpdateRegistryList
import ru.calrerel.dbosme.services.presentation.registry.RegistriesViewModel.ViewState

/**
 * Holds the salary entity whose regNum scopes every list and import request; it starts in Loading
 * and begins the first page load from init.
 */
class RegistriesViewModel internal constructor(
    private val initData: SalaryEntity,
    private val interactor: IPayrollProjectInteractor,
    private val fileInformation: IFileInformationUtil,
    private val fileCreator: ITemporalFileCreator
) : BaseStateViewModel<ViewState, Action>(ViewState.Loading) {

    /**
     * onInteract checks isActive on this handle, so reload and next-page requests are ignored
     * while a load is in flight.
     */
    private var registryListJob: Job? = null
    /**
     * Every registry fetched so far across pages; tab switches refilter this cache instead of
     * fetching again.
     */
    private var registryList: List<Registry> = listOf()
    /**
     * Kept outside the state so that a ShowContent after a reload keeps the user's tab; it changes
     * only in onUpdateState on UpdateContentByTab.
     */
    private var selectedTab: Tab = Tab.ALL
    /**
     * Import results go here instead of into ViewState, so each is delivered once rather than kept
     * as screen state.
     */
    private val eventLiveData = SingleLiveEvent<Event>()
    val event: LiveData<Event>
        get() = eventLiveData

    /**
     * True when the code matches any StatusCode except CREATED; a null status gives a null code,
     * which is not in that list, so the result is false.
     */
    private fun filterByCode(status: RegistryStatus?) = status?.code in StatusCode.entries.filter { it != StatusCode.CREATED }.map { it.value}

    /**
     * Registries still in CREATED status, shown apart from the tabs whatever tab is selected.
     */
    private fun filterByStatusCreated(list: List<Registry>) = list.filter { it.status?.code == StatusCode.CREATED.value }

    /**
     * ALL keeps every non-created registry, DONE merges DONE and PARTLY_DONE, and IN_PROCESS or
     * REJECTED match the code their Tab entry carries, so REJECTED keeps only codes equal to
     * StatusCode.REJECTED.value.
     */
    private fun filterByTab(list: List<Registry>, tab: Tab): List<Registry> {
        return list.filter { registry ->
            val status = registry.status
            when (tab) {
                Tab.ALL -> filterByCode(status)
                Tab.DONE -> status?.code == StatusCode.DONE.value || status?.code == StatusCode.PARTLY_DONE.value
                else -> status?.code == tab.code.value
            }
        }
    }

    /**
     * Starting the load here also sets registryListJob; until it is set, onInteract's null check
     * would drop every refresh and next-page request.
     */
    init {
        loadRegistryList()
    }

    /**
     * When isLoadNextPage is false, it requests page 0 and replaces the cache; when true, it
     * requests currentPage + 1 with the stored lastDoc and appends the result, so Content at page
     * 2 leads to a request for page 3.
     */
    private fun loadRegistryList(isLoadNextPage: Boolean = false) {
        // These must be read before sendAction below. ShowLoading replaces Content with Loading,
        // and then both would fall back to 0 and null.
        val currentPage = (state as? ViewState.Content)?.currentPage ?: 0
        val lastDoc = (state as? ViewState.Content)?.lastDoc
        // A full reload swaps the screen to Loading, while a next-page load only flags
        // isPageLoading on the existing Content and leaves the list visible.
        sendAction(if (isLoadNextPage) UpdatePageLoading(true) else ShowLoading)
        // Cancelled before the new launch so an older response cannot overwrite registryList after
        // the newer one.
        registryListJob?.cancel()

        // On failure the error screen replaces the content; the following UpdatePageLoading then
        // finds no Content, so onUpdateState leaves the Error state as it is.
        registryListJob = viewModelScope.launch(handlerException { error ->
            sendAction(ShowError(error.toErrorScreenType()))
            if (isLoadNextPage) {
                sendAction(UpdatePageLoading(false))
            }
        }) {
            val pageRegistryList = interactor.getRegistryList(
                regNum = initData.regNum,
                page = if (isLoadNextPage) currentPage + 1 else 0,
                limit = DEFAULT_PAGE_LIMIT,
                lastDoc = lastDoc
            )
            // The accumulated list, not just the new page, feeds every filter and the empty check
            // below.
            registryList =
                if (isLoadNextPage) registryList + pageRegistryList.registryList else pageRegistryList.registryList
            // Empty is chosen only when nothing at all has been fetched; tabs are shown only if at
            // least one registry has a non-created status.
            sendAction(if (registryList.isEmpty()) {
                ShowEmpty
            } else {
                ShowContent(
                    listCreated = filterByStatusCreated(registryList),
                    listByTab = filterByTab(registryList, selectedTab),
                    isTabsVisible = registryList.any {filterByCode(it.status)},
                    currentPage = pageRegistryList.pageNum ?: currentPage,
                    isLastPage = pageRegistryList.lastPage ?: false,
                    lastDoc = pageRegistryList.lastDoc
                )
            })
            if (isLoadNextPage) {
                sendAction(UpdatePageLoading(false))
            }
        }
    }

    /**
     * The import coroutine's exception handler calls this, so a failure while reading, copying or
     * uploading the file ends as ImportError.
     */
    private fun provideImportError() {
        eventLiveData.value = Event.ImportError
    }

    /**
     * Resolves the name and MIME type and copies the URI into a temporary file. It then checks, in
     * order, that the copy exists, that the type is an Excel type or plain text, and that the size
     * does not exceed TEN_MB_IN_BYTES. The request is sent only after all three pass.
     */
    fun importFile(uri: String) {
        eventLiveData.value = Event.ImportLoading
        compositeJob.cancelAll()
        compositeJob.add(viewModelScope.launch(handlerException {
            provideImportError()
        }) {
            val fileName = fileInformation.getFileName(uri)
            // A missing MIME type becomes an empty string, which matches neither allowed type and
            // so ends as FileUnsupportedFormatError once the copy exists.
            val mimeType = fileInformation.getMimeType(uri) ?: ""
            val file = fileCreator.createTemporalFileFromUri(uri, fileName)
            // The existence check comes first, so a file that could not be copied is reported as
            // FileError even if its type is also unsupported.
            if (file == null) {
                eventLiveData.value = Event.FileError
            } else if (mimeType !in mimeTypesExcel && mimeType != MIMETYPE_TXT) {
                eventLiveData.value = Event.FileUnsupportedFormatError
            } else if (file.length().toString().toInt() > TEN_MB_IN_BYTES) {
                eventLiveData.value = Event.FileBigSizeError
            } else {
                val request = RegistryRequest(
                    regNum = initData.regNum,
                    file = file,
                    fileName = fileName,
                    mimeType = mimeType
                )
                val registryEntity = interactor.importRegistry(request)
                // The total is formatted together with its currency code by CurrencyUtils, and the
                // parsed employees are passed along in the event.
                eventLiveData.value = Event.ImportSuccess(
                    totalSum = CurrencyUtils.combineWithCurrency(
                        codeCurrency = registryEntity.currency.toString(),
                        value = registryEntity.amountSum
                    ),
                    currency = registryEntity.currency.toString(),
                    list = registryEntity.employees
                )
            }
        })
    }

    /**
     * Tab clicks only refilter cached data, while refresh and next page are dropped whenever
     * registryListJob is still active.
     */
    fun onInteract(interaction: Interaction) {
        when(interaction) {
            is OnTabClicked -> { sendAction(UpdateContentByTab(interaction.tab)) }
            OnUpdateRegistryList -> {
                registryListJob?.let { if (!it.isActive) { loadRegistryList() }}
            }
            OnLoadNextPage -> {
                registryListJob?.let { if (!it.isActive) { loadRegistryList(isLoadNextPage = true) }}
            }
        }
    }

    /**
     * Actions that need Content give null from the when if the current state is something else,
     * and the trailing elvis then keeps the current state.
     */
    override fun onUpdateState(viewAction: Action): ViewState {
        return when (viewAction) {
            ShowLoading -> ViewState.Loading
            ShowEmpty -> ViewState.Empty
            is ShowError -> ViewState.Error(viewAction.type)
            is ShowContent -> ViewState.Content(
                tab = selectedTab,
                listCreated = viewAction.listCreated,
                listByTab = viewAction.listByTab,
                isTabsVisible = viewAction.isTabsVisible,
                currentPage = viewAction.currentPage,
                isLastPage = viewAction.isLastPage,
                lastDoc = viewAction.lastDoc,
                initData = initData
            )
            is UpdateContentByTab -> {
                (state as? ViewState.Content)?.let {
                    // Set inside the reducer so the choice survives a later ShowContent, which
                    // builds Content again from selectedTab.
                    selectedTab = viewAction.tab
                    it.copy(
                        tab = viewAction.tab,
                        listByTab = filterByTab(registryList, viewAction.tab)
                    )
                }
            }
            is UpdatePageLoading -> {
                (state as? ViewState.Content)?.copy(isPageLoading = viewAction.isLoading)
            }
        }.exhaustive ?: state
    }

    /**
     * Content carries the paging cursor, currentPage and lastDoc, that loadRegistryList reads back
     * before the next request.
     */
    sealed interface ViewState : BaseViewState {
        data object Loading : ViewState
        data object Empty : ViewState
        class Error(val type: ErrorScreenType) : ViewState

        data class Content(
            val tab: Tab = Tab.ALL,
            val listCreated: List<Registry> = listOf(),
            val listByTab: List<Registry> = listOf(),
            val isTabsVisible: Boolean = false,
            val currentPage: Int = 0,
            val isLastPage: Boolean = false,
            val lastDoc: String? = null,
            val isPageLoading: Boolean = false,
            val initData: SalaryEntity
        ) : ViewState
    }

    /**
     * One-shot outcomes of importFile, emitted through eventLiveData.
     */
    sealed interface Event {
        data object ImportLoading : Event
        class ImportSuccess(
            val totalSum: String,
            val currency: String,
            val list: List<RegistryEmployeeEntity>
        ) : Event

        data object ImportError : Event
        data object FileError : Event
        data object FileUnsupportedFormatError : Event
        data object FileBigSizeError : Event
    }

    /**
     * Inputs of onUpdateState: UpdateContentByTab comes from onInteract, and all the others come
     * from loadRegistryList.
     */
    sealed interface Action : BaseAction {
        data object ShowEmpty : Action
        data object ShowLoading : Action

        class UpdateContentByTab(val tab: Tab) : Action

        class ShowError(val type: ErrorScreenType) : Action

        class UpdatePageLoading(val isLoading: Boolean) : Action

        class ShowContent(
            val listCreated: List<Registry>,
            val listByTab: List<Registry>,
            val isTabsVisible: Boolean = false,
            val currentPage: Int,
            val isLastPage: Boolean,
            val lastDoc: String?
        ) : Action
    }

    sealed interface Interaction {
        class OnTabClicked(val tab: Tab) : Interaction
        data object OnUpdateRegistryList: Interaction
        data object OnLoadNextPage: Interaction
    }

    /**
     * ALL carries CREATED as its code, yet filterByTab never reads it, because ALL goes through
     * filterByCode, which leaves CREATED out; DONE's code is likewise bypassed by its own branch.
     */
    enum class Tab(val code: StatusCode) {
        ALL(StatusCode.CREATED),
        IN_PROCESS(StatusCode.IN_PROCESS),
        DONE(StatusCode.DONE),
        REJECTED(StatusCode.REJECTED)
    }

    companion object {
        private const val MIMETYPE_TXT = "text/plain"
        /**
         * Matched exactly against the reported MIME type; anything outside this list other than
         * text/plain is rejected.
         */
        private val mimeTypesExcel = listOf(
            "application/excel",
            "application/msexcel",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd-xls",
            "application/x-excel",
            "application/x-dos_ms_excel",
            "application/x-ms-excel",
            "application/x-msexcel",
            "application/x-xls",
            "application/xls"
        )
        /**
         * Page size sent with every registry list request.
         */
        private const val DEFAULT_PAGE_LIMIT = 100
        /**
         * Upper bound in bytes for an imported file; a larger file produces FileBigSizeError
         * instead of an upload.
         */
        private const val TEN_MB_IN_BYTES = 10455040
    }

}
