/*
 * Navigation from the tax-box SMS step back to the main screen.
 */
package ru.calrerel.dbosme.taxbox.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

interface ITaxBoxSmsNavigator : IBaseNavigator {
    fun navigateToMainScreen(needUpdate: Boolean)
}
