/*
 * Lists the screens that account creation can open: a PDF, SMS confirmation with the chosen
 * currencies and pre-sign data, feedback, and a web page.
 */
package ru.calrerel.dbosme.accountscreate.navigation

import ru.calrerel.dbosme.accountscreate.presentation.model.Currency
import ru.calrerel.dbosme.accountscreate.presentation.model.PreSignData
import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

interface IAccountsCreateNavigator : IBaseNavigator {
    /**
     * Callers that leave out the flags get useExternalStorage true and canShare false.
     */
    fun navigateToPdf(
        fileUrl: String,
        fileTitle: String,
        filename: String,
        useExternalStorage: Boolean = true,
        canShare: Boolean = false
    )

    fun navigateToSmsConfirm(
        accountId: String?,
        listOfCurrency: List<Currency>,
        receivedSmsCode: String,
        data: PreSignData,
        confirmedReaction: ReactionIncomingEntity?
    )

    fun navigateToFeedback()

    fun navigateToWeb(url: String, pageTitle: String)
}
