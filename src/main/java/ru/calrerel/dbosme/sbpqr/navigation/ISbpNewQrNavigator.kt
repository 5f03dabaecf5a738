/*
 * Base navigation plus a route back to the main SBP screen.
 */
package ru.calrerel.dbosme.sbpqr.navigation

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

interface ISbpNewQrNavigator: IBaseNavigator {

    fun navigateToMainSbpFragment()
}
