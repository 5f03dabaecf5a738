/*
 * Sends credit offers forward to offer info and to inquiry saving, and offers a way back to the
 * main screen with an update result. The forward routes go through the listener from the
 * fragment's context. The return path uses BaseNavigator helpers on the fragment itself.
 */
package ru.calrerel.dbosme.navigation.credit

import androidx.fragment.app.Fragment

import ru.calrerel.dbosme.credit.common.data.model.OfferInfoModel
import ru.calrerel.dbosme.credit.common.navigation.CreditsOffersNavigator
import ru.calrerel.dbosme.credit.common.presentation.CreditsOfferInfo
import ru.calrerel.dbosme.credit.credits.offers.CreditsOfferInfoFragment
import ru.calrerel.dbosme.credit.inquiry_save.InquirySaveFragment
import ru.calrerel.dbosme.credit.overdraft.offer.InquirySaveRequest
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.utils.Screen
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

class CreditsOffersNavigatorImpl(
    private val fragment: Fragment
) : BaseNavigator(), CreditsOffersNavigator {

    /**
     * Cast at construction, so the fragment must already have a context that implements
     * OnNavigationListener.
     */
    private val onNavigationListener = fragment.context as OnNavigationListener

    override fun navigateToOfferInfo(
        model: OfferInfoModel,
        id: Int,
        entity: ReactionIncomingEntity?
    ) {
        onNavigationListener.onNavigation(
            NavigationType.CREDITS_OFFERS_TO_INFO,
            CreditsOfferInfoFragment.getStartBundle(model, id, entity)
        )
    }
    
    /**
     * info is nullable and is passed straight into InquirySaveFragment's three-argument start
     * bundle together with request and entity.
     */
    override fun navigateToInquirySave(
        request: InquirySaveRequest,
        entity: ReactionIncomingEntity?,
        info: CreditsOfferInfo?
    ) {
        onNavigationListener.onNavigation(
            NavigationType.CREDITS_OFFERS_INFO_TO_INQUIRY_SAVE,
            InquirySaveFragment.getStartBundle(request, entity, info)
        )
    }
    
    /**
     * Sets the result on navigationFragment first, so that destination holds the true update flag
     * before the back navigation to the main screen runs. The back navigation passes requestClean
     * = true.
     */
    override fun navigateBackToMainScreenWithResult() {
        setResult(fragment, R.id.navigationFragment, UpdateMainCreditContract.createResult(true))
        navigateBackToScreen(fragment, Screen.MAIN.value, requestClean = true)
    }
}
