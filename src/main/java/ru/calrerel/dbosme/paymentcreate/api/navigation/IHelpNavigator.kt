/*
 * Navigates to help, with title and text both defaulting to null.
 */
package ru.calrerel.dbosme.paymentcreate.api.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

interface IHelpNavigator : IBaseNavigator {
    fun navigateToHelp(title: String? = null, helpText: String? = null)
}
