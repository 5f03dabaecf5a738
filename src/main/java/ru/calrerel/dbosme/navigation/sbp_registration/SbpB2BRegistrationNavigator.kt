/*
 * Sends the B2B SBP registration flow on to its SMS confirmation step through the host activity,
 * cast to OnNavigationListener on construction. No bundle or options are passed, so the target
 * starts without arguments.
 */
package ru.calrerel.dbosme.navigation.sbp_registration

import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.sbp.registration.b2b.navigation.ISbpB2BRegistrationNavigator

class SbpB2BRegistrationNavigator(fragment: Fragment) : BaseNavigator(), ISbpB2BRegistrationNavigator {

    private val onNavigationListener = fragment.context as OnNavigationListener


    override fun navigateToSmsConfirm() {
        onNavigationListener.onNavigation(NavigationType.SBP_B2B_REGISTRATION_SMS)
    }
}
