/*
 * Loads the data needed to close a deposit and exposes it as screen state. Construction starts the
 * load. The coroutine sends ShowLoader, asks the interactor to check the deposit for the CLOSE
 * operation, maps the result to a TerminationInfo and sends it as ShowContent. onUpdateState turns
 * each action into its view state. UI events either rerun the load or fire the confirm event.
 */
package ru.calrerel.dbosme.deposit.terminate

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.deposit.api.domain.DepositAccountType
import ru.calrerel.dbosme.deposit.api.domain.DepositCheckModel
import ru.calrerel.dbosme.deposit.api.domain.DepositOperationType
import ru.calrerel.dbosme.deposit.api.domain.IDepositInteractor
import ru.calrerel.dbosme.deposit.common.presentation.DepositAccountUiModel
import ru.calrerel.dbosme.framework.utils.exhaustive

internal class TerminateDepositViewModel(
    private val depositId: String,
    private val interactor: IDepositInteractor
) : BaseStateViewModel<TerminateDepositViewState, TerminateDepositAction>(TerminateDepositViewState.Loading) {

    init {
        loadTerminationInfo()
    }

    val event = SingleLiveEvent<Unit>()

    private fun loadTerminationInfo() {
        // onLoadError is passed to handlerException as this coroutine's context, and it sends
        // ShowError with the error it receives.
        viewModelScope.launch(handlerException(::onLoadError)) {
            sendAction(TerminateDepositAction.ShowLoader)
            interactor.checkDeposit(
                depositId = depositId,
                operationType = DepositOperationType.CLOSE
            ).mapToTerminationInfo().also { state ->
                sendAction(TerminateDepositAction.ShowContent(state))
            }
        }
    }

    /**
     * Takes the first account of each type from the check result. If the list is null or has no
     * account of either type, requireNotNull throws and ShowContent is not sent.
     */
    private fun DepositCheckModel.mapToTerminationInfo(): TerminateDepositViewState.TerminationInfo {
        val returnAccount = depositCheckResult.depAccounts?.firstOrNull {
            it.depAccountType == DepositAccountType.RETURN_ACCOUNT
        }
        val percentAccount = depositCheckResult.depAccounts?.firstOrNull {
            it.depAccountType == DepositAccountType.PERCENT_PAY_ACCOUNT
        }
        return TerminateDepositViewState.TerminationInfo(
            returnAccount = DepositAccountUiModel(requireNotNull(returnAccount)),
            percentPayAccount = DepositAccountUiModel(requireNotNull(percentAccount))
        )
    }

    private fun onLoadError(error: BaseStateViewModel.Error) {
        sendAction(TerminateDepositAction.ShowError(error))
    }

    fun onNewUiEvent(event: TerminateDepositEvent) {
        when (event) {
            TerminateDepositEvent.OnRetryClicked -> loadTerminationInfo()
            TerminateDepositEvent.OnConfirmClicked -> {
                // Confirmation is only signalled through the event here, and this view model makes
                // no request for it.
                this.event.value = Unit
            }
        }.exhaustive
    }

    /**
     * ShowLoader maps to Loading, ShowError to LoadError, and ShowContent to the info it carries.
     */
    override fun onUpdateState(viewAction: TerminateDepositAction) = when (viewAction) {
        TerminateDepositAction.ShowLoader -> TerminateDepositViewState.Loading
        is TerminateDepositAction.ShowError -> TerminateDepositViewState.LoadError(viewAction.error)
        is TerminateDepositAction.ShowContent -> viewAction.info
    }
}
