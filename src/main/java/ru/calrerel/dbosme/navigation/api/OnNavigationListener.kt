/*
 * Hub that screens call to move to a NavigationType destination and to read back results.
 */
package ru.calrerel.dbosme.navigation.api

import android.os.Bundle

import androidx.navigation.NavOptions

import ru.calrerel.dbosme.navigation.ResultContract

interface OnNavigationListener {

    /**
     * Returns null when the contract yields no result, so callers must handle the missing case.
     */
    fun <T> getContractResult(resultContract: ResultContract<T>): T?

    fun onNavigation(type: NavigationType, bundle: Bundle? = null, navOptions: NavOptions? = null)
}
