/*
 * Navigation targets a credit block can request: the credit list opened at a chosen index, signing
 * or cancelling an inquiry, and credit offers.
 */
package ru.calrerel.dbosme.credit.api.presentation

import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.credit.api.domain.CreditListElement
import ru.calrerel.dbosme.credit.api.domain.InquiryListElement
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

interface MainScreenCreditNavigator {

    fun navigateToCreditList(
        creditsList: List<CreditListElement>,
        selectedIndex: Int
    )

    /**
     * account may be null and reaction defaults to null, so callers can omit it;
     * navigateToInquiryCancel, by contrast, requires a non-null reaction.
     */
    fun navigateToInquirySign(
        inquiry: InquiryListElement,
        account: AccountEntity?,
        reaction: ReactionIncomingEntity? = null,
    )

    fun navigateToCreditsOffers(
        offerId: String,
        productId: String
    )

    fun navigateToInquiryCancel(
        inquiryId: String,
        product: String,
        incomingReaction: ReactionIncomingEntity
    )
}
