/*
 * Submits the application, then waits up to RESULT_CALL_TIMEOUT for its status and posts one
 * navigation event to the result screen. The screen is success for COMPLETED, fail for ERROR, and
 * waiting for WAITING or no status. The submit-performing indicator is cleared before the event is
 * posted.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.viewmodel

import kotlinx.coroutines.withTimeoutOrNull
import ru.calrerel.dbosme.currencyexchange.api.domain.model.OperationStatus
import ru.calrerel.dbosme.currencyexchange.presentation.model.ResultUI
import ru.calrerel.dbosme.currencyexchange.presentation.model.SubmitRequest

internal suspend fun CurrencyExchangeViewModel.submitAndNavigate(orgId: Long, applId: String) {
    // The submit call finishes before the status fetch starts. If it throws, no indicator reset or
    // navigation happens.
    interactor.submit(SubmitRequest(orgId, applId))
    // A missing status after the timeout is shown as "waiting"
    val status = withTimeoutOrNull(
        timeout = CurrencyExchangeViewModel.RESULT_CALL_TIMEOUT,
        block = { fetchApplResult(orgId, applId) })
    // This runs whatever status came back, including a timeout.
    sendAction(CurrencyExchangeViewModel.Action.ShowSubmitPerforming(null))
    eventLiveData.postValue(
        when (status) {
            OperationStatus.COMPLETED -> CurrencyExchangeViewModel.Event.NavigateToResultScreen(ResultUI.success)
            OperationStatus.WAITING, null -> CurrencyExchangeViewModel.Event.NavigateToResultScreen(ResultUI.waiting)
            OperationStatus.ERROR -> CurrencyExchangeViewModel.Event.NavigateToResultScreen(ResultUI.fail)
        })
}
