/*
 * Adds a return to the flow start, carrying a result.
 */
package ru.calrerel.dbosme.creditbid.api.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

interface ICreditBidRequestNavigator : IBaseNavigator {
    fun navigateBackToFlowStartWithResult()
}
