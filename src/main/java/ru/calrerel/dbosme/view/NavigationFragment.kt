/*
 * Hosts the bottom tab bar and its nested NavController. The companion packs a tab id together
 * with that tab's own argument bundle, and callers pass the result as this fragment's arguments.
 * onViewCreated connects menu taps to navigation and keeps the checked item in step with the
 * current destination. It then attaches the unread badge and finally opens the requested tab on
 * first creation. Tab taps and the initial request both go through openItem, so both follow the
 * same back-stack rule.
 */
package ru.calrerel.dbosme.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import org.koin.android.ext.android.inject
import ru.calrerel.dbosme.R
import ru.calrerel.dbosme.chat.api.domain.IChat
import ru.calrerel.dbosme.databinding.BadgeBinding
import ru.calrerel.dbosme.databinding.FragmentNavigationBinding
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.more.presentation.MoreFragment
import ru.calrerel.dbosme.template.presentation.PaymentTypeFragment

/**
 * The main screen: the bottom tabs (Main, Create, Documents, Chat, More) over their own NavHost
 * nav_fragment_bottom, with a badge on Chat while there are unread messages.
 */
class NavigationFragment : Fragment() {

    companion object {
        private const val ARG_SELECTED_ITEM = "arg.navigation.selected.item"
        private const val ARG_ITEM_ARGUMENTS = "arg.navigation.item.arguments"

        /**
         * The key is written even when the screen name is null, so the Chat destination always
         * receives a bundle.
         */
        fun getNavigateToChatArgument(deeplinkRedirectFromScreen: String? = null) = itemArgument(
            R.id.item_chat,
            bundleOf("deeplink.redirect.from.screen" to deeplinkRedirectFromScreen)
        )

        fun getNavigateToMoreArgument(isMyTariff: Boolean, deeplinkRedirectFromScreen: String?) =
            itemArgument(R.id.item_more, MoreFragment.getStartBundle(isMyTariff, deeplinkRedirectFromScreen))

        /**
         * A null flag is passed on as false, so only an explicit true asks for the requisites
         * redirect.
         */
        fun getNavigateToCreateArgument(isRedirectToRequisites: Boolean? = null) = itemArgument(
            FrameworkR.id.item_create,
            PaymentTypeFragment.getStartBundle(isRedirectToRequisites == true)
        )

        /**
         * The outer bundle carries the tab id, and the nested bundle becomes the destination's
         * arguments when that tab is opened.
         */
        private fun itemArgument(@IdRes itemId: Int, itemArguments: Bundle) =
            bundleOf(ARG_SELECTED_ITEM to itemId, ARG_ITEM_ARGUMENTS to itemArguments)
    }

    /**
     * Koin resolves the dependency lazily, on first access, which here happens in onViewCreated.
     */
    private val chat: IChat by inject()
    private lateinit var binding: FragmentNavigationBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentNavigationBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout must contain a NavHostFragment with this id, or the cast throws.
        val navController = (childFragmentManager.findFragmentById(FrameworkR.id.nav_fragment_bottom) as NavHostFragment)
            .navController
        // Menu item ids double as destination ids. Returning true marks the tapped item as
        // selected.
        binding.fragmentNavView.setOnItemSelectedListener { openItem(navController, it.itemId, null); true }
        // This also updates the checked item when navigation happens without a tap, for example on
        // Back. Destinations that are not in the menu give null, and the current check stays as it
        // is.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            binding.fragmentNavView.menu.findItem(destination.id)?.isChecked = true
        }

        val chatItem = binding.fragmentNavView.findViewById<BottomNavigationItemView>(R.id.item_chat)
        val badge = BadgeBinding.inflate(layoutInflater, chatItem, true).root
        // The observer is bound to the view lifecycle, so it stops with the view. A count of 0 or
        // below hides the badge.
        chat.unreadMessagesLiveData.observe(viewLifecycleOwner) { badge.isVisible = it > 0 }

        // getInt returns 0 for a missing key, and 0 means no tab was requested.
        val itemId = arguments?.getInt(ARG_SELECTED_ITEM) ?: 0
        // On recreation savedInstanceState is not null, so the restored navigation is kept instead
        // of opening the tab again.
        if (savedInstanceState == null && itemId != 0) openItem(navController, itemId, arguments?.getBundle(ARG_ITEM_ARGUMENTS))
        // The tab is opened once: Back to this screen recreates its view and must not open it again.
        arguments?.remove(ARG_SELECTED_ITEM)
    }

    /**
     * Every tab opens over Main, so Back from a tab returns to Main.
     */
    private fun openItem(navController: NavController, @IdRes itemId: Int, itemArguments: Bundle?) {
        navController.navigate(itemId, itemArguments, navOptions {
            popUpTo(FrameworkR.id.item_main)
            // Reselecting the current tab does not push a second copy. For example, from
            // Main→Chat, tapping Documents gives Main→Documents.
            launchSingleTop = true
        })
    }
}
