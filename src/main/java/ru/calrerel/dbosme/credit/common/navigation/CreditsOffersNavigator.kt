/*
 * Declares the navigation calls the credit offer screens use: open an offer's info screen, open
 * the inquiry-save screen, or go back to the main screen with a result. An implementation of this
 * interface does the routing.
 */
package ru.calrerel.dbosme.credit.common.navigation

import ru.calrerel.dbosme.credit.common.data.model.OfferInfoModel
import ru.calrerel.dbosme.credit.common.presentation.CreditsOfferInfo
import ru.calrerel.dbosme.credit.overdraft.offer.InquirySaveRequest
import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

interface CreditsOffersNavigator : IBaseNavigator {
    fun navigateToOfferInfo(
        offerInfoModel: OfferInfoModel,
        requestCode: Int,
        reactionCase: ReactionIncomingEntity?
    )

    fun navigateToInquirySave(
        inquirySaveRequest: InquirySaveRequest,
        reactionCase: ReactionIncomingEntity?,
        offerInfo: CreditsOfferInfo?
    )

    fun navigateBackToMainScreenWithResult()
}
