/*
 * Opens the poll screen from the statement screen by packing the given URL into a Bundle and
 * passing it with NavigationType.POLL to the OnNavigationListener found on the fragment's context.
 */
package ru.calrerel.dbosme.navigation.statement

import android.os.Bundle
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.statement.navigation.IStatementNavigator
import ru.calrerel.dbosme.statement.presentation.StatementFragment

internal class StatementNavigator(
    statementFragment: StatementFragment
) : BaseNavigator(), IStatementNavigator {

    /**
     * Cast at construction, so the fragment must already have a context that implements
     * OnNavigationListener.
     */
    private val onNavigationListener: OnNavigationListener = statementFragment.context as OnNavigationListener

    override fun navigateToPollFragment(url: String) {
        val bundle: Bundle = Bundle().apply {
            putString("intent.extra.URL", url)
        }
        onNavigationListener.onNavigation(NavigationType.POLL, bundle)
    }

}
