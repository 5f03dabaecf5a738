/*
 * Navigation contract for leaving settings for the feedback screen or the authentication activity.
 */
package ru.calrerel.dbosme.settings.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

interface ISettingsNavigator : IBaseNavigator {

    fun navigateToFeedback()

    fun navigateToAuthenticationActivity()
}
