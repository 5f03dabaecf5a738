/*
 * Routes the roles-adding flow. Closing returns up the stack to rolesAddFragment without a result.
 * The application form, the SMS confirmation and the web page are each opened through the hosting
 * context's OnNavigationListener, with a bundle built by the target screen's own getStartBundle.
 * Unlike the references navigators, this one takes the web page title from the caller.
 */
package ru.calrerel.dbosme.navigation.roles

import androidx.fragment.app.Fragment
import ru.calrerel.dbosme.R
import ru.calrerel.dbosme.appeal.api.domain.AppealAttachFileToPresign
import ru.calrerel.dbosme.appeal.data.model.AddInfoResponse
import ru.calrerel.dbosme.appeal.navigation.IRolesNavigator
import ru.calrerel.dbosme.appeal.presentation.add_roles.RolesApplicationFragment
import ru.calrerel.dbosme.appeal.presentation.dialogs.sms.DialogSmsFragment
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.webscreen.WebFragment

class RolesNavigator(val fragment: Fragment) : BaseNavigator(), IRolesNavigator {

    /**
     * Cast at construction, so the fragment must be attached to a context that implements
     * OnNavigationListener, or building the navigator throws.
     */
    private val onNavigationListener = fragment.context as OnNavigationListener

    override fun closeFlow() {
        navigateUpToDestination(fragment, R.id.rolesAddFragment, false)
    }

    override fun navigateToRolesApplication(response: AddInfoResponse) {
        onNavigationListener.onNavigation(
            NavigationType.ROLES_ADD_APPLICATION,
            RolesApplicationFragment.getStartBundle(response),
        )
    }

    override fun navigateToSmsConfirm(presign: AppealAttachFileToPresign) {
        onNavigationListener.onNavigation(
            NavigationType.ROLES_ADD_SMS_CONFIRM,
            DialogSmsFragment.getStartBundle(presign, true),
        )
    }

    override fun navigateToWeb(url: String, title: String) {
        onNavigationListener.onNavigation(
            NavigationType.WEB,
            WebFragment.getStartBundle(url, title),
        )
    }
}
