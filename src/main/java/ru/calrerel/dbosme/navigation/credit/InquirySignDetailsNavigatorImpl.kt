/*
 * Forwards from inquiry sign details to contract signing. It sends
 * INQUIRY_SIGN_TO_INQUIRY_CONTRACT_SIGN with the contract fragment's start bundle through the
 * listener cast from the fragment's context.
 */
package ru.calrerel.dbosme.navigation.credit

import ru.calrerel.dbosme.credit.inquiry_sign.contract.InquiryContractSignFragment
import ru.calrerel.dbosme.credit.inquiry_sign.details.InquirySignDetailsFragment
import ru.calrerel.dbosme.credit.inquiry_sign.details.InquirySignDetailsNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

internal class InquirySignDetailsNavigatorImpl(
    fragment: InquirySignDetailsFragment
) : InquirySignDetailsNavigator {

    private val onNavigationListener = fragment.context as OnNavigationListener

    /**
     * The ids, the hash and the nullable entity are all forwarded unchanged and in this order into
     * InquiryContractSignFragment.getStartBundle.
     */
    override fun navigateToContractSign(
        inquiryId: String,
        productId: String,
        hash: String,
        entity: ReactionIncomingEntity?
    ) {
        onNavigationListener.onNavigation(
            NavigationType.INQUIRY_SIGN_TO_INQUIRY_CONTRACT_SIGN,
            InquiryContractSignFragment.getStartBundle(inquiryId, productId, hash, entity)
        )
    }
}
