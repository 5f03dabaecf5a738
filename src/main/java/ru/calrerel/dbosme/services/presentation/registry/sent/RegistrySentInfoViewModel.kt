/*
 * Loads one sent payroll registry and turns it into screen state, then turns user taps into
 * one-shot navigation events. Loading starts at construction and runs again on a connection retry
 * or after the payment screen closes. Each load pushes Loading, then either Content or Error,
 * through sendAction, and onUpdateState maps each Action to the matching ViewState. The send
 * button reads the current Content state to build payment data, so it does nothing while the
 * screen shows Loading or Error.
 */
package ru.calrerel.dbosme.services.presentation.registry.sent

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
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.services.api.domain.IPayrollProjectInteractor
import ru.calrerel.dbosme.services.api.domain.model.EmployeeStatus
import ru.calrerel.dbosme.services.api.domain.model.RegistryPreSignData
import ru.calrerel.dbosme.services.api.domain.model.ResidentCode
import ru.calrerel.dbosme.services.presentation.model.EmployeeInfo
import ru.calrerel.dbosme.services.presentation.model.RegistryInfoModel
import ru.calrerel.dbosme.services.presentation.model.RegistryPaymentData
import ru.calrerel.dbosme.services.presentation.model.RegistrySentInfo

class RegistrySentInfoViewModel(
    private val initData: RegistryInfoModel,
    private val interactor: IPayrollProjectInteractor,
    private val organizationStorage: OrganizationStorage
) : BaseStateViewModel<RegistrySentInfoViewModel.ViewState, RegistrySentInfoViewModel.Action>(
    initialState = ViewState.Loading
) {

    /**
     * What the screen renders; Content carries the prepared registry plus whether sending is
     * allowed.
     */
    sealed interface ViewState : BaseViewState {
        object Loading : ViewState
        class Error(val type: ErrorScreenType) : ViewState
        data class Content(
            val data: RegistrySentInfo,
            val isSendButtonEnabled: Boolean = false
        ) : ViewState
    }

    /**
     * Requests from the loader to change state; onUpdateState maps each one to exactly one
     * ViewState.
     */
    sealed interface Action : BaseAction {
        object ShowLoading : Action
        class ShowError(val type: ErrorScreenType) : Action
        class ShowContent(
            val data: RegistrySentInfo,
            val isSendButtonEnabled: Boolean = false
        ) : Action
    }

    /**
     * User inputs handled by onInteract.
     */
    sealed interface Interaction {
        object OnRestoreConnection : Interaction
        object OnSendButtonClicked : Interaction
        object OnPaymentScreenClosed : Interaction
        object OnBackPressed : Interaction
    }

    /**
     * One-shot navigation commands delivered through the event LiveData.
     */
    sealed interface Event {
        class NavigateToSign(val data: RegistryPreSignData) : Event
        class NavigateToPayment(val data: RegistryPaymentData) : Event
        object NavigateBack : Event
    }

    /**
     * Starts loading immediately, so the initial Loading state is replaced as soon as the request
     * finishes.
     */
    init {
        getRegistryInfo()
    }

    /**
     * Cancels any jobs still in compositeJob before launching, so a retry or a return from payment
     * never leaves two loads racing to set state.
     */
    private fun getRegistryInfo() {
        sendAction(Action.ShowLoading)
        compositeJob.cancelAll()
        compositeJob.add(
            viewModelScope.launch(handlerException { error ->
                sendAction(Action.ShowError(error.toErrorScreenType()))
            }) {
                val registryInfo = interactor.getRegistryInfo(initData.regNum, initData.registryId)
                // Null account numbers become empty strings, amounts are formatted in the
                // registry's currency, and only REJECTED employees are flagged as errors.
                val employeesList: List<EmployeeInfo> = registryInfo.employees.map {
                    EmployeeInfo(
                        fullName = it.fullName,
                        accNumber = it.accNumber.orEmpty(),
                        amount = CurrencyUtils.combineWithCurrencyWithoutPenny(
                            codeCurrency = registryInfo.currency.toString(),
                            value = it.amount
                        ),
                        hasError = it.status == EmployeeStatus.REJECTED
                    )
                }
                // fileType is appended to fileName with no separator, and the employee list is
                // split by hasError into the accepted list and the error list.
                val data = RegistrySentInfo(
                    fileName = registryInfo.fileName + registryInfo.fileType,
                    date = DateUtil.formatDateMonthLetter(registryInfo.inDocDate),
                    status = registryInfo.status!!,
                    amountSum = registryInfo.amountSum,
                    registryId = initData.registryId,
                    errorMsg = registryInfo.rejectedInfo,
                    employees = employeesList.filter { !it.hasError },
                    employeesWithError = employeesList.filter { it.hasError },
                    currency = registryInfo.currency.toString(),
                    residentCode = registryInfo.residentInfo?.code.orEmpty(),
                    rboDocNum = registryInfo.rboDocNum
                )
                // An empty employee list shows the general error screen even though the request
                // succeeded. Sending is enabled only when the user is not barred from registry
                // operations and isDocCreate is exactly true, so a null value counts as false.
                sendAction(
                    if (registryInfo.employees.isEmpty()) Action.ShowError(ErrorScreenType.GeneralError())
                    else Action.ShowContent(
                        data = data,
                        isSendButtonEnabled = !organizationStorage.userRights.canNotRegistryOperation && registryInfo.isDocCreate == true
                    )
                )
            }
        )
    }
    /**
     * SingleLiveEvent holds navigation commands for the screen; the public event property exposes
     * it as read-only LiveData.
     */
    private val eventLiveData = SingleLiveEvent<Event>()
    val event: LiveData<Event>
        get() = eventLiveData

    fun onInteract(interaction: Interaction) {
        when (interaction) {
            Interaction.OnRestoreConnection -> getRegistryInfo()
            // Acts only while Content is shown. The payee account is the first entry of
            // accountInfo, or empty if there is none, and a residentCode that matches no
            // ResidentCode value, such as an empty string, falls back to NO_REZ.
            Interaction.OnSendButtonClicked -> {
                (state as? ViewState.Content)?.data?.let { model ->
                    eventLiveData.value = Event.NavigateToPayment(
                        data = RegistryPaymentData(
                            registryId = initData.registryId,
                            regNum = initData.regNum,
                            amountSum = model.amountSum,
                            currency = model.currency,
                            payeeAccountNumber = initData.accountInfo.firstOrNull()?.number.orEmpty(),
                            residentCode = ResidentCode.entries
                                .firstOrNull { it.value == model.residentCode } ?: ResidentCode.NO_REZ,
                            withPayDoc = true,
                            rboDocNum = model.rboDocNum
                        )
                    )
                }
            }
            // Reloads so the screen reflects whatever the payment flow changed.
            Interaction.OnPaymentScreenClosed -> getRegistryInfo()
            Interaction.OnBackPressed -> eventLiveData.value = Event.NavigateBack
        }
    }

    /**
     * A pure mapping from action to state, with no side effects.
     */
    override fun onUpdateState(viewAction: Action): ViewState = when(viewAction) {
        Action.ShowLoading -> ViewState.Loading
        is Action.ShowError -> ViewState.Error(viewAction.type)
        is Action.ShowContent -> ViewState.Content(
            data = viewAction.data,
            isSendButtonEnabled = viewAction.isSendButtonEnabled
        )
    }

}
