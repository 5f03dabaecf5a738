/*
 * Keeps the shared state for SMS code confirmation screens. Actions sent through sendAction are
 * mapped by onUpdateState into a copy of the current ViewState, so loading, success, error and
 * resend phases appear as flag changes.
 */
package ru.calrerel.dbosme.smsconfirm.presentation.base

import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.smsconfirm.model.TimerState

/**
 * The first state uses the defaults: no progress, cursor on, initialInputCode null, list hidden
 * and no network error.
 */
open class BaseSmsViewModel : BaseStateViewModel<BaseSmsViewModel.ViewState, BaseSmsViewModel.Action>(ViewState()) {

    /**
     * The entered code starts empty and lives outside ViewState, so changing it goes through no
     * action.
     */
    internal var code: String = ""
    internal var timerState: TimerState = TimerState()
    fun setVisibilityList(visible: Boolean) {
        sendAction(Action.SetVisibilityList(visible))
    }

    /**
     * Puts the screen into resend mode: cursor on and initialInputCode false.
     */
    fun showResendCode() {
        sendAction(Action.ShowResendCode)
    }

    /**
     * initialInputCode stays null until PreSignSuccess sets it to true or ShowResendCode sets it
     * to false.
     */
    data class ViewState(
        var progress: Boolean = false,
        var cursor: Boolean = true,
        var initialInputCode: Boolean? = null,
        var visibilityList: Boolean = false,
        val isNetworkError: Boolean = false,
    ) : BaseViewState

    sealed class Action : BaseAction {
        object LoadingPresign : Action()
        object PreSignSuccess : Action()
        object LoadingSign : Action()
        object SignSuccess : Action()
        object Error : Action()
        /**
         * This is the only action with a payload, and its flag is copied straight into
         * visibilityList.
         */
        class SetVisibilityList(val visible: Boolean) : Action()
        object HideEditTextFocus : Action()
        object ShowResendCode : Action()
        object ShowNetworkError : Action()
    }

    /**
     * Every action returns a copy of state. Only LoadingPresign clears isNetworkError, and
     * ShowNetworkError sets nothing else, so progress and cursor keep their prior values.
     */
    override fun onUpdateState(viewAction: Action): ViewState = when (viewAction) {
        is Action.LoadingPresign -> state.copy(progress = true, cursor = false, isNetworkError = false)
        is Action.PreSignSuccess -> state.copy(progress = false, cursor = true, initialInputCode = true)
        is Action.LoadingSign -> state.copy(progress = true, cursor = false)
        is Action.SignSuccess -> state.copy(progress = false, cursor = false)
        is Action.Error -> state.copy(progress = false, cursor = false)
        is Action.SetVisibilityList -> state.copy(visibilityList = viewAction.visible)
        is Action.HideEditTextFocus -> state.copy(progress = false, cursor = false)
        is Action.ShowResendCode -> state.copy(cursor = true, initialInputCode = false)
        Action.ShowNetworkError -> state.copy(isNetworkError = true)
    }

    companion object {
        /**
         * The code is expected to have four digits.
         */
        const val SMS_CODE_LENGTH = 4
    }
}
