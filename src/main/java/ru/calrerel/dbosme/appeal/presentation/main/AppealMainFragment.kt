package ru.calrerel.dbosme.appeal.presentation.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.calrerel.dbosme.appeal.R
import ru.calrerel.dbosme.appeal.api.domain.AppealAttachFileToPresign
import ru.calrerel.dbosme.appeal.databinding.FragmentAppealMainBinding
import ru.calrerel.dbosme.appeal.navigation.AppealNavigationType
import ru.calrerel.dbosme.appeal.navigation.AppealOnNavigationListener
import ru.calrerel.dbosme.appeal.navigation.AppealSendResultContract
import ru.calrerel.dbosme.appeal.presentation.attach.AppealAttachDialogFragment
import ru.calrerel.dbosme.appeal.presentation.attach.OnAppealSmsConfirmListener
import ru.calrerel.dbosme.appeal.presentation.inbox_list.AppealInboxFragment
import ru.calrerel.dbosme.appeal.presentation.inbox_list.OnUnreadMessagesListener
import ru.calrerel.dbosme.appeal.presentation.new_list.AppealNewFragment
import ru.calrerel.dbosme.appeal.presentation.new_list.OnAttachDialogListener
import ru.calrerel.dbosme.appeal.presentation.sent_list.AppealSent
import ru.calrerel.dbosme.appeal.presentation.sent_list.AppealSentFragment
import ru.calrerel.dbosme.navigation.ResultContract
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.references.navigation.ReferenceSendResultContract
import ru.calrerel.dbosme.smsconfirm.presentation.appeal.AppealSmsConfirmFragment

/**
 * Letters host: tabs with new letter topics, the inbox and sent letters. Its tabs reach the app's
 * navigation through it, and the attach sheet opened here hands the letter on to SMS signing.
 */
class AppealMainFragment : Fragment(), AppealOnNavigationListener, OnAttachDialogListener,
    OnAppealSmsConfirmListener, OnUnreadMessagesListener {

    private val viewModel: AppealMainViewModel by viewModel()
    private var binding: FragmentAppealMainBinding? = null
    private val onNavigationListener get() = requireContext() as OnNavigationListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentAppealMainBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.toolbar.setTitle(R.string.appeal_main_title)
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        val typeId = arguments?.getString(EXTRA_KEY_TYPE_ID).orEmpty()
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = TAB_COUNT
            override fun createFragment(position: Int): Fragment = when (position) {
                TAB_NEW -> AppealNewFragment.newInstance(typeId)
                TAB_INBOX -> AppealInboxFragment()
                else -> AppealSentFragment.newInstance()
            }
        }
        val titles = resources.getStringArray(R.array.appeal_tab_with_inbox_titles)
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position -> tab.text = titles[position] }.attach()
        if (savedInstanceState == null) {
            binding.viewPager.setCurrentItem(arguments?.getInt(EXTRA_KEY_TAB_POSITION) ?: TAB_NEW, false)
        }
        viewModel.unreadCount.observe(viewLifecycleOwner) { count ->
            if (count > 0) binding.tabLayout.setBadge(TAB_INBOX, count) else binding.tabLayout.clearBadge(TAB_INBOX)
        }
        viewModel.loadUnreadCount()
    }

    override fun onResume() {
        super.onResume()
        // A sent letter's result closes its attach sheet and reloads the sent tab, an ordered certificate's reloads it
        // only; a Back from SMS signing brings no result and keeps the draft.
        val letterSent = getContractResult(AppealSendResultContract) != null
        if (getContractResult(ReferenceSendResultContract) != null || letterSent) {
            childFragmentManager.fragments.forEach {
                if (letterSent) (it as? AppealAttachDialogFragment)?.dismiss()
                (it as? AppealSent)?.updateSentAppealList()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onNavigation(type: AppealNavigationType, arguments: Bundle?) {
        onNavigationListener.onNavigation(NavigationType.valueOf(type.name), arguments)
    }

    override fun <T> getContractResult(contract: ResultContract<T>): T? = onNavigationListener.getContractResult(contract)

    override fun openAttachDialog(key: String, title: String) {
        AppealAttachDialogFragment.newInstance(key, title).show(childFragmentManager, null)
    }

    override fun openAppealSmsConfirm(appealAttachFileToPresign: AppealAttachFileToPresign) {
        onNavigationListener.onNavigation(
            NavigationType.APPEAL_SMS_CONFIRM,
            AppealSmsConfirmFragment.getStartBundle(appealAttachFileToPresign)
        )
    }

    override fun onUnreadMessagesReceived(count: Int) {
        viewModel.onUnreadCountReceived(count)
    }

    companion object {
        internal const val EXTRA_KEY_TYPE_ID = "extra.key.type.id"
        private const val EXTRA_KEY_TAB_POSITION = "extra.key.tab.position"
        private const val EXTRA_KEY_REDIRECT_FROM_SCREEN = "deeplink.redirect.from.screen"
        private const val TAB_COUNT = 3
        private const val TAB_NEW = 0
        private const val TAB_INBOX = 1

        /** tabPosition: 0 new letter, 1 inbox, 2 sent; typeId opens the new letter of that topic. */
        fun getStartBundle(
            tabPosition: Int = TAB_NEW,
            typeId: String? = null,
            deeplinkRedirectFromScreen: String? = null,
        ) = Bundle().apply {
            putInt(EXTRA_KEY_TAB_POSITION, tabPosition)
            putString(EXTRA_KEY_TYPE_ID, typeId)
            putString(EXTRA_KEY_REDIRECT_FROM_SCREEN, deeplinkRedirectFromScreen)
        }
    }
}
