/*
 * Shows the list of bank file cards for one account, whose number comes from the fragment
 * arguments built by getStartBundle and is passed to the view model through Koin. onViewCreated
 * binds the toolbar and views first and only then starts observing the view model, so the binding
 * and adapter exist before any state arrives. Each BankListViewState switches the loader, the
 * swipe-to-refresh control and the error screen between loading, loaded and error layouts. Card
 * taps and pull or retry gestures go back to the view model, and a ShowSheet event opens a
 * CardSheet for the chosen model.
 */
package ru.calrerel.dbosme.bankfile.list.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.bankfile.databinding.FragmentBankFileListBinding
import ru.calrerel.dbosme.bankfile.list.presentation.BankFileListViewModel.BankListEvent
import ru.calrerel.dbosme.bankfile.list.presentation.BankFileListViewModel.BankListViewState
import ru.calrerel.dbosme.bankfile.sheet.CardSheet
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.isFontScaled
import ru.calrerel.dbosme.framework.utils.setDraggable
import ru.calrerel.dbosme.framework.utils.setup

class BankFileListFragment : Fragment() {

    /**
     * Created lazily on first access, which happens in onViewCreated; requireNotNull throws if the
     * arguments lack the account number.
     */
    private val viewModel: BankFileListViewModel by viewModel { parametersOf(getAccountNumberExtra()) }
    /**
     * Assigned in onCreateView, so it may only be read from onViewCreated onward.
     */
    private lateinit var binding: FragmentBankFileListBinding
    /**
     * Created in initViews, which must run before the state observer is attached because
     * onNewState updates it.
     */
    private lateinit var adapter: BankFileListAdapter
    private val analyticsSender: IAnalyticsSender by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        FragmentBankFileListBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home (up) button shown by initToolbar just forwards to the activity's back handling.
        return if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun initToolbar() {
        setHasOptionsMenu(true)
        (activity as AppCompatActivity).apply {
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        val configuration = resources.configuration
        // A device with smallestScreenWidthDp 360 is below the 380 threshold and gets the small
        // expanded title, as does any device with scaled fonts.
        if (configuration.isFontScaled() || configuration.smallestScreenWidthDp < WIDTH_THRESHOLD) {
            binding.toolbarLayout.setExpandedTitleTextAppearance(R.style.Toolbar_TitleText_Expanded_Small)
        }
        binding.toolbarLayout.title = getString(ru.calrerel.dbosme.bankfile.R.string.bankfile_toolbar_title)
        binding.appBar.setDraggable(false)
    }

    private fun initViews() {
        binding.swipeRefresh.setOnRefreshListener { viewModel.onSwipeToRefreshPulled() }
        binding.errorScreen.retry.setOnClickListener { viewModel.onRetryClicked() }
        adapter = BankFileListAdapter(viewModel::onBankFileCardClicked)
        binding.recyclerViewBankFileList.apply {
            adapter = this@BankFileListFragment.adapter
            addItemDecoration(CardGroupDecorator(requireContext().resources))
        }
    }

    private fun onNewState(state: BankListViewState) {
        when (state) {
            is BankListViewState.Loaded -> {
                binding.apply {
                    errorScreen.setup(ScreenError.NONE, "")
                    // While a pull refresh is running, the current list stays on screen; items are
                    // replaced only by a Loaded state with isSwipeRefreshing false.
                    if (!state.isSwipeRefreshing) {
                        adapter.updateItems(state.cards)
                    }
                    swipeRefresh.isEnabled = true
                    swipeRefresh.isRefreshing = state.isSwipeRefreshing
                    loader.visibility = View.GONE
                }
            }
            // The list is left as it is, and swipe is disabled so a second refresh cannot start
            // during the load.
            BankListViewState.Loading -> {
                binding.apply {
                    loader.visibility = View.VISIBLE
                    swipeRefresh.isEnabled = false
                    errorScreen.setup(ScreenError.NONE, "")
                }
            }
            BankListViewState.NetworkError -> {
                binding.apply {
                    swipeRefresh.isEnabled = false
                    errorScreen.setup(ScreenError.NETWORK, "")
                    loader.visibility = View.GONE
                }
            }
            BankListViewState.GeneralError -> {
                binding.apply {
                    swipeRefresh.isEnabled = false
                    errorScreen.setup(ScreenError.GENERAL, "")
                    loader.visibility = View.GONE
                }
            }
        }.exhaustive
    }

    private fun onNewEvent(event: BankListEvent) {
        when (event) {
            is BankListEvent.ShowSheet -> CardSheet(event.model, requireContext(), analyticsSender).show()
        }.exhaustive
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initViews()
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // binding is never touched after that.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { onNewState(it) }
        viewModel.eventLiveData.observe(viewLifecycleOwner) { onNewEvent(it) }
    }

    companion object {
        @JvmStatic
        fun BankFileListFragment.getAccountNumberExtra(): String =
            requireNotNull(arguments?.getString(EXTRA_ACCOUNT_NUMBER))

        /**
         * Writes under the same key that getAccountNumberExtra reads, so this bundle must be set
         * as the fragment's arguments.
         */
        @JvmStatic
        fun getStartBundle(accountNumber: String): Bundle = Bundle()
            .also { it.putString(EXTRA_ACCOUNT_NUMBER, accountNumber) }

        /**
         * Measured in dp and compared with smallestScreenWidthDp.
         */
        private const val WIDTH_THRESHOLD = 380
        private const val EXTRA_ACCOUNT_NUMBER = "extra.account.number"
    }
}
