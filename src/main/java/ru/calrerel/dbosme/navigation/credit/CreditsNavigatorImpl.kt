/*
 * Routes the credits list to the credit details, limits and tranche screens. Each method pairs a
 * NavigationType with the target fragment's own start bundle and sends it through the listener
 * taken from the fragment's context. It does not extend BaseNavigator, so it only issues forward
 * navigation.
 */
package ru.calrerel.dbosme.navigation.credit

import ru.calrerel.dbosme.credit.credits.CreditsFragment
import ru.calrerel.dbosme.credit.credits.CreditsNavigator
import ru.calrerel.dbosme.credit.details.presentation.CreditDetailsFragment
import ru.calrerel.dbosme.credit.limit.presentation.CreditLimitFragment
import ru.calrerel.dbosme.credit.vkl_tranche.presentation.VklTrancheFragment
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener

class CreditsNavigatorImpl(
    fragment: CreditsFragment
) : CreditsNavigator {

    /**
     * The cast runs at construction, so the fragment needs a context that implements
     * OnNavigationListener by then, or the cast throws.
     */
    private val onNavigationListener = fragment.context as OnNavigationListener

    override fun navigateToDetails(creditId: String) {
        onNavigationListener.onNavigation(
            NavigationType.CREDIT_DETAILS_FROM_CREDITS,
            CreditDetailsFragment.getStartBundle(creditId)
        )
    }

    /**
     * Both ids go to the limits screen in this order, creditId first and then productId.
     */
    override fun navigateToLimits(creditId: String, productId: String) {
        onNavigationListener.onNavigation(
            NavigationType.CREDIT_LIMITS_FROM_CREDITS,
            CreditLimitFragment.getStartBundle(creditId, productId)
        )
    }

    override fun navigateToTranche(creditId: String) {
        onNavigationListener.onNavigation(
            NavigationType.TRANCHE,
            VklTrancheFragment.getStartBundle(creditId)
        )
    }
}
