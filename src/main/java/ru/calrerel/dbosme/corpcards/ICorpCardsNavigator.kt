/*
 * Declares the navigation actions that the corporate card screens request, each taking the data
 * the target screen needs, such as virtual card PIN, requisites or pre-sign results.
 */
package ru.calrerel.dbosme.corpcards

import ru.calrerel.dbosme.corpcards.api.CardAccountType
import ru.calrerel.dbosme.corpcashback.api.domain.model.CashBackStatus
import ru.calrerel.dbosme.filtration.api.AnalyticsFilterSource
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardPinCodeData
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardRequisitesData
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardStatusPreSignResult

interface ICorpCardsNavigator {

    fun navigateToFilter(source: AnalyticsFilterSource)

    fun navigateToCardProductsList(accountNumber: String)

    /**
     * Takes a callback that receives a Boolean instead of returning one, so the implementation
     * decides when the update result is delivered.
     */
    fun getUpdateResult(updateResult: (Boolean) -> Unit)

    fun navigateToPinCode(data: VirtualCardPinCodeData)

    /**
     * The reaction entity is nullable here, as in navigateToSmsConfirm, so either screen can be
     * opened without one.
     */
    fun navigateToCashBack(
        status: CashBackStatus,
        cardId: String,
        reactionIncomingEntity: ReactionIncomingEntity?
    )

    fun navigateToCardTariffPlan(accountType: CardAccountType)

    fun navigateToSmsConfirm(
        preSignResult: VirtualCardStatusPreSignResult,
        reactionIncomingEntity: ReactionIncomingEntity?
    )

    fun navigateToRequisites(data: VirtualCardRequisitesData)

    fun navigateToFeedback()
}
