/*
 * Submits the application, with the third request argument set to true only in forced limit order
 * mode and left null in every other mode.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.viewmodel

import ru.calrerel.dbosme.currencyexchange.presentation.model.FxMode
import ru.calrerel.dbosme.currencyexchange.presentation.model.SubmitRequest

internal suspend fun CurrencyExchangeViewModel.submitMessage(
    orgId: Long,
    applId: String,
    fxMode: FxMode,
) = interactor.submit(
    SubmitRequest(
        orgId,
        applId,
        if (fxMode == FxMode.FORCED_LIMIT_ORDER) true else null
    )
)
