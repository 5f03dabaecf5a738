/*
 * Adds a funds-transferring navigation step to the base navigator contract.
 */
package ru.calrerel.dbosme.fxcontrols.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

interface IFxControlsNavigator : IBaseNavigator {

    fun navigateToFundsTransferring()
}
