/*
 * Shows a paged list of registries for one salary entity, keeping only those whose status code
 * equals the created status. The constructor's registries are shown first as page 0. Each
 * next-page request comes through onInteract, which starts loadRegistryList only when no request
 * is running. The loader reads the page number and lastDoc cursor from the current Content state,
 * fetches the following page, appends it to registryList and sends a new Content. Every state
 * change here is sent as an Action that onUpdateState maps to a ViewState.
 */
package ru.calrerel.dbosme.services.presentation.registry.created

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.services.api.domain.IPayrollProjectInteractor
import ru.calrerel.dbosme.services.api.domain.model.Registry
import ru.calrerel.dbosme.services.api.domain.model.SalaryEntity
import ru.calrerel.dbosme.services.api.domain.model.StatusCode

class RegistryCreatedListViewModel(
    private val initData: SalaryEntity,
    private val registries: List<Registry>,
    private val interactor: IPayrollProjectInteractor,
) : BaseStateViewModel<RegistryCreatedListViewModel.ViewState, RegistryCreatedListViewModel.Action>(
    ViewState.Loading
) {

    private var registryListJob: Job? = null
    /**
     * Holds only pages fetched by loadRegistryList, not the constructor's registries; it grows
     * with every page and is filtered again as a whole each time.
     */
    private var registryList: List<Registry> = listOf()

    init {
        sendAction(Action.ShowContent(registries, 0, false, null))
    }


    private fun filterByStatusCreated(list: List<Registry>): List<Registry> {
        return list.filter { registry ->
            registry.status?.code == StatusCode.CREATED.value
        }
    }

    private fun loadRegistryList() {
        // Outside Content the request starts at page 1 with no cursor; from Content with
        // currentPage 2 it asks for page 3.
        val currentPage = (state as? ViewState.Content)?.currentPage ?: 0
        val lastDoc = (state as? ViewState.Content)?.lastDoc

        sendAction(Action.UpdatePageLoading(true))

        registryListJob?.cancel()
        // Errors of the page request are reported through the coroutine's exception handler
        registryListJob = viewModelScope.launch(
            handlerException {
                sendAction(Action.ShowError(it.toErrorScreenType()))
                sendAction(Action.UpdatePageLoading(false))
            }
        ) {
            val paginateRegistryList = interactor.getRegistryList(
                regNum = initData.regNum,
                page = currentPage + 1,
                limit = DEFAULT_PAGE_LIMIT,
                lastDoc = lastDoc,
            )

            registryList = registryList + paginateRegistryList.registryList

            // If the response has no pageNum, the page counter stays where it was, and a missing
            // lastPage counts as not last.
            sendAction(
                Action.ShowContent(
                    list = filterByStatusCreated(registryList),
                    currentPage = paginateRegistryList.pageNum ?: currentPage,
                    isLastPage = paginateRegistryList.lastPage ?: false,
                    paginateRegistryList.lastDoc,
                )
            )
            sendAction(Action.UpdatePageLoading(false))
        }
    }

    fun onInteract(interaction: Interaction) {
        when (interaction) {
            Interaction.OnLoadNextPage -> {
                // Skipping while a request is active keeps repeated scroll triggers from
                // cancelling the running request through the cancel in loadRegistryList.
                if (registryListJob?.isActive != true) {
                    loadRegistryList()
                }
            }
        }
    }

    sealed interface Interaction {
        data object OnLoadNextPage : Interaction
    }

    override fun onUpdateState(viewAction: Action): ViewState =
        when (viewAction) {
            is Action.ShowContent -> ViewState.Content(
                list = viewAction.list,
                currentPage = viewAction.currentPage,
                isLastPage = viewAction.isLastPage,
                lastDoc = viewAction.lastDoc
            )
            is Action.ShowError -> ViewState.Error(viewAction.type)
            is Action.UpdatePageLoading -> {
                (state as? ViewState.Content)?.copy(isPageLoading = viewAction.isLoading)
            }
            Action.ShowLoading -> ViewState.Loading
        }.exhaustive ?: state

    sealed interface ViewState : BaseViewState {
        data object Loading : ViewState
        class Error(val type: ErrorScreenType) : ViewState
        data class Content(
            val list: List<Registry> = listOf(),
            val currentPage: Int = 0,
            val isLastPage: Boolean = false,
            val lastDoc: String? = null,
            val isPageLoading: Boolean = false,
        ) : ViewState
    }

    sealed interface Action : BaseAction {
        data object ShowLoading : Action
        class ShowError(val type: ErrorScreenType) : Action
        class ShowContent(
            val list: List<Registry>,
            val currentPage: Int,
            val isLastPage: Boolean,
            val lastDoc: String?,
        ) : Action

        class UpdatePageLoading(val isLoading: Boolean) : Action
    }

    companion object {
        /**
         * Number of registries requested per page.
         */
        private const val DEFAULT_PAGE_LIMIT = 100
    }
}
