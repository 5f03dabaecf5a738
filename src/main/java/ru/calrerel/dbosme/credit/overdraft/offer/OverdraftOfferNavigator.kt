/*
 * Declares the one navigation step the offer screen needs, to inquiry saving, on top of the base
 * navigator contract.
 */
package ru.calrerel.dbosme.credit.overdraft.offer

import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

internal interface OverdraftOfferNavigator : IBaseNavigator {
    fun navigateToInquirySave(
        request: InquirySaveRequest,
        incomingReaction: ReactionIncomingEntity
    )
}
