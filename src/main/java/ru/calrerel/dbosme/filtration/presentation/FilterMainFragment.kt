/*
 * Hosts the filter screen, which has a toolbar with a reset action and an apply button around a
 * child FilterFragment that holds the filter elements. Arguments set the edge-to-edge mode, the
 * analytics source and the list type, and each falls back to a default when absent. On apply, it
 * sends an analytics event chosen by source, asks the child to save, and closes the screen. A
 * FilterNotValidException instead shows a blocking dialog. Both the reset action and the apply
 * button act on the child, so the child must already be in the inflated layout.
 */
package ru.calrerel.dbosme.filtration.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.filtration.FilterNotValidException
import ru.calrerel.dbosme.filtration.R
import ru.calrerel.dbosme.filtration.analytics.FiltrationAnalytics
import ru.calrerel.dbosme.filtration.api.AnalyticsFilterSource
import ru.calrerel.dbosme.filtration.api.FilterFragmentListType
import ru.calrerel.dbosme.filtration.databinding.FragmentMainFilterBinding
import ru.calrerel.dbosme.framework.utils.EdgeToEdgeMode
import ru.calrerel.dbosme.framework.utils.StatusBarIconColorManager
import ru.calrerel.dbosme.framework.utils.exhaustive

class FilterMainFragment : Fragment(), OnFilterTypeListener {
    private lateinit var binding: FragmentMainFilterBinding

    private val analyticsSender: IAnalyticsSender by inject()

    /**
     * Read from the arguments on every access. It is ACCOUNT when there are no arguments or the
     * key is missing.
     */
    private val analyticsSource: AnalyticsFilterSource
        get() {
            val analyticsSource = arguments?.let {
                BundleCompat.getParcelable(
                    it,
                    "analytics_filter_source",
                    AnalyticsFilterSource::class.java,
                )
            }

            return analyticsSource ?: AnalyticsFilterSource.ACCOUNT
        }

    /**
     * Exposed through OnFilterTypeListener. It is FILTER when the argument is absent.
     */
    override val filterType: FilterFragmentListType
        get() {
            val filter = arguments?.let {
                BundleCompat.getParcelable(
                    it,
                    "list_type_of_filter_fragment",
                    FilterFragmentListType::class.java,
                )
            }
            return filter ?: FilterFragmentListType.FILTER
        }

