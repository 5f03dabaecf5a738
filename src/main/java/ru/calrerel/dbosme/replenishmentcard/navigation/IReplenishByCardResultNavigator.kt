/*
 * Navigation contract that extends IBaseNavigator with a single call that closes the replenishment
 * flow.
 */
package ru.calrerel.dbosme.replenishmentcard.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

interface IReplenishByCardResultNavigator : IBaseNavigator {
    fun closeReplenishByCardFlow()
}
