/*
 * Loads one payroll registry through the interactor and turns the result into a Loading, Error or
 * Content screen state. When the user sends the registry, it also builds the data needed to sign
 * it. Every load goes through getRegistryInfo, which posts actions that onUpdateState maps to view
 * states. Loads run at creation, when the connection is restored and when the payment screen
 * closes. Send interactions read the current Content state and emit a NavigateToSign event, so
 * they do nothing while the screen is loading or showing an error.
 */
package ru.calrerel.dbosme.services.presentation.registry.created

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.services.api.domain.IPayrollProjectInteractor
import ru.calrerel.dbosme.services.api.domain.model.RegistryInfo
import ru.calrerel.dbosme.services.api.domain.model.RegistryPreSignData
import ru.calrerel.dbosme.services.api.domain.model.ResidentCode
import ru.calrerel.dbosme.services.presentation.model.RegistryInfoModel

class RegistryCreatedInfoViewModel(
    private val initData: RegistryInfoModel,
    private val interactor: IPayrollProjectInteractor,
    private val organizationStorage: OrganizationStorage
) : BaseStateViewModel<RegistryCreatedInfoViewModel.ViewState, RegistryCreatedInfoViewModel.Action>(
    RegistryCreatedInfoViewModel.ViewState.Loading
) {

    /**
     * Written only inside this class; the screen observes it through the read-only event property.
     */
    private val eventLiveData = SingleLiveEvent<Event>()

    val event: LiveData<Event>
        get() = eventLiveData

    init {
        getRegistryInfo()
    }

    interface ViewState : BaseViewState {
        object Loading : ViewState
        class Error(val type: ErrorScreenType) : ViewState
        data class Content(
            val data: RegistryInfo,
            val isSendSheetOpen: Boolean = false,
            val isSendButtonEnabled: Boolean = false
        ) : ViewState
    }

    sealed interface Action : BaseAction {
        object ShowLoading : Action
        class ShowError(val type: ErrorScreenType) : Action
        class ShowContent(
            val data: RegistryInfo,
            val isSendButtonEnabled: Boolean = false
        ) : Action
    }

    /**
     * Inputs coming from the screen; onInteract handles each one.
     */
    sealed interface Interaction {
        object OnRestoreConnection : Interaction
        object OnSendButtonClicked : Interaction
        object OnPaymentScreenClosed : Interaction
        class OnPaymentScreenSendClicked(
            val documentId: String?,
            val hash: String?
        ) : Interaction
    }

    sealed interface Event {
        object NavigateBack : Event
        class NavigateToSign(val data: RegistryPreSignData) : Event
    }

    private fun getRegistryInfo() {
        sendAction(Action.ShowLoading)
        // Runs before the new job is added, so earlier jobs are handled before this request
        // starts.
        compositeJob.cancelAll()
        compositeJob.add(
            viewModelScope.launch(handlerException { e ->
                sendAction(Action.ShowError(e.toErrorScreenType()))
            }) {
                val result = interactor.getRegistryInfo(
                    initData.regNum,
                    initData.registryId
                )
                // A registry with no employees is not shown as empty content; the generic error
                // screen is shown instead.
                if (result.employees.isEmpty()) {
                    sendAction(Action.ShowError(ErrorScreenType.GeneralError()))
                } else {
                    // The send button is enabled only when the user's rights do not forbid
                    // registry operations, for example canNotRegistryOperation = false gives true.
                    sendAction(
                        Action.ShowContent(
                            result,
                            !organizationStorage.userRights.canNotRegistryOperation
                        )
                    )
                }
            }
        )
    }

    fun onInteract(interaction: Interaction) {
        when (interaction) {
            Interaction.OnRestoreConnection -> getRegistryInfo()
            Interaction.OnPaymentScreenClosed -> getRegistryInfo()
            Interaction.OnSendButtonClicked -> {
                // Returns without effect unless the screen currently shows content.
                val currentState = state as? ViewState.Content ?: return
                val data = currentState.data ?: return
                // Direct send without a payment document: the amount, currency and resident info
                // come from the loaded registry, and the payee account is the first account in
                // initData, or null when the list is empty.
                val preSignData = RegistryPreSignData(
                    registryId = initData.registryId,
                    withPayDoc = false,
                    rboDocNum = data.rboDocNum,
                    regNum = initData.regNum,
                    amountSum = data.amountSum,
                    currency = "${data.currency}",
                    payeeAccountNumber = initData.accountInfo.firstOrNull()?.number,
                    residentCode = ResidentCode.entries.firstOrNull {
                        // Picks the first ResidentCode entry whose value equals the loaded
                        // resident code, or null when no entry matches.
                        it.value == data.residentInfo?.code
                    }
                )
                // LiveData.value must be set on the main thread, so onInteract has to be called
                // from it.
                eventLiveData.value = Event.NavigateToSign(preSignData)
            }
            is Interaction.OnPaymentScreenSendClicked -> {
                val currentState = state as? ViewState.Content ?: return
                val data = currentState.data ?: return
                // Send with a payment document: carries the document id and hash from the payment
                // screen, which may be null, and leaves the amount, currency, payee and resident
                // code unset.
                val preSignData = RegistryPreSignData(
                    registryId = initData.registryId,
                    withPayDoc = true,
                    documentId = interaction.documentId,
                    hash = interaction.hash,
                    rboDocNum = data.rboDocNum,
                    regNum = initData.regNum
                )
                eventLiveData.value = Event.NavigateToSign(preSignData)
            }
        }
    }

    /**
     * Content is rebuilt from scratch on each ShowContent, so isSendSheetOpen falls back to false
     * every time the registry reloads.
     */
    override fun onUpdateState(viewAction: Action): ViewState {
        return when (viewAction) {
            Action.ShowLoading -> ViewState.Loading
            is Action.ShowError -> ViewState.Error(viewAction.type)
            is Action.ShowContent -> ViewState.Content(
                data = viewAction.data,
                isSendButtonEnabled = viewAction.isSendButtonEnabled
            )
        }
    }
}
