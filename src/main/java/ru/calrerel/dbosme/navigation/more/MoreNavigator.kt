/*
 * Maps each action of the More screen to a navigation step. Most actions send a NavigationType,
 * sometimes with a Bundle, to the OnNavigationListener taken from the fragment's context.
 * Restarting authentication and opening the components showcase instead start activities directly
 * from the fragment. Because the listener is resolved when the navigator is built, the navigator
 * must be created after the fragment is attached.
 */
package ru.calrerel.dbosme.navigation.more

import android.content.Intent
import android.os.Bundle

import ru.calrerel.dbosme.more.navigation.IMoreNavigator
import ru.calrerel.dbosme.more.presentation.MoreFragment
import ru.calrerel.dbosme.navigation.BaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.showkase.SmeShowkaseModule
import ru.calrerel.dbosme.tariff.api.ItemParcelable
import ru.calrerel.dbosme.view.pincode.AuthenticationActivity
import ru.calrerel.dbosme.webscreen.WebFragment

class MoreNavigator(
    private val moreFragment: MoreFragment
) : BaseNavigator(), IMoreNavigator {

    /**
     * Throws if the context is null or does not implement OnNavigationListener.
     */
    private val onNavigationListener: OnNavigationListener =
        moreFragment.context as OnNavigationListener

    override fun navigateToAbout() {
        onNavigationListener.onNavigation(
            type = NavigationType.ABOUT
        )
    }

    override fun navigateToAttachDocument() {
        onNavigationListener.onNavigation(
            type = NavigationType.ATTACH_DOCUMENT
        )
    }

    override fun navigateToAuthenticationActivity() {
        val intent = Intent(moreFragment.context, AuthenticationActivity::class.java)
        // Combining NEW_TASK with CLEAR_TASK starts the authentication activity in a fresh task
        // and clears the existing task's activities, so Back cannot return to the More screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        moreFragment.startActivity(intent)
    }

    override fun navigateToComposeComponentsActivity() {
        // requireContext throws if the fragment is detached at this moment.
        SmeShowkaseModule.start(moreFragment.requireContext())
    }

    override fun navigateToWeb(url: String, title: String?) {
        onNavigationListener.onNavigation(
            type = NavigationType.WEB,
            bundle = WebFragment.getStartBundle(url, title)
        )
    }

    override fun navigateToFeatureTogglesFragment() {
        onNavigationListener.onNavigation(
            type = NavigationType.FEATURE_TOGGLES
        )
    }

    override fun navigateToFeedback() {
        onNavigationListener.onNavigation(
            type = NavigationType.FEEDBACK
        )
    }

    override fun navigateToRoles() {
        onNavigationListener.onNavigation(
            type = NavigationType.ROLES_ADD
        )
    }

    override fun navigateToSettings() {
        onNavigationListener.onNavigation(
            type = NavigationType.SETTING
        )
    }

    override fun navigateToTariff(
        list: List<ItemParcelable>,
        isMyTariff: Boolean,
        redirectFromScreen: String?
    ) {
        onNavigationListener.onNavigation(
            type = NavigationType.TARIFF,
            bundle = Bundle().apply {
                // putParcelableArrayList needs an ArrayList, so the list is copied into one.
                putParcelableArrayList("intent.my.tariff.list", ArrayList(list))
                // The flag is stored inverted: an isMyTariff of true puts false under the key, and
                // false puts true.
                putBoolean("intent.is.other.tariff", !isMyTariff)
                putString("deeplink.redirect.from.screen", redirectFromScreen)
            }
        )
    }
}
