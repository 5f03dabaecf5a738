package ru.calrerel.dbosme.webscreen

import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.data.ScreenError

/**
 * Progress and error state of the web page; initLoadUrlEvent asks the screen once to load its URL.
 */
class WebFragmentViewModel : BaseStateViewModel<WebFragmentViewModel.ViewState, WebFragmentViewModel.Action>(ViewState()) {

    val initLoadUrlEvent = SingleLiveEvent<Unit>().apply { value = Unit }

    fun progressHandle(progress: Boolean) = sendAction(Action.Progress(progress))

    fun handleError(error: ScreenError) = sendAction(Action.Error(error))

    /** Clears the error before the page is loaded again. */
    fun repeatRequest() = sendAction(Action.Error(ScreenError.NONE))

    override fun onUpdateState(viewAction: Action): ViewState = when (viewAction) {
        is Action.Progress -> state.copy(progress = viewAction.progress)
        is Action.Error -> state.copy(screenError = viewAction.error)
    }

    data class ViewState(
        val screenError: ScreenError = ScreenError.NONE,
        val progress: Boolean = false,
    ) : BaseViewState

    sealed class Action : BaseAction {
        class Progress(val progress: Boolean) : Action()
        class Error(val error: ScreenError) : Action()
    }
}
