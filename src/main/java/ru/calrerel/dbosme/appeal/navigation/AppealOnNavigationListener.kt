/*
 * Callback a host implements to handle typed navigation requests and return results looked up by
 * contract.
 */
package ru.calrerel.dbosme.appeal.navigation

import android.os.Bundle
import ru.calrerel.dbosme.navigation.ResultContract

interface AppealOnNavigationListener {

    fun onNavigation(type: AppealNavigationType, arguments: Bundle?)

    fun <T> getContractResult(contract: ResultContract<T>): T?
}
