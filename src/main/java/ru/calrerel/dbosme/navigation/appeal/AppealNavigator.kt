/*
 * Sends the appeal screens to two destinations through two different listeners. Opening a message
 * goes through the activity-level OnNavigationListener, taken from the fragment's context. The
 * references screen goes through the AppealOnNavigationListener that the fragment's parent
 * implements. Both casts run once, at construction. So the fragment must already be attached, and
 * its parent must implement the appeal listener, or construction throws.
 */
package ru.calrerel.dbosme.navigation.appeal

import androidx.fragment.app.Fragment

import ru.calrerel.dbosme.appeal.api.data.AppealTypeResponse
import ru.calrerel.dbosme.appeal.navigation.AppealNavigationType
import ru.calrerel.dbosme.appeal.navigation.AppealOnNavigationListener
import ru.calrerel.dbosme.appeal.navigation.IAppealNavigator
import ru.calrerel.dbosme.appeal.presentation.message.MessageFragment
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.references.presentation.ReferencesFragment

class AppealNavigator(fragment: Fragment) : IAppealNavigator {

    private val onNavigationListener: OnNavigationListener = fragment.context as OnNavigationListener
    private val appealNavigationListener: AppealOnNavigationListener =
        fragment.parentInterfaceImpl as AppealOnNavigationListener

    override fun navigateToMessage(messageId: String) {
        onNavigationListener.onNavigation(NavigationType.MESSAGE, MessageFragment.getStartBundle(messageId))
    }

    /**
     * The response may be null, and it is passed as is into the references start bundle.
     */
    override fun navigateToReferences(response: AppealTypeResponse?) {
        appealNavigationListener.onNavigation(
            AppealNavigationType.REFERENCES,
            ReferencesFragment.getStartBundle(response)
        )
    }
}
