/*
 * Adds privacy-policy and bank-info navigation to the base navigator contract.
 */
package ru.calrerel.dbosme.more.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

interface IAboutNavigator : IBaseNavigator {
    fun navigateToPrivacyPolicy()
    fun navigateToBankInfo()
}
