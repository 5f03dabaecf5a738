/*
 * Declares the credit-bid navigation routes on top of IBaseNavigator: opening the credit info PDF,
 * and showing a request result either from a screen model with optional save data or from a
 * general save error.
 */
package ru.calrerel.dbosme.creditbid.navigation

import ru.calrerel.dbosme.creditbid.presentation.CreditBidViewModel
import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.operationresult.api.model.ScreenResultModel

internal interface ICreditBidNavigator : IBaseNavigator {

    fun navigateToCreditInfoPdf()

    fun navigateToCreditResult(
        model: ScreenResultModel,
        process: CreditBidViewModel.CreditBidEvents.CreditSaveProcess?
    )

    fun navigateToGeneralCreditError(
        error: CreditBidViewModel.CreditBidEvents.CreditSaveGeneralError
    )
}
