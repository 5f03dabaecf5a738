/*
 * Fragment that shows the sent appeals and turns each view-model state into screen visibility. On
 * attach it takes the host activity as a network-availability source and listens to it only
 * between onResume and onPause, forwarding restored connectivity to the view model. Retry,
 * swipe-to-refresh and the AppealSent callback all ask the view model to reload. Results come back
 * through stateLiveData, which is observed for the view's lifetime. onNewState then toggles the
 * shimmer, error block, empty view, list and refresh spinner.
 */
package ru.calrerel.dbosme.appeal.presentation.sent_list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.calrerel.dbosme.appeal.databinding.FragmentAppealSentBinding
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.setup

class AppealSentFragmentLegacy : Fragment(), AppealSent {

    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null

    private val viewModel: AppealSentViewModelLegacy by viewModel()

    /**
     * The same lambda object is kept in a field so that unSubscribe in onPause receives the very
     * object that subscribe got in onResume. Kotlin lambdas compare by identity.
     */
    private val subscribeConnection = {
        this@AppealSentFragmentLegacy.onNetworkRestored()
        Unit
    }

    private lateinit var binding: FragmentAppealSentBinding
    private lateinit var adapter: AppealSentAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement NetworkAvailableSubscriber, or this cast throws when
        // the fragment is attached.
        networkAvailableSubscriber = context as NetworkAvailableSubscriber
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAppealSentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onResume() {
        super.onResume()
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        initViews()
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed and
        // the binding is gone.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { onNewState(it) }
    }

    override fun updateSentAppealList() {
        // The swipe listener passes true and every other caller passes false.
        viewModel.getSentAppealsList(false)
    }

    private fun initAdapter() {
        binding.appealSentList.layoutManager = LinearLayoutManager(activity)
        adapter = AppealSentAdapter()
        binding.appealSentList.adapter = adapter
    }

    private fun initViews() {
        binding.error.retry.setOnClickListener { viewModel.getSentAppealsList(false) }
        binding.swipeRefresh.setOnRefreshListener { viewModel.getSentAppealsList(true) }
    }

    private fun onNetworkRestored() {
        viewModel.onNetworkRestored()
    }

    private fun onNewState(state: AppealSentViewModelLegacy.AppealSentViewState) {
        val isLoading = state is
        AppealSentViewModelLegacy.AppealSentViewState.Loading
        if (isLoading) {
            binding.appealSentShimmer.visibility = View.VISIBLE
        }
        // Loading and Loaded both map to NONE, which clears any earlier error block.
        val screenError: ScreenError = when (state) {
            is AppealSentViewModelLegacy.AppealSentViewState.GeneralError -> {
                ScreenError.GENERAL
            }
            is AppealSentViewModelLegacy.AppealSentViewState.NetworkError -> {
                ScreenError.NETWORK
            }
            else -> {
                ScreenError.NONE
            }
        }

        binding.error.setup(screenError, emptyString())

        if (state is AppealSentViewModelLegacy.AppealSentViewState.Loaded) {
            // While a swipe refresh is still running, the current rows are kept and only the
            // spinner state below changes.
            if (!state.isSwipeRefreshing) {
                if (state.data.isEmpty()) {
                    binding.empty.root.visibility = View.VISIBLE
                    adapter.updateItems(state.data)
                } else {
                    binding.empty.root.visibility = View.GONE
                    adapter.updateItems(state.data)
                    // A non-empty result is shown from the first row, even if the user had
                    // scrolled down before the refresh.
                    binding.appealSentList.scrollToPosition(0)
                }
            }
            binding.swipeRefresh.isEnabled = true
            binding.swipeRefresh.isRefreshing = state.isSwipeRefreshing
            binding.appealSentList.visibility = View.VISIBLE
        } else {
            // For Loading and both error states, the list and empty view are hidden and swiping is
            // disabled, so no second refresh can start.
            binding.empty.root.visibility = View.GONE
            binding.swipeRefresh.isEnabled = false
            binding.appealSentList.visibility = View.GONE
        }
        // The shimmer is shown only for Loading and hidden for every other state.
        if (!isLoading) {
            binding.appealSentShimmer.visibility = View.GONE
        }
    }

    companion object {
        fun newInstance(): Fragment = AppealSentFragmentLegacy()
    }
}
