/*
 * Loads and searches a dictionary, maps the interactor's results to Selectable items through the
 * mapper, and publishes them as copies of ViewState. Every state change is sent with sendAction
 * and turned into a new state by onUpdateState, while connection and general error dialogs go out
 * through dialogLiveData. A full load runs in viewModelScope and sends failures to provideError.
 * Typed searches flow from rxSearch's text watcher through search into handleSuccess, or into the
 * handler built by handleSearch on failure.
 */
package ru.calrerel.dbosme.select.presentation.loading_select

import android.widget.TextView

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import java.net.UnknownHostException

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.data.ErrorType
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.framework.custom.EditTextWatcher
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.select.api.domain.DictionaryModel
import ru.calrerel.dbosme.select.api.domain.IDictionaryInteractor
import ru.calrerel.dbosme.select.api.domain.ISelectableMapper
import ru.calrerel.dbosme.select.api.domain.Selectable
import ru.calrerel.dbosme.select.api.domain.SelectableType

class SelectViewModel(
    private val interactor: IDictionaryInteractor,
    private val selectableMapper: ISelectableMapper,
    internal val selectableType: SelectableType,
    needLoadingList: Boolean
) : BaseStateViewModel<SelectViewModel.ViewState, SelectViewModel.SelectAction>(ViewState()) {

    /**
     * INN types use a longer debounce than other types; BCC_LENGTH and BCC_ZERO are the only two
     * forms checkBcc accepts.
     */
    companion object {
        private const val INN_SEARCH_DELAY = 500L
        private const val BASE_SEARCH_DELAY = 300L
        private const val BCC_LENGTH = 20
        private const val BCC_ZERO = "0"
    }

    /**
     * Set only by rxSearch, so until then onTextCleared has no search to cancel.
     */
    private var editTextWatcher: EditTextWatcher<List<DictionaryModel>>? = null
    /**
     * Dialog errors travel outside ViewState; postValue lets the coroutine exception handler set
     * them from any thread.
     */
    internal val dialogLiveData = MutableLiveData<ErrorType>()

    /**
     * Runs the full load at construction only when needLoadingList is true.
     */
    init {
        if (needLoadingList) {
            loadDictionary()
        }
    }

    /**
     * hasStart stays true until a search returns a non-empty list and is restored when the text is
     * cleared; hasEmpty marks an empty search result.
     */
    data class ViewState(
        var data: List<Selectable> = emptyList(),
        var progress: Boolean = false,
        var textError: String = "",
        var screenError: ScreenError = ScreenError.NONE,
        val hasEmpty: Boolean = false,
        val hasStart: Boolean = true,
        val hideHint: Boolean = false,
        val hideEmptyResult: Boolean = false
    ) :
        BaseViewState

    sealed class SelectAction : BaseAction {
        class Data(val data: List<Selectable>) : SelectAction()
        class Progress(var value: Boolean) : SelectAction()
        class ShowScreenError(val screenError: ScreenError, val message: String) : SelectAction()
        class HideEmptyResult(var value: Boolean = true) : SelectAction()
        class SetHasEmpty(var value: Boolean = true) : SelectAction()
        class SetHasStart(var value: Boolean = true) : SelectAction()
        object PerformSearch : SelectAction()
        object TextIsCleared : SelectAction()
        object ScreenErrorNone : SelectAction()
        object HideHint : SelectAction()
    }

    fun getDialogLiveData(): LiveData<ErrorType> = dialogLiveData

    val errorState: ScreenError
        get() = state.screenError

    /**
     * Progress is stopped first. An unknown host opens the connection dialog, INN types show the
     * empty result instead of a dialog, and every other failure opens the general dialog.
     */
    private fun handleSearch(): CoroutineExceptionHandler {
        return CoroutineExceptionHandler { _, exception ->
            crashlytics.recordException(exception)
            sendAction(SelectAction.Progress(false))
            if (exception is UnknownHostException)
                dialogLiveData.postValue(ErrorType.ConnectionError)
            else if (selectableType == SelectableType.DICTIONARY_INN || selectableType == SelectableType.DICTIONARY_INN_BILL) {
                sendAction(SelectAction.SetHasEmpty(true))
            } else
                dialogLiveData.postValue(ErrorType.GeneralError)
        }
    }

    /**
     * A three-item list sends SetHasStart(false), then SetHasEmpty(false), then Data with three
     * mapped items; an empty list sets hasEmpty and leaves hasStart unchanged.
     */
    private fun handleSuccess(list: List<DictionaryModel>?) {
        sendAction(SelectAction.Progress(false))
        var hasEmpty = false
        when {
            list.isNullOrEmpty() -> {
                hasEmpty = true
            }
            else -> sendAction(SelectAction.SetHasStart(false))
        }
        sendAction(SelectAction.SetHasEmpty(hasEmpty))
        val selectable = selectableMapper.getSelectable(list!!)
        sendAction(SelectAction.Data(selectable))
    }

    /**
     * Only SsoError passes its message on, with a null message becoming an empty string;
     * NetworkError maps to the network screen error and everything else to the general one.
     */
    internal fun provideError(e: Error) {
        val (screenError, additionalMessage) = when (e) {
            Error.NetworkError -> ScreenError.NETWORK to emptyString()
            is Error.SsoError -> ScreenError.GENERAL to (e.message ?: emptyString())
            else -> ScreenError.GENERAL to emptyString()
        }.exhaustive

        sendAction(
            SelectAction.ShowScreenError(
                screenError = screenError,
                message = additionalMessage
            )
        )
    }

    /**
     * The watcher calls this for each debounced text. It clears hasEmpty and hideHint before the
     * request, and handleSuccess or handleSearch later turns progress off.
     */
    internal suspend fun search(search: String): List<DictionaryModel> {
        sendAction(SelectAction.Progress(true))
        sendAction(SelectAction.PerformSearch)
        return interactor.getDictionaryModel(search)
    }

    /**
     * For an INN type, "7707" gives true while "" gives false. The emptiness check is needed
     * because all() is true on an empty string.
     */
    fun checkInn(text: String?): Boolean {
        val isInnType =
            selectableType == SelectableType.DICTIONARY_INN || selectableType == SelectableType.DICTIONARY_INN_BILL
        val onlyNumeric = text.orEmpty().all { it.isDigit() }
        return isInnType
            && onlyNumeric
            && !text.isNullOrEmpty()
    }

    // A BCC is accepted either as a full-length numeric code or as a single zero
    fun checkBcc(text: String?): Boolean {
        // HideEmptyResult is sent on every call, whatever the result. For example, "123" hides the
        // empty result but returns false, while twenty digits or "0" return true. Null text always
        // gives false.
        val onlyNumeric =
            selectableType == SelectableType.DICTIONARY_BCC && text != null && text.all { it.isDigit() }
        sendAction(SelectAction.HideEmptyResult(onlyNumeric))
        return onlyNumeric && (text?.length == BCC_LENGTH
            || text == BCC_ZERO)
    }

    fun hideHint() {
        sendAction(SelectAction.HideHint)
    }


    /**
     * A null query asks for the full list. The previous screen error and empty flag are cleared
     * before launch, and the job is kept in compositeJob. On failure, ShowScreenError turns
     * progress off in the reducer.
     */
    fun loadDictionary() {
        sendAction(SelectAction.Progress(true))
        sendAction(SelectAction.ScreenErrorNone)
        sendAction(SelectAction.SetHasEmpty(false))

        compositeJob.add(viewModelScope.launch(handlerException(this::provideError)) {
            val list = interactor.getDictionaryModel(null)
            val selectable = selectableMapper.getSelectable(list)
            sendAction(SelectAction.Data(selectable))
            sendAction(SelectAction.Progress(false))
        })
    }

    /**
     * Asks the watcher to cancel its last search, then returns to the start state with no error,
     * no progress and an empty list.
     */
    fun onTextCleared() {
        editTextWatcher?.cancelLast()
        sendAction(SelectAction.TextIsCleared)
        sendAction(SelectAction.ScreenErrorNone)
        sendAction(SelectAction.Progress(false))
        sendAction(SelectAction.Data(emptyList()))
    }

    /**
     * Builds a new watcher for the field and replaces the stored one. It uses a 500 debounce for
     * INN types and 300 otherwise, runs search for each text, and routes results to handleSuccess
     * and failures to handleSearch.
     */
    fun rxSearch(editText: TextView, skipZero: Boolean) {
        val editTextWatcher = EditTextWatcher<List<DictionaryModel>>(editText)
        editTextWatcher.notSkipIfZero(skipZero)
        editTextWatcher.skip(3)
        editTextWatcher.debounce(
            when (selectableType) {
                SelectableType.DICTIONARY_INN, SelectableType.DICTIONARY_INN_BILL -> INN_SEARCH_DELAY
                else -> BASE_SEARCH_DELAY
            }
        )
        editTextWatcher.flatMap(::search)
        editTextWatcher.subscribe({ handleSuccess(it) }, handleSearch())
        this.editTextWatcher = editTextWatcher
    }

    /**
     * Each branch returns a copy of the current state. ShowScreenError also turns progress off,
     * and TextIsCleared resets hasEmpty and hideHint and sets hasStart back to true.
     */
    override fun onUpdateState(viewAction: SelectAction): ViewState {
        return with(viewAction) {
            when (this) {
                is SelectAction.Data -> state.copy(data = data)
                is SelectAction.Progress -> state.copy(progress = value)
                is SelectAction.ShowScreenError -> state.copy(
                    progress = false,
                    textError = message,
                    screenError = screenError
                )
                is SelectAction.HideEmptyResult -> state.copy(hideEmptyResult = value)
                is SelectAction.SetHasEmpty -> state.copy(hasEmpty = value)
                SelectAction.PerformSearch -> state.copy(hasEmpty = false, hideHint = false)
                SelectAction.TextIsCleared -> state.copy(hasEmpty = false, hideHint = false, hasStart = true)
                is SelectAction.SetHasStart -> state.copy(hasStart = value)
                SelectAction.ScreenErrorNone -> state.copy(screenError = ScreenError.NONE)
                SelectAction.HideHint -> state.copy(hideHint = true)
            }
        }
    }
}
