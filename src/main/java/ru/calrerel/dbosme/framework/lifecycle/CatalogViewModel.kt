/*
 * Runs a searchable catalog screen. Interactions come in through onInteract. A change in search
 * text starts a load that waits out a debounce on the IO context. The load then sends Actions that
 * onUpdateState folds into a new UiState. Domain items become presentation items through the
 * delegated mapper's toPresentation. Each load first cancels the jobs in compositeJob. One-off
 * outcomes, such as a picked item or a close, go out through eventsLiveData rather than through
 * state.
 */
package ru.calrerel.dbosme.framework.lifecycle

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.domain.IFetchCatalogUseCase
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.emptyString

/**
 * requestFocusAtTheStart is true only when no load starts at creation. initialSearchText fills the
 * field and is also the text of that first load.
 */
abstract class CatalogViewModel<DomainDataType : Any, PresentationDataType : Any>(
    private val fetchCatalog: IFetchCatalogUseCase<DomainDataType>,
    //Если не null, то в каталог будет передано ограниченное количество данных.
    private val resultLimit: Int? = null,
    mapper: ICatalogTypesMapper<DomainDataType, PresentationDataType>,
    loadAtTheStart: Boolean = true,
    initialSearchText: String = emptyString(),
    selectManuallyTypedTextAvailable: Boolean = false,
) : BaseStateViewModel<CatalogViewModel.UiState<PresentationDataType>, CatalogViewModel.Action>(
    initialState = UiState(
        requestFocusAtTheStart = !loadAtTheStart,
        selectManuallyTypedTextBtnVisible = selectManuallyTypedTextAvailable,
        searchInput = TextFieldValue(initialSearchText),
    )
), ICatalogTypesMapper<DomainDataType, PresentationDataType> by mapper {

    /**
     * catalog is null before any result and after a reset. After an error it is an empty list.
     * error and catalogError are never both set by the reducer below.
     */
    data class UiState<PresentationDataType : Any>(
        val requestFocusAtTheStart: Boolean = false,
        val selectManuallyTypedTextBtnVisible: Boolean = false,
        val selectManuallyTypedTextBtnEnabled: Boolean = false,
        val searchTextInLastRequest: String? = null,
        val isLoading: Boolean = false,
        val error: ErrorScreenType? = null,
        val catalogError: ErrorScreenType? = null,
        val searchInput: TextFieldValue,
        val searchTextValidationError: String? = null,
        val catalog: List<PresentationDataType>? = null,
    ) : BaseViewState

    sealed interface Action : BaseAction {
        object ShowLoader : Action
        data class ShowError(val type: ErrorScreenType) : Action
        data class ShowCatalogError(val type: ErrorScreenType) : Action
        data class UpdateCatalog<PresentationDataType : Any>(val catalog: List<PresentationDataType>?) :
            Action

        data class UpdateSearchInput(val searchInput: TextFieldValue) : Action
        data class UpdateSearchTextValidationError(val error: String?) : Action
        object ResetCatalogToInitialState : Action
    }

    sealed interface Interaction {
        object OnRetryLoading : Interaction
        data class OnSearchInputChanged(val input: TextFieldValue) : Interaction
        data class OnCatalogItemSelected(val index: Int) : Interaction
        object OnManuallyTypedTextSelected : Interaction
        object OnCloseClicked : Interaction
    }

    sealed interface Event {
        data class OnCatalogItemSelected<R>(val item: R) : Event
        data class OnManuallyTypedTextSelected(val text: String) : Event
        object OnCloseClicked : Event
    }

    /**
     * Values are set with value from onInteract, so callers must stay on the main thread as
     * LiveData requires.
     */
    private val _eventsLiveData = SingleLiveEvent<Event>()
    val eventsLiveData: LiveData<Event>
        get() = _eventsLiveData

    init {
        if (loadAtTheStart) {
            // NO_DEBOUNCE starts the first load at once instead of waiting a second.
            loadCatalog(state.searchInput.text, NO_DEBOUNCE)
        }
    }

    private fun loadCatalog(
        newSearchText: String,
        debounce: Duration = TYPING_DEBOUNCE
    ) {
        // Cancelling first means each new keystroke aborts a pending delay. For example, typing
        // "ab" and then "abc" within one second cancels the "ab" job, so only "abc" is fetched.
        compositeJob.cancelAll()
        viewModelScope.launch(handlerException(::onRpcError)) {
            withContext(coroutineContextProvider.IO) {
                delay(debounce)
                // Invalid text never reaches fetchCatalog. The subclass hook decides what the user
                // sees, for example by sending UpdateSearchTextValidationError.
                if (isSearchTextInvalid(newSearchText)) {
                    onSearchTextInvalid(newSearchText)
                    return@withContext
                }
                // Skips a repeat fetch when this text already finished loading. For example, the
                // user types "ab", deletes "b" and retypes it within a second: the new job sees
                // "ab" as the last request and does nothing. If a previous load was cancelled
                // mid-fetch, isLoading is still true, so the same text is fetched again.
                if (!state.isLoading && state.searchTextInLastRequest == newSearchText) return@withContext
                // ShowLoader records state.searchInput.text as the last request. This matches
                // newSearchText because onInteract updates the input before it calls loadCatalog.
                sendAction(Action.ShowLoader)

                // A null resultLimit is passed through unchanged.
                val result =
                    fetchCatalog.invoke(search = newSearchText, limit = resultLimit)
                        .map { it.toPresentation() }

                sendAction(Action.UpdateCatalog(catalog = result))
            }
        }.apply {
            compositeJob.add(this)
        }
    }

    open fun isSearchTextInvalid(newSearchText: String): Boolean {
        return false
    }

    open fun onSearchTextInvalid(searchText: String) {

    }

    /**
     * Reached through the coroutine exception handler when the load throws. Subclasses may
     * override it to send ShowCatalogError instead.
     */
    open fun onRpcError(error: BaseStateViewModel.Error) {
        sendAction(Action.ShowError(error.toErrorScreenType()))
    }

    fun onInteract(interaction: Interaction) {
        when (interaction) {
            Interaction.OnRetryLoading -> loadCatalog(state.searchInput.text, NO_DEBOUNCE)
            is Interaction.OnSearchInputChanged -> {
                // Only the text is compared, so cursor or selection moves update the field without
                // a reload or a validation reset.
                val textIsChanged = state.searchInput.text != interaction.input.text
                sendAction(Action.UpdateSearchInput(interaction.input))
                if (textIsChanged) {
                    sendAction(Action.UpdateSearchTextValidationError(null))
                    loadCatalog(interaction.input.text)
                }
            }

            is Interaction.OnCatalogItemSelected -> {
                // An index outside the list, or a catalog that is not loaded, is ignored.
                val selectedItem = state.catalog?.getOrNull(interaction.index) ?: return
                _eventsLiveData.value = Event.OnCatalogItemSelected(selectedItem)
            }

            Interaction.OnManuallyTypedTextSelected -> {
                _eventsLiveData.value = Event.OnManuallyTypedTextSelected(state.searchInput.text)
            }

            Interaction.OnCloseClicked -> {
                _eventsLiveData.value = Event.OnCloseClicked
            }
        }
    }

    override fun onUpdateState(viewAction: Action): UiState<PresentationDataType> = when (viewAction) {
        Action.ShowLoader -> state.copy(
            searchTextInLastRequest = state.searchInput.text,
            isLoading = true,
            error = null,
            catalogError = null,
            catalog = null,
        )

        is Action.UpdateCatalog<*> -> {
                // The is check cannot see the erased element type. The list is cast back on the
                // basis that loadCatalog only sends mapped presentation items.
                state.copy(
                    isLoading = false,
                    catalog = viewAction.catalog as List<PresentationDataType>?
                )
            }

        is Action.UpdateSearchInput -> {
            // The manual-selection button state is recomputed on every input update.
            state.copy(
                selectManuallyTypedTextBtnEnabled = isManuallyTypedTextValid(viewAction.searchInput.text),
                searchInput = viewAction.searchInput,
            )
        }

        is Action.ShowError -> {
            // searchTextInLastRequest is cleared, so a retry with the same text is not skipped by
            // the check in loadCatalog.
            state.copy(
                searchTextInLastRequest = null,
                isLoading = false,
                error = viewAction.type,
                catalogError = null,
                catalog = emptyList()
            )
        }

        is Action.ShowCatalogError -> {
            state.copy(
                searchTextInLastRequest = null,
                isLoading = false,
                error = null,
                catalogError = viewAction.type,
                catalog = emptyList()
            )
        }

        is Action.UpdateSearchTextValidationError -> {
            state.copy(
                searchTextValidationError = viewAction.error,
            )
        }
        // Returns the catalog part to its starting values and keeps the search input and
        // validation error as they are.
        Action.ResetCatalogToInitialState -> {
            state.copy(
                searchTextInLastRequest = null,
                isLoading = false,
                error = null,
                catalogError = null,
                catalog = null,
            )
        }
    }

    /**
     * By default any text, including an empty one, enables the manual-selection button.
     */
    open fun isManuallyTypedTextValid(text: String): Boolean {
        return true
    }

    companion object {
        /**
         * Delay applied to typing-triggered loads. Retries and the initial load use NO_DEBOUNCE.
         */
        private val TYPING_DEBOUNCE = 1.seconds
        private val NO_DEBOUNCE = 0.seconds
    }
}
