/*
 * Loads a contract's credit limit periods through the interactor and moves the screen through
 * Loading, Loaded or Error states. Each step is sent as a view action, and onUpdateState turns it
 * into the next view state. Loading starts in init and can be run again by calling loadData. Load
 * failures are passed to onLoadError through handlerException, and onLoadError picks the error
 * screen.
 */
package ru.calrerel.dbosme.credit.limit.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.credit.common.domain.EntityCreditInteractor
import ru.calrerel.dbosme.credit.common.presentation.CreditsMapper
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.utils.exhaustive

class CreditLimitViewModel(
    private val contractId: String,
    private val contractCurrency: String,
    private val entityCreditInteractor: EntityCreditInteractor,
    private val analyticSender: IAnalyticsSender,
) : BaseStateViewModel<CreditLimit.ViewState, CreditLimit.ViewAction>(CreditLimit.ViewState.Loading) {

    init {
        loadData()
    }

    /**
     * Only network errors get their own screen type; business, SSO and unknown errors all show the
     * general error screen.
     */
    private fun onLoadError(e: Error) {
        when (e) {
            is Error.NetworkError -> sendAction(CreditLimit.ViewAction.ShowError(ErrorScreenType.NetworkError))
            is Error.BusinessError,
            is Error.SsoError,
            is Error.UnknownError -> sendAction(
                CreditLimit.ViewAction.ShowError(ErrorScreenType.GeneralError())
            )
        }
    }

    /**
     * Each action maps to exactly one state, so the screen state always follows the last action
     * sent.
     */
    override fun onUpdateState(viewAction: CreditLimit.ViewAction): CreditLimit.ViewState {
        return when (viewAction) {
            is CreditLimit.ViewAction.ShowLoader -> CreditLimit.ViewState.Loading
            is CreditLimit.ViewAction.ShowData -> CreditLimit.ViewState.Loaded(model = viewAction.model)
            is CreditLimit.ViewAction.ShowError -> CreditLimit.ViewState.Error(viewAction.type)
        }.exhaustive
    }

    private fun sendShowAnalytics() = analyticSender.sendEvent(AnalyticsEvent("Кредит_Отображение_График_-_показ"))

    fun loadData() {
        viewModelScope.launch(handlerException(::onLoadError)) {
            sendAction(CreditLimit.ViewAction.ShowLoader)
            val limitPeriodListDto = entityCreditInteractor.getLimitPeriodList(contractId = contractId)
            // requireNotNull throws IllegalArgumentException when the DTO has no period list, so
            // no data action is sent in that case.
            sendAction(CreditLimit.ViewAction.ShowData(CreditsMapper.mapToLimitScreenModel(
                periods = requireNotNull(limitPeriodListDto.limitPeriodList),
                currencyCode = contractCurrency,
            )))

            // Runs only after the data action succeeds, so a failed load sends no show event.
            sendShowAnalytics()
        }
    }
}
