/*
 * Loads one contract's details as soon as it is created and moves the screen between the Loading,
 * Loaded and Error states. loadData starts a coroutine in viewModelScope. It emits ShowLoader,
 * fetches the details by contractId, maps them to the screen model, emits ShowData and then sends
 * an analytics event. An exception in that coroutine goes to the handler built from onLoadError,
 * which emits ShowError. onUpdateState turns each action into the next view state.
 */
package ru.calrerel.dbosme.credit.details.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.credit.common.domain.EntityCreditInteractor
import ru.calrerel.dbosme.credit.common.presentation.CreditsMapper
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.utils.exhaustive

class CreditDetailsViewModel(
    private val contractId: String,
    private val entityCreditInteractor: EntityCreditInteractor,
    private val analyticsSender: IAnalyticsSender,
) : BaseStateViewModel<CreditDetails.ViewState, CreditDetails.ViewAction>(initialState = CreditDetails.ViewState.Loading) {

    init {
        // loadData is also public, so calling it again reloads and first switches the state back
        // to Loading.
        loadData()
    }

    private fun onLoadError(e: Error) {
        val type = when (e) {
            // Only a network error gets its own screen type. Business, SSO and unknown errors all
            // share the general error screen.
            Error.NetworkError -> ErrorScreenType.NetworkError
            is Error.BusinessError -> ErrorScreenType.GeneralError()
            is Error.SsoError -> ErrorScreenType.GeneralError()
            is Error.UnknownError -> ErrorScreenType.GeneralError()
        }
        sendAction(CreditDetails.ViewAction.ShowError(type))
    }

    private fun sendShowAnalytics() {
        analyticsSender.sendEvent(
            AnalyticsEvent("Кредит_Отображение_Информация_-_показ")
        )
    }

    fun loadData() {
        viewModelScope.launch(handlerException(::onLoadError)) {
            sendAction(CreditDetails.ViewAction.ShowLoader)

            val creditDetails = entityCreditInteractor.getContractDetails(contractId)

            sendAction(CreditDetails.ViewAction.ShowData(CreditsMapper.mapToDetailsScreenModel(creditDetails)))
            // This line runs only after the fetch and mapping succeed, so a failed load sends no
            // analytics event.
            sendShowAnalytics()
        }
    }

    override fun onUpdateState(viewAction: CreditDetails.ViewAction): CreditDetails.ViewState {
        return when (viewAction) {
            is CreditDetails.ViewAction.ShowData -> CreditDetails.ViewState.Loaded(viewAction.model)
            is CreditDetails.ViewAction.ShowError -> CreditDetails.ViewState.Error(viewAction.type)
            CreditDetails.ViewAction.ShowLoader -> CreditDetails.ViewState.Loading
        }.exhaustive
    }
}
