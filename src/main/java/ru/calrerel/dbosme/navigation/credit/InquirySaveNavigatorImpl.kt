/*
 * Leaves the inquiry save screen. On success it stores a true update result for
 * navigationFragment. It then chooses a return path by where the flow began. navigateBack only
 * pops one entry.
 */
package ru.calrerel.dbosme.navigation.credit

import ru.calrerel.dbosme.credit.inquiry_save.InquirySaveFragment
import ru.calrerel.dbosme.credit.inquiry_save.InquirySaveNavigator
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.utils.Screen
import ru.calrerel.dbosme.navigation.BaseNavigator

class InquirySaveNavigatorImpl(
    private val fragment: InquirySaveFragment
) : BaseNavigator(), InquirySaveNavigator {

    override fun closeScreen(isSuccess: Boolean, isRedirectFromCreditsOffers: Boolean?) {
        if (isSuccess) {
            setResult(fragment, R.id.navigationFragment, UpdateMainCreditContract.createResult(true))
        }
        // Null is treated the same as false, so only an explicit true returns to the main screen.
        // Every other value navigates up past overdraftOfferFragment, with that fragment removed
        // as well.
        if (isRedirectFromCreditsOffers == true) {
            navigateBackToScreen(fragment, Screen.MAIN.value, requestClean = true)
        } else {
            navigateUpToDestination(fragment, ru.calrerel.dbosme.credit.R.id.overdraftOfferFragment, inclusive = true)
        }
    }
    
    override fun navigateBack() {
        popBackStack(fragment)
    }
}
