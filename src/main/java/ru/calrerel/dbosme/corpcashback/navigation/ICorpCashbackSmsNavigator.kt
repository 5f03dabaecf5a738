/*
 * Navigation for the SMS step, which ends the flow with a success flag.
 */
package ru.calrerel.dbosme.corpcashback.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

interface ICorpCashbackSmsNavigator : IBaseNavigator {
    fun closeFlow(isSuccess: Boolean)
}
