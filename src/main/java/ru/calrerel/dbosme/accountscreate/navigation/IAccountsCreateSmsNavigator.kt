/*
 * Adds closing the whole flow to the base navigator.
 */
package ru.calrerel.dbosme.accountscreate.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

interface IAccountsCreateSmsNavigator : IBaseNavigator {
    fun closeFlow()
}
