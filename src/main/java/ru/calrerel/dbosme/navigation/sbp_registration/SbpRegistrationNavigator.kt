/*
 * Moves the SBP registration flow to SMS confirmation and hands the data to be signed to that
 * screen through its start bundle. The host activity's context must implement
 * OnNavigationListener, or construction fails.
 */
package ru.calrerel.dbosme.navigation.sbp_registration

import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.sbp.registration.navigation.ISbpRegistrationNavigator
import ru.calrerel.dbosme.smsconfirm.api.domain.sbp_registration.model.SbpRegistrationSignData
import ru.calrerel.dbosme.smsconfirm.presentation.sbp_registration.SbpRegistrationSmsFragment

class SbpRegistrationNavigator(fragment: Fragment) : BaseNavigator(), ISbpRegistrationNavigator {

    private val onNavigationListener = fragment.context as OnNavigationListener


    /**
     * No popBackStack precedes this call, unlike in the status-resolver navigator.
     */
    override fun navigateToSmsConfirm(data: SbpRegistrationSignData) {
        onNavigationListener.onNavigation(
            NavigationType.SBP_REGISTRATION_SMS,
            SbpRegistrationSmsFragment.getStartBundle(data)
        )
    }
}
