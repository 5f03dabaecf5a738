/*
 * Adds one action to IBaseNavigator: returning to the prepared documents.
 */
package ru.calrerel.dbosme.navigation.navigation_fragment

import ru.calrerel.dbosme.navigation.api.IBaseNavigator

interface INavigationFragmentNavigator : IBaseNavigator {
    fun navigateBackToPreparedDocuments()
}
