/*
 * Hosts the balance-percent screen as a Compose view inside a Fragment, with the view model and
 * navigator supplied by Koin. The view model is created with the optional incoming reaction that
 * getStartBundle stores in the arguments and getIncomingReaction reads back. Compose draws the
 * view model's state and sends user actions to onViewEvent, while one-shot events come through
 * eventLiveData and renderEvent turns them into navigation or bottom sheets. While the fragment is
 * resumed, it registers with the host's network subscriber, so a restored connection asks the view
 * model to retry loading.
 */
package ru.calrerel.dbosme.balancepercent.presentation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.balancepercent.R
import ru.calrerel.dbosme.balancepercent.api.domain.model.BalancePercentMethodType
import ru.calrerel.dbosme.balancepercent.data.BalancePercentBottomSheetUi
import ru.calrerel.dbosme.balancepercent.navigation.IBalancePercentNavigator
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

class BalancePercentFragment : Fragment() {

    /**
     * The parameter lambda runs only when Koin first creates the view model, so it reads the
     * arguments as they are at that moment.
     */
    private val viewModel by viewModel<BalancePercentViewModel> { parametersOf(getIncomingReaction()) }
    /**
     * The navigator receives this fragment as its parameter.
     */
    private val navigator by inject<IBalancePercentNavigator> { parametersOf(this) }

    /**
     * Set in onAttach only when the host context implements NetworkAvailableSubscriber; otherwise
     * it stays null and the subscribe and unsubscribe calls in onResume and onPause are skipped.
     */
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null

    companion object {
        private const val ARG_BALANCE_PERCENT_INC_REACTION = "ARG_BALANCE_PERCENT_INC_REACTION"

        /**
         * With no reaction, this returns an empty Bundle, and getIncomingReaction then yields
         * null.
         */
        fun getStartBundle(incomingReaction: ReactionIncomingEntity? = null) = Bundle().apply {
            incomingReaction?.let {
                putParcelable(ARG_BALANCE_PERCENT_INC_REACTION, it)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NetworkAvailableSubscriber) {
            networkAvailableSubscriber = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        return ComposeView(requireContext()).apply {
            // Ties the composition to the view's lifecycle, so it is disposed when the fragment's
            // view is destroyed, even if the fragment instance is kept.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // viewModel.state is the initial value for observeAsState, so the first frame
                    // has content before the LiveData emits.
                    Surface(
                        color = MaterialTheme.colors.colorNeutral800,
                        content = {
                            val state by viewModel.stateLiveData.observeAsState(viewModel.state)
                            BalancePercentScreen(
                                state = state,
                                onEvent = viewModel::onViewEvent,
                            )
                        }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so
        // renderEvent does not call requireContext or childFragmentManager without a live view.
        viewModel.eventLiveData.observe(viewLifecycleOwner, ::renderEvent)
    }

    override fun onPause() {
        super.onPause()
        // The same subscribeConnection instance is passed here and in onResume, so the callback
        // removed is the one that was registered.
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onResume() {
        super.onResume()
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    /**
     * Kept as a property so its identity stays the same across every onResume and onPause.
     */
    private val subscribeConnection = {
        viewModel.onViewEvent(BalancePercentViewModel.ViewEvent.OnRetryLoading)
    }

    /**
     * Returns null when there are no arguments or when nothing is stored under the key.
     */
    private fun getIncomingReaction(): ReactionIncomingEntity? =
        arguments?.let {
            BundleCompat.getParcelable(it, ARG_BALANCE_PERCENT_INC_REACTION, ReactionIncomingEntity::class.java)
        }

    private fun renderEvent(event: BalancePercentViewModel.Event) {
        when (event) {
            is BalancePercentViewModel.Event.NavigateToChangeTariff -> {
                navigator.navigateToTariff(event.tariffList, true)
            }
            is BalancePercentViewModel.Event.NavigateToConnect -> {
                // Connect and disconnect both open the SMS step with the same reaction and account
                // number and differ only in Activate versus Deactivate.
                navigator.navigateToSms(
                    BalancePercentMethodType.Activate,
                    event.incomingReaction,
                    event.acctNum
                )
            }
            is BalancePercentViewModel.Event.NavigateToDisconnect -> {
                navigator.navigateToSms(
                    BalancePercentMethodType.Deactivate,
                    event.incomingReaction,
                    event.acctNum
                )
            }
            // Each sheet takes its title from a string resource and its rows from a string-array
            // resource.
            BalancePercentViewModel.Event.ShowPercentCondition -> {
                showSheet(
                    BalancePercentBottomSheetUi(
                        requireContext().getString(R.string.balance_percent_manage_condition_sheet_title),
                        requireContext().resources.getStringArray(R.array.balance_percent_manage_condition_sheet_items)
                            .toList()
                    )
                )
            }
            BalancePercentViewModel.Event.ShowAccountCondition -> {
                showSheet(
                    BalancePercentBottomSheetUi(
                        requireContext().getString(R.string.balance_percent_tariff_description_title),
                        requireContext().resources.getStringArray(R.array.balance_percent_tariff_description_item)
                            .toList()
                    )
                )
            }
            // The conditions document is opened through navigateToPdf, using a URL that comes from
            // a string resource.
            BalancePercentViewModel.Event.NavigateToCondition -> {
                navigator.navigateToPdf(
                    requireContext().resources.getString(R.string.balance_percent_manage_condition_url)
                )
            }
        }
    }

    /**
     * Shown on childFragmentManager, which ties the sheet to this fragment's lifecycle, under a
     * fixed tag.
     */
    private fun showSheet(ui: BalancePercentBottomSheetUi) {
        BalanceConditionsSheet
            .newInstance(ui)
            .show(
                childFragmentManager,
                "BalanceConditionSheetTag"
            )
    }
}
