/*
 * Ends the SBP registration SMS step by navigating back up the stack, either to the root
 * navigation screen or to the registration screen.
 */
package ru.calrerel.dbosme.navigation.sbp_registration

import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.smsconfirm.presentation.sbp_registration.ISbpRegistrationSmsNavigator

class SbpRegistrationSmsNavigator(private val fragment: Fragment) : BaseNavigator(), ISbpRegistrationSmsNavigator {

    override fun closeFlow(shouldNavigateToRoot: Boolean) {
        if (shouldNavigateToRoot) {
            navigateUpToDestination(fragment, R.id.navigationFragment)
        } else {
            // Passing inclusive makes sbpRegistrationFragment itself part of what is left behind,
            // not the stop point.
            navigateUpToDestination(fragment, R.id.sbpRegistrationFragment, inclusive = true)
        }
    }
}
