/*
 * Forwards from the overdraft offer to inquiry saving. It sends OVERDRAFT_OFFER_TO_INQUIRY_SAVE
 * with the save fragment's start bundle through the listener cast from the fragment's context.
 */
package ru.calrerel.dbosme.navigation.credit

import ru.calrerel.dbosme.credit.inquiry_save.InquirySaveFragment
import ru.calrerel.dbosme.credit.overdraft.offer.InquirySaveRequest
import ru.calrerel.dbosme.credit.overdraft.offer.OverdraftOfferFragment
import ru.calrerel.dbosme.credit.overdraft.offer.OverdraftOfferNavigator
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

internal class OverdraftOfferNavigatorImpl(
    private val fragment: OverdraftOfferFragment
) : BaseNavigator(), OverdraftOfferNavigator {

    private val onNavigationListener = fragment.context as OnNavigationListener

    /**
     * entity is non-null here, and InquirySaveFragment gets the two-argument start bundle with no
     * offer info. The credits offers route passes a third argument.
     */
    override fun navigateToInquirySave(request: InquirySaveRequest, entity: ReactionIncomingEntity) {
        onNavigationListener.onNavigation(
            NavigationType.OVERDRAFT_OFFER_TO_INQUIRY_SAVE,
            InquirySaveFragment.getStartBundle(request, entity)
        )
    }
}
