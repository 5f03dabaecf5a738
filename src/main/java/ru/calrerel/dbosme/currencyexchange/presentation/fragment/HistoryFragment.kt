/*
 * Hosts the currency exchange history screen by embedding the Compose HistoryScreen in a
 * ComposeView, rendering the view model's state and sending UI interactions back through
 * viewModel.onInteract. One-time events from the view model are observed separately and turned
 * into navigator calls. The OnStart interaction is sent in every onStart. While the fragment is
 * resumed, it is also sent whenever the host's NetworkAvailableSubscriber invokes the registered
 * callback.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.currencyexchange.navigation.ICurrencyExchangeHistoryNavigator
import ru.calrerel.dbosme.currencyexchange.presentation.ui.HistoryScreen
import ru.calrerel.dbosme.currencyexchange.presentation.viewmodel.CurrencyExchangeHistoryViewModel
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.EdgeToEdgeMode

class HistoryFragment : Fragment() {

    /**
     * Resolved lazily through Koin, with this fragment passed as the injection parameter.
     */
    private val navigator: ICurrencyExchangeHistoryNavigator by inject { parametersOf(this) }

    private val viewModel: CurrencyExchangeHistoryViewModel by viewModel()

    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null
    /**
     * Kept in a field so that subscribe and unSubscribe receive the very same lambda instance.
     */
    private val subscribeConnection: () -> Unit = {
        viewModel.onInteract(CurrencyExchangeHistoryViewModel.Interaction.OnStart)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set only when the host implements the interface; otherwise it stays null and the safe
        // calls in onResume and onPause do nothing.
        if (context is NetworkAvailableSubscriber) {
            networkAvailableSubscriber = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        with(EdgeToEdgeMode) { useEdgeToEdgeMode() }
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree lifecycle, so it follows the
            // fragment's view rather than window detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(
                        color = MaterialTheme.colors.colorNeutral800
                    ) {
                        // The current viewModel.state seeds observeAsState, so the first frame
                        // shows state before stateLiveData emits.
                        HistoryScreen(
                            state = viewModel.stateLiveData.observeAsState(viewModel.state).value,
                            onInteract = viewModel::onInteract,
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses viewLifecycleOwner so the observer is removed when the view is destroyed and not
        // added twice when the view is recreated.
        viewModel
            .eventLiveData
            .observe(viewLifecycleOwner, ::renderEvent)
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so the callback is registered only while the fragment is resumed.
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onResume() {
        super.onResume()
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including a return from the details or filter screens.
        viewModel.onInteract(CurrencyExchangeHistoryViewModel.Interaction.OnStart)
    }

    private fun renderEvent(event: CurrencyExchangeHistoryViewModel.Event) {
        when (event) {
            is CurrencyExchangeHistoryViewModel.Event.NavigateToTransactionDetails -> {
                navigator.navigateToTransactionDetails(
                    applId = event.applId,
                    applNum = event.applNum,
                    applType = event.applType
                )
            }

            CurrencyExchangeHistoryViewModel.Event.NavigateToFilter -> {
                navigator.navigateToFilter()
            }
        }
    }
}
