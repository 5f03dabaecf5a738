package ru.calrerel.dbosme.currencyexchange.presentation.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

import ru.calrerel.dbosme.currencyexchange.api.domain.model.OperationStatus

/**
 * Polls every RESULT_CALL_PERIOD until the status is COMPLETED or ERROR. Returns null only once
 * the scope is inactive; a failing result call propagates.
 */
internal suspend fun CoroutineScope.awaitApplResult(
    viewModel: CurrencyExchangeViewModel,
    orgId: Long,
    applId: String
): OperationStatus? {
    var status: OperationStatus?
    while (isActive) {
        status = viewModel.interactor.result(orgId, applId).operationStatus

        if (status == OperationStatus.COMPLETED || status == OperationStatus.ERROR) {
            return status
        }

        delay(CurrencyExchangeViewModel.RESULT_CALL_PERIOD)
    }
    return null
}
