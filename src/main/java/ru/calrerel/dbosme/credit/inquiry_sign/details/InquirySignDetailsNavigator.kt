/*
 * Declares navigation to contract signing using the inquiry id, product id, a document hash and an
 * optional reaction.
 */
package ru.calrerel.dbosme.credit.inquiry_sign.details

import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

interface InquirySignDetailsNavigator {
    fun navigateToContractSign(
        inquiryId: String,
        productId: String,
        hash: String,
        incomingReaction: ReactionIncomingEntity?
    )
}
