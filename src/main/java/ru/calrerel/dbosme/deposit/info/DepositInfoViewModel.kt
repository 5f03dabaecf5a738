/*
 * Loads one deposit's info for a given account number and deposit id, and exposes it as a
 * three-way screen state: loading, loaded or error. Each step goes out as an action through
 * sendAction, and onUpdateState maps that action onto the matching state. Loading starts on
 * construction and again on each retry. A failed load is routed to handleDepositInfoLoadError,
 * which turns the base class error kinds into error screen types.
 */
package ru.calrerel.dbosme.deposit.info

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.deposit.api.data.DepositInfo
import ru.calrerel.dbosme.deposit.api.domain.IDepositInteractor
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.utils.exhaustive

class DepositInfoViewModel(
    private val accountNumber: String,
    private val depositInteractor: IDepositInteractor,
    private val depositId: String
) : BaseStateViewModel<DepositInfoViewModel.DepositInfoViewState, DepositInfoViewModel.DepositInfoAction>(
    DepositInfoViewState.Loading
) {

    /**
     * Starts the fetch during construction, so the screen needs no explicit call to begin loading.
     */
    init {
        loadDepositInfo()
    }

    private fun loadDepositInfo() {
        // Resets the state to Loading before each request, so a retry from the Error state shows
        // the loader again.
        sendAction(DepositInfoAction.ShowLoader)

        // Failures are routed to handleDepositInfoLoadError, so ShowInfo is sent only when
        // getDepositInfo returns a result.
        viewModelScope.launch(handlerException(::handleDepositInfoLoadError)) {
            val info = depositInteractor.getDepositInfo(accountNumber, depositId)
            sendAction(DepositInfoAction.ShowInfo(info))
        }
    }

    /**
     * Maps each action one-to-one onto a state. Because the when is used as a value over a sealed
     * interface, adding an action subtype without a branch here fails to compile.
     */
    override fun onUpdateState(viewAction: DepositInfoAction): DepositInfoViewState {
        return when (viewAction) {
            DepositInfoAction.ShowLoader -> DepositInfoViewState.Loading
            is DepositInfoAction.ShowError -> DepositInfoViewState.Error(viewAction.type)
            is DepositInfoAction.ShowInfo -> DepositInfoViewState.Loaded(viewAction.info)
        }.exhaustive
    }

    private fun handleDepositInfoLoadError(e: BaseStateViewModel.Error) {
        // Only NetworkError gets its own screen type; business, SSO and unknown errors all show a
        // general error.
        when (e) {
            is BaseStateViewModel.Error.BusinessError -> sendAction(
                DepositInfoAction.ShowError(ErrorScreenType.GeneralError())
            )
            is BaseStateViewModel.Error.NetworkError -> sendAction(
                DepositInfoAction.ShowError(ErrorScreenType.NetworkError)
            )
            is BaseStateViewModel.Error.SsoError -> sendAction(
                DepositInfoAction.ShowError(ErrorScreenType.GeneralError())
            )
            is BaseStateViewModel.Error.UnknownError -> sendAction(
                DepositInfoAction.ShowError(ErrorScreenType.GeneralError())
            )
        }
    }

    /**
     * Retry repeats the whole load, including switching back to the loader first.
     */
    fun onRetryClicked() {
        loadDepositInfo()
    }

    sealed interface DepositInfoAction : BaseAction {
        object ShowLoader : DepositInfoAction
        class ShowInfo(val info: DepositInfo) : DepositInfoAction
        class ShowError(val type: ErrorScreenType) : DepositInfoAction
    }

    sealed interface DepositInfoViewState : BaseViewState {
        object Loading : DepositInfoViewState
        class Loaded(val info: DepositInfo) : DepositInfoViewState
        class Error(val type: ErrorScreenType) : DepositInfoViewState
    }
}
