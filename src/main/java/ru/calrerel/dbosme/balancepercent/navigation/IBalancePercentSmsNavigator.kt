/*
 * Returns from SMS confirmation to the main screen, optionally flagging success.
 */
package ru.calrerel.dbosme.balancepercent.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

internal interface IBalancePercentSmsNavigator: IBaseNavigator {

    fun navigateToMainScreen(showSuccess: Boolean)

}
