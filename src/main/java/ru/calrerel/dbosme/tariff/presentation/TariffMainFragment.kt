/*
 * Shows a two-page tariff screen: a ViewPager2 holding a "my tariff" page, built from a parcelable
 * list in the arguments, and an "other tariff" page, linked to a tab layout and a separately drawn
 * sliding indicator. onViewCreated sets up the toolbar, posts the indicator measurement, and then
 * builds the pager. The page-scroll callback reads indicatorWidth, which the posted block fills in
 * later. The screen also starts tariff onboarding and routes back presses that arrive from a
 * deeplink. selectAnotherTariff switches to the second page, and the fragment calls it itself when
 * the arguments ask for it.
 */
package ru.calrerel.dbosme.tariff.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.base.BaseFragmentStateAdapter
import ru.calrerel.dbosme.framework.utils.Screen
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.handleBackPressByRedirectFromDeeplink
import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.products.api.domain.model.OnboardPage
import ru.calrerel.dbosme.products.api.navigation.IOnboardingNavigator
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper
import ru.calrerel.dbosme.tariff.R
import ru.calrerel.dbosme.tariff.api.ItemParcelable
import ru.calrerel.dbosme.tariff.databinding.FragmentTariffMainBinding
import ru.calrerel.dbosme.tariff.presentation.my.MyTariffFragment
import ru.calrerel.dbosme.tariff.presentation.other.TariffOtherFragment

class TariffMainFragment : Fragment(), ITariffAnotherSelectListener {

    private lateinit var binding: FragmentTariffMainBinding

    private lateinit var fragmentAdapter: BaseFragmentStateAdapter

    /**
     * Width of one tab minus PADDING, in pixels. It stays 0 until the posted block in
     * setupIndicatorWidth runs, so any earlier scroll leaves the indicator at a left margin of
     * PADDING.
     */
    private var indicatorWidth = 0

    private val onboardingHelper by inject<IOnboardingHelper>()
    private val onboardingNavigator by inject<IOnboardingNavigator> { parametersOf(this) }
    private val baseNavigator by inject<IBaseNavigator> { parametersOf(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        binding = FragmentTariffMainBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * The toolbar up arrow is forwarded to the activity's back dispatcher, so it takes the same
     * path as a system back press.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            requireActivity().onBackPressedDispatcher.onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupIndicatorWidth()
        initAdapterAndViewPager()

        lifecycleScope.launch {
            // Runs in lifecycleScope, so the suspending onboarding check is cancelled with the
            // fragment. The lambda receives the onboarding data and returns the navigator's
            // result.
            onboardingHelper.showOnboardingByPageId(isSubscription = false, pageId = OnboardPage.TARIF) { onboardData, onboardInfo ->
                return@showOnboardingByPageId onboardingNavigator
                    .navigateToOnboarding(onboardData, onboardInfo)
            }
        }

        // The MAIN screen value navigates up one step. Any other screen id goes to
        // navigateBackToScreen with both flags set to true.
        handleBackPressByRedirectFromDeeplink { screen ->
            if (screen == Screen.MAIN.value) {
                // For the main screen, only navigateUp runs.
                baseNavigator.navigateUp(this)
            } else {
                baseNavigator.navigateBackToScreen(this, screen, true, true)
            }
        }
    }

    private fun initAdapterAndViewPager() = with(binding) {
        val tabTitles = resources.getStringArray(R.array.tariff_tab_titles)

        fragmentAdapter = BaseFragmentStateAdapter(childFragmentManager, lifecycle)

        // Missing arguments or a missing list give an empty list, which is then wrapped in an
        // ArrayList for newInstance.
        val myTariffList = arguments?.let {
            BundleCompat.getParcelableArrayList(it, INTENT_MY_TARIFF_LIST, ItemParcelable::class.java)
        } ?: emptyList()
        // Order matters: index 0 is my tariff and index 1 is other tariff, matching
        // TARIFF_OTHER_ITEM and the order of the tab title array.
        fragmentAdapter.addFragments(
            listOf(
                MyTariffFragment.newInstance(ArrayList(myTariffList)),
                TariffOtherFragment.newInstance()
            )
        )

        // The cast below relies on the pager's first child being its internal RecyclerView.
        viewPager.adapter = fragmentAdapter
        // Убрал свайп к концу экрана
        (viewPager.getChildAt(0) as RecyclerView).overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                val indicatorLayoutParams = indicator.layoutParams as FrameLayout.LayoutParams
                // Example: with indicatorWidth 200, position 0 and offset 0.5 give 100 + 6 = 106.
                // Position 1 with offset 0 gives 206.
                indicatorLayoutParams.leftMargin = ((positionOffset + position) * indicatorWidth).toInt() +
                    PADDING
                indicator.layoutParams = indicatorLayoutParams
            }
        })

        // Titles are looked up by position, so the array needs at least two entries.
        TabLayoutMediator(tab, viewPager) { tab, position ->
            tab.setText(tabTitles[position])
        }.attach()

        // Для авто перехода на "Другой тариф"
        if (arguments?.getBoolean(INTENT_IS_OTHER_TARIFF) == true) {
            // The switch waits VIEWPAGER_ITEM_CHANGE_DELAY ms in lifecycleScope and is dropped if
            // the fragment is destroyed first.
            lifecycleScope.launch {
                delay(VIEWPAGER_ITEM_CHANGE_DELAY)
                selectAnotherTariff()
            }
        }
    }

    private fun setupIndicatorWidth() {
        // post defers this block until after initAdapterAndViewPager has attached the mediator, so
        // tabCount is no longer zero. Example: a width of 720 over 2 tabs gives 360 - 6 = 354 in
        // integer math.
        binding.tab.post {
            indicatorWidth = binding.tab.width / binding.tab.tabCount - PADDING
            val indicatorLayoutParams = binding.indicator.layoutParams as FrameLayout.LayoutParams
            indicatorLayoutParams.width = indicatorWidth
            binding.indicator.layoutParams = indicatorLayoutParams
        }
    }

    private fun setupToolbar() {
        setHasOptionsMenu(true)
        // The host must be an AppCompatActivity, or this cast throws.
        val activity = activity as AppCompatActivity

        activity.setSupportActionBar(binding.toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbarLayout.title = getString(R.string.tariff_main_title)

        val params = binding.appBar.layoutParams as CoordinatorLayout.LayoutParams
        // A behavior is installed when the layout has none, so the cast below never sees null.
        if (params.behavior == null) {
            val behavior = AppBarLayout.Behavior()
            params.behavior = behavior
        }

        val valueAnimator = params.behavior as AppBarLayout.Behavior
        valueAnimator.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            // Returning false stops the user from dragging the app bar itself to collapse or
            // expand it.
            override fun canDrag(appBarLayout: AppBarLayout) = false
        })
    }

    override fun selectAnotherTariff() {
        binding.viewPager.setCurrentItem(TARIFF_OTHER_ITEM, true)
    }

    companion object {
        const val INTENT_MY_TARIFF_LIST = "intent.my.tariff.list"
        const val INTENT_IS_OTHER_TARIFF = "intent.is.other.tariff"

        private const val VIEWPAGER_ITEM_CHANGE_DELAY = 100L
        private const val TARIFF_OTHER_ITEM = 1
        /**
         * One pixel value both shrinks the indicator width and offsets its left margin.
         */
        private const val PADDING = 6
    }
}
