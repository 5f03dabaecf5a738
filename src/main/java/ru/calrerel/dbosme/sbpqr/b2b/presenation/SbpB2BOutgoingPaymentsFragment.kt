/*
 * Hosts a Compose screen for outgoing SBP B2B payments that redraws from the view model's state
 * LiveData and hands one-shot view model events to the injected navigator. If the host activity
 * implements NetworkAvailableSubscriber, onAttach keeps it, onResume subscribes a callback that
 * calls viewModel.onInternetRestored, and onPause unsubscribes it. So internet-restored notices
 * reach the view model only while the fragment is resumed.
 */
package ru.calrerel.dbosme.sbpqr.b2b.presenation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.sbpqr.b2b.navigation.ISbpB2BOutgoingPaymentsNavigator
import ru.calrerel.dbosme.sbpqr.b2b.presenation.SbpB2BOutgoingPaymentsViewModel.Event

class SbpB2BOutgoingPaymentsFragment : Fragment() {
    private val viewModel by viewModel<SbpB2BOutgoingPaymentsViewModel>()

    /**
     * The fragment itself is passed as a Koin parameter, so the navigator gets this fragment when
     * it is built.
     */
    private val navigator by inject<ISbpB2BOutgoingPaymentsNavigator> { parametersOf(this) }

    /**
     * Stays null when the host activity does not implement the interface, and the safe calls in
     * onPause and onResume then skip network tracking.
     */
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null

    // Kept as a single instance so the same callback is subscribed and unsubscribed
    private val subscribeConnection: () -> Unit = {
        viewModel.onInternetRestored()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NetworkAvailableSubscriber) networkAvailableSubscriber = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Status bar colour and adjust-pan input mode are set each time the view is created,
        // before the Compose view is built.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        AlternativeInputModeManager.useAdjustPanSoftInputMode(this)
        return ComposeView(requireContext()).apply {
            // The composition lives as long as the fragment's view, not the fragment, so it is
            // released and rebuilt when the view is recreated.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.colorNeutral800) {
                        // Seeding observeAsState with viewModel.state gives the first frame a
                        // value before the LiveData emits.
                        val state = viewModel.stateLiveData.observeAsState(viewModel.state).value
                        SbpB2BOutgoingPaymentsScreen(state)
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onResume() {
        super.onResume()
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view never adds a second one.
        viewModel.event.observe(viewLifecycleOwner) { renderEvent(it) }
    }

    private fun renderEvent(event: SbpB2BOutgoingPaymentsViewModel.Event) {
        when (event) {
            // NavigateToFilter is compared by equality, while OnItemClick is matched by type and
            // carries data.
            Event.NavigateToFilter -> {
                navigator.navigateToFilter()
            }
            is Event.OnItemClick -> {}
        }
    }
}
