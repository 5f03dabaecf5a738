/*
 * Shows a Compose requisites screen for one sender that is passed in through the fragment
 * arguments. The sender is read lazily and passed to the Koin view model, which supplies the
 * screen state and handles its interactions. The navigator is given the fragment itself. System
 * back sends the view model's current saved requisites to the senders main screen. While the
 * fragment is resumed, a no-op callback is registered with the host activity, but only if that
 * activity implements NetworkAvailableSubscriber.
 */
package ru.calrerel.dbosme.swift.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.EdgeToEdgeMode
import ru.calrerel.dbosme.swift.navigation.ISwiftSenderRequisitesNavigator
import ru.calrerel.dbosme.swift.presentation.model.Sender
import ru.calrerel.dbosme.swift.presentation.ui.RequisitesScreen
import ru.calrerel.dbosme.swift.presentation.viewmodel.SwiftSenderRequisitesViewModel

class SwiftSenderRequisitesFragment : Fragment() {

    /**
     * The sender is first read when the view model is created, and it throws if the arguments are
     * missing or lack ARG_SENDER.
     */
    private val sender: Sender by lazy {
        arguments?.let { BundleCompat.getParcelable(it, ARG_SENDER, Sender::class.java) }
            ?: throw IllegalArgumentException("Required value was null.")
    }

    private val viewModel: SwiftSenderRequisitesViewModel by viewModel { parametersOf(sender) }

    private val navigator: ISwiftSenderRequisitesNavigator by inject { parametersOf(this) }

    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host does not implement the interface, this stays null and onPause and onResume
        // skip the subscription.
        if (context is NetworkAvailableSubscriber) networkAvailableSubscriber = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Because the callback is bound to the view lifecycle, it is removed when the view is
        // destroyed, so a recreated view does not stack duplicate callbacks.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
        ) {
            // savedRequisites is read at the moment back is pressed, not when the callback is
            // registered.
            navigator.navigateToSendersMainScreen(viewModel.state.savedRequisites)
        }

        with(EdgeToEdgeMode) { useEdgeToEdgeMode() }
        AlternativeInputModeManager.useAdjustPanSoftInputMode(this)

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.colorNeutral800) {
                        RequisitesScreen(
                            state = viewModel.stateLiveData.observeAsState(viewModel.state).value,
                            onInteract = viewModel::onInteract,
                            modifier = Modifier.fillMaxSize(),
                        )
                    }
                }
            }
        }
    }

    // Nothing is done when the connection comes back.
    private val subscribeConnection: () -> Unit = {}

    override fun onPause() {
        super.onPause()
        // The same stored lambda instance is passed to both subscribe and unSubscribe, so the
        // subscriber can match it on removal.
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onResume() {
        super.onResume()
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    companion object {
        private const val ARG_SENDER = "ARG_SENDER"

        /**
         * This writes under the same key that the sender property reads from.
         */
        fun getStartBundle(sender: Sender): Bundle = Bundle().apply { putParcelable(ARG_SENDER, sender) }
    }
}
