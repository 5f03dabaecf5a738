/*
 * Adds a way to return to the authentication activity to the base navigation actions.
 */
package ru.calrerel.dbosme.navigation.api

interface ILogoutNavigator : IBaseNavigator {

    fun navigateToAuthenticationActivity()
}
