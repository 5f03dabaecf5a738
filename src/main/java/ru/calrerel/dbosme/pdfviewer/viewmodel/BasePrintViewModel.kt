/*
 * Drives a print-form loading screen as a small state machine: actions passed to sendAction are
 * reduced by onUpdateState into a copied ViewState. retryPrintForm launches a coroutine in
 * viewModelScope that sends InitLoading, awaits the supplied loader and then sends Data with the
 * file. Errors caught by the coroutine's handler go through provideError first and then to the
 * optional callback. While loading, onLoading turns byte counts into percentage Progress actions,
 * and subclasses extend provideError and onUpdateState with their own cases.
 */
package ru.calrerel.dbosme.pdfviewer.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.io.File
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.core.data.model.DetermineProgress

open class BasePrintViewModel : BaseStateViewModel<BasePrintViewModel.ViewState, BasePrintViewModel.Action>(ViewState()) {
    fun onLoading(loaded: Long, total: Long) {
        // Multiplying before dividing keeps integer precision: loaded 512 of total 2048 gives
        // 51200 / 2048 = 25; a total of zero makes the Long division throw ArithmeticException.
        sendAction(Action.Progress(((loaded * 100) / total).toInt()))
    }

    open fun provideError(e: Error) {
        // SsoError shows its own message, or an empty string if that is null.
        when (e) {
            is Error.NetworkError -> sendAction(Action.NetworkError(true))
            is Error.SsoError -> sendAction(Action.Error(false, e.message ?: ""))
            else -> sendAction(Action.Error(true))
        }
    }

    fun retryPrintForm(onErrorCallback: ((Error) -> Unit)? = null, loadFile: suspend () -> File) {
        viewModelScope.launch(handlerException { error ->
            provideError(error)
            onErrorCallback?.invoke(error)
        }) {
            sendAction(Action.InitLoading)
            val file = loadFile()
            sendAction(Action.Data(file))
        }
    }

    override fun onUpdateState(viewAction: Action) = when(viewAction) {
        is Action.InitLoading -> state.copy(progress = true, determineProgress = DetermineProgress(), screenError = ScreenError.NONE,
                isHttpNotFoundError = null, file = null)
        is Action.Data -> state.copy(progress = false, file = viewAction.file)
        is Action.Progress -> state.copy(determineProgress = DetermineProgress(false, viewAction.value))
        is Action.Error -> state.copy(progress = false, textError = viewAction.message,
                screenError = ScreenError.GENERAL, file = null)
        is Action.NetworkError -> state.copy(progress = false, screenError = ScreenError.NETWORK, file = null)
        is Action.Asset -> state.copy(progress = false, file = null, asset = viewAction.name)
        else -> state
    }

    sealed class Action : BaseAction {
        object InitLoading : Action()
        class Data(val file: File) : Action()
        class Progress(val value: Int) : Action()
        class Error(val screenError: Boolean = false, val message: String = "") : Action()
        class NetworkError(val screenError: Boolean = false) : Action()
        class Asset(val name: String) : Action()
        object PageNotFound : Action()
    }

    data class ViewState(
        var progress: Boolean = false,
        var determineProgress: DetermineProgress = DetermineProgress(),
        var textError: String = "",
        var screenError: ScreenError = ScreenError.NONE,
        var isHttpNotFoundError: Boolean? = null,
        var file: File? = null,
        var asset: String? = null,
    ) : BaseViewState
}
