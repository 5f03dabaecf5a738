/*
 * Routes the settings screen's two exits. Logout is handed to the injected ILogoutNavigator, while
 * feedback goes through the activity-level OnNavigationListener taken from the fragment's context.
 */
package ru.calrerel.dbosme.navigation.settings

import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.ILogoutNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.settings.navigation.ISettingsNavigator
import ru.calrerel.dbosme.settings.presentation.SettingsFragment

class SettingsNavigator(
    private val logoutNavigator: ILogoutNavigator,
    profileFragment: SettingsFragment
) : BaseNavigator(), ISettingsNavigator {

    /**
     * Resolved once at construction, so it throws if the fragment has no context yet or its
     * context is not an OnNavigationListener.
     */
    private val onNavigationListener: OnNavigationListener = profileFragment.context as OnNavigationListener

    override fun navigateToAuthenticationActivity() = logoutNavigator.navigateToAuthenticationActivity()

    override fun navigateToFeedback() = onNavigationListener.onNavigation(NavigationType.FEEDBACK)

}