    private val fragmentStatement by lazy {
        // The child is resolved on first use and then cached. The non-null cast throws if it runs
        // before the layout holding R.id.fragmentStatement has been inflated.
        childFragmentManager.findFragmentById(R.id.fragmentStatement) as FilterFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the reset action never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.filter_menu, menu)
        val menuItem = menu.findItem(R.id.filtration_item_reset)
        // A custom action view takes over the item's clicks, so reset is handled by this listener
        // rather than by onOptionsItemSelected.
        menuItem.setActionView(R.layout.item_reset_layout)
        menuItem.actionView?.setOnClickListener { fragmentStatement.reset() }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentMainFilterBinding.inflate(inflater, container, false)
        setupToolbar()
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow, enabled in setupToolbar, arrives here as android.R.id.home.
            activity?.onBackPressed()
        }
        // This runs for every selected item and rebuilds the menu, which calls onCreateOptionsMenu
        // again and re-attaches the reset listener.
        requireActivity().invalidateOptionsMenu()

        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The steps run in order: send analytics, save, then close. An exception at any step skips
        // the rest, so the screen stays open and only the dialog is shown.
        binding.btnApplyFilter.setOnClickListener { view ->
            try {
                // Calling exhaustive on the result makes this when an expression, so Kotlin
                // requires a branch for every AnalyticsFilterSource value.
                when (analyticsSource) {
                    AnalyticsFilterSource.ACCOUNT -> {
                        // The mapper may return null for the current filter list, and in that case
                        // no event is sent.
                        FiltrationAnalytics
                            .mapFilterByPeriodApplyClickEvent(
                                fragmentStatement.getListFilter()
                            )?.let {
                                analyticsSender.sendEvent(it)
                            }
                    }
                    AnalyticsFilterSource.SBP -> {
                        FiltrationAnalytics.mapSbpFilterByPeriodClickEvent(fragmentStatement.getListFilter())
                            ?.let {
                                analyticsSender.sendEvent(it)
                            }
                    }
                    AnalyticsFilterSource.CORP_CARDS ->
                        analyticsSender.sendEvent(
                            AnalyticsEvent("\u041a\u0430\u0440\u0442\u044b_\u0420\u0430\u0431\u043e\u0442\u0430 \u0441 \u043a\u0430\u0440\u0442\u0430\u043c\u0438_\u0421\u0442\u0440\u0430\u043d\u0438\u0446\u0430 \u043a\u0430\u0440\u0442\u044b_\u041f\u0440\u0438\u043c\u0435\u043d\u0438\u0442\u044c \u043f\u0435\u0440\u0438\u043e\u0434 \u0444\u0438\u043b\u044c\u0442\u0440\u0430\u0446\u0438\u0438_\u043a\u043b\u0438\u043a")
                        )
                    AnalyticsFilterSource.VIRTUAL_CARD ->
                        analyticsSender.sendEvent(
                            AnalyticsEvent("\u0412\u0438\u0440\u0442 \u043a\u0430\u0440\u0442\u0430_\u0420\u0430\u0431\u043e\u0442\u0430 \u0441 \u043a\u0430\u0440\u0442\u0430\u043c\u0438_\u0421\u0442\u0440\u0430\u043d\u0438\u0446\u0430 \u043a\u0430\u0440\u0442\u044b_\u041f\u0440\u0438\u043c\u0435\u043d\u0438\u0442\u044c \u043f\u0435\u0440\u0438\u043e\u0434 \u0444\u0438\u043b\u044c\u0442\u0440\u0430\u0446\u0438\u0438_\u043a\u043b\u0438\u043a")
                        )
                }.exhaustive

                // The filter is saved only after the analytics step, and the screen closes only if
                // saving did not throw.
                fragmentStatement.saveFilter()
                activity?.onBackPressed()
            } catch (e: FilterNotValidException) {
                // The dialog cannot be cancelled, so OK is the only way to dismiss it, and the
                // user stays on the filter screen.
                AlertDialog.Builder(requireContext(), ru.calrerel.dbosme.framework.R.style.AlertDialog)
                    .setMessage(getString(ru.calrerel.dbosme.filtration.api.R.string.filtration_error_message))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                    .show()
            }
        }

        // This screen-shown event is sent each time the view is created. CORP_CARDS and
        // VIRTUAL_CARD share one event name.
        when (analyticsSource) {
            AnalyticsFilterSource.ACCOUNT -> analyticsSender.sendEvent(
                AnalyticsEvent("\u0421\u0447\u0435\u0442_\u041b\u0435\u043d\u0442\u0430 \u043e\u043f\u0435\u0440\u0430\u0446\u0438\u0439_\u0412\u044b\u0431\u0440\u0430\u0442\u044c \u043f\u0435\u0440\u0438\u043e\u0434_-_\u043f\u043e\u043a\u0430\u0437 ")
            )
            AnalyticsFilterSource.SBP -> analyticsSender.sendEvent(
                AnalyticsEvent("\u0421\u0411\u041f_QR_C2B_HISTORY_\u041f\u0440\u043e\u0441\u043c\u043e\u0442\u0440 \u0438\u0441\u0442\u043e\u0440\u0438\u0438 \u043e\u043f\u0435\u0440\u0430\u0446\u0438\u0439_\u0412\u044b\u0431\u0440\u0430\u0442\u044c \u043f\u0435\u0440\u0438\u043e\u0434_-_\u043f\u043e\u043a\u0430\u0437 ")
            )
            AnalyticsFilterSource.CORP_CARDS,
            AnalyticsFilterSource.VIRTUAL_CARD -> analyticsSender.sendEvent(
                AnalyticsEvent("\u041a\u0430\u0440\u0442\u044b_\u0420\u0430\u0431\u043e\u0442\u0430 \u0441 \u043a\u0430\u0440\u0442\u0430\u043c\u0438_\u0421\u0442\u0440\u0430\u043d\u0438\u0446\u0430 \u043a\u0430\u0440\u0442\u044b_-_\u043f\u043e\u043a\u0430\u0437")
            )
        }.exhaustive
    }

    private fun setupToolbar() {
        // The flag comes from getStartBundle, and it is false when the arguments are missing.
        val shouldUseEdgeToEdgeMode = getShouldUseEdgeToEdgeMode(this)
        if (shouldUseEdgeToEdgeMode) {
            with(EdgeToEdgeMode) { useEdgeToEdgeMode(useStatusBarLightIcons = true) }
            // The padding is captured once so that each inset dispatch adds to the original value
            // and does not stack. For example, with 8px and a 24px status bar, every pass gives
            // 32px, never 56px.
            val initialPaddingTop = binding.include.toolbar.paddingTop
            ViewCompat.setOnApplyWindowInsetsListener(binding.include.toolbar) { v, insets ->
                val topPadding = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                v.updatePadding(top = initialPaddingTop + topPadding)
                // Consuming the insets stops them from reaching the toolbar's child views.
                WindowInsetsCompat.CONSUMED
            }
        } else {
            StatusBarIconColorManager.useLightStatusBarIcons(this)
        }

        // The host must be an AppCompatActivity, otherwise this cast throws.
        val activity = (requireActivity() as AppCompatActivity)
        activity.setSupportActionBar(binding.include.toolbar)

        activity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        activity.title = activity.getString(R.string.filtration_title)
    }

    companion object {
        private const val ARG_EDGE_TO_EDGE = "FilterMainFragment.ARG_EDGE_TO_EDGE"

        /**
         * Only the edge-to-edge flag is written here. The analytics source and list type keys have
         * to be added to the same bundle separately, or their defaults apply.
         */
        fun getStartBundle(useEdgeToEdgeMode: Boolean): Bundle = Bundle().apply {
            putBoolean(ARG_EDGE_TO_EDGE, useEdgeToEdgeMode)
        }

        private fun getShouldUseEdgeToEdgeMode(fragment: Fragment): Boolean {
            // getBoolean returns false for a missing key, and null arguments also give false.
            return fragment.arguments?.getBoolean(ARG_EDGE_TO_EDGE) ?: false
        }
    }
}
