/*
 * Implements the navigation fragment's return to prepared documents. It sends
 * POP_BACK_TO_PREPARED_DOCUMENTS, with no bundle, to the OnNavigationListener cast from the
 * fragment's context.
 */
package ru.calrerel.dbosme.navigation.navigation_fragment

import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.view.NavigationFragment

class NavigationFragmentNavigator(private val navigationFragment: NavigationFragment) :
    BaseNavigator(), INavigationFragmentNavigator {

    /**
     * Resolved at construction; the cast throws unless the context implements
     * OnNavigationListener.
     */
    private val onNavigationListener: OnNavigationListener =
        navigationFragment.context as OnNavigationListener

    override fun navigateBackToPreparedDocuments() {
        onNavigationListener.onNavigation(
            NavigationType.POP_BACK_TO_PREPARED_DOCUMENTS
        )
    }
}
