/*
 * Leaves the flow by popping the back stack through the replenishment fragment, and falls back to
 * navigating up to the navigation fragment.
 */
package ru.calrerel.dbosme.replenishmentcard.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.navigation.BaseNavigator

class ReplenishByCardResultNavigator(private val fragment: Fragment) : BaseNavigator(),
    IReplenishByCardResultNavigator {

    override fun closeReplenishByCardFlow() {
        // Passing true removes replenishByCardFragment itself as well. popBackStack returns false
        // when that destination is not on the back stack, and only then does the fallback run.
        if (!fragment.findNavController().popBackStack(R.id.replenishByCardFragment, true))
            navigateUpToDestination(
                fragment = fragment,
                destinationId = R.id.navigationFragment,
            )
    }
}
