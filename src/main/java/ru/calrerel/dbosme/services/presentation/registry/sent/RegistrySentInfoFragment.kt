/*
 * Shows the screen for a sent registry, built from a RegistryInfoModel passed in the fragment
 * arguments. The view model receives that model as a Koin parameter. Its state LiveData drives
 * RegistrySentInfoScreen, and UI interactions go back through onInteract. One-shot view model
 * events become back navigation or navigator calls. While resumed, the fragment registers a
 * callback with a host activity that implements NetworkAvailableSubscriber, so restored
 * connectivity reaches the view model as an interaction.
 */
package ru.calrerel.dbosme.services.presentation.registry.sent

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.services.navigation.IRegistryNavigator
import ru.calrerel.dbosme.services.presentation.model.RegistryInfoModel

class RegistrySentInfoFragment : Fragment() {

    companion object {
        private const val ARG_INIT_DATA = "arg.registry.sent.init.data"

        /**
         * Callers must build the arguments with this, or the view model's lazy lookup under
         * ARG_INIT_DATA throws.
         */
        fun getStartBundle(initData: RegistryInfoModel): Bundle = Bundle().apply {
            putParcelable(ARG_INIT_DATA, initData)
        }
    }

    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null
    /**
     * Resolved lazily: first access reads the arguments and throws IllegalArgumentException if
     * they or the stored parcelable are absent.
     */
    private val viewModel: RegistrySentInfoViewModel by viewModel {
        parametersOf(
            arguments?.let { BundleCompat.getParcelable(it, ARG_INIT_DATA, Parcelable::class.java) }
                ?: throw IllegalArgumentException("Required value was null.")
        )
    }
    private val navigator: IRegistryNavigator by inject { parametersOf(this) }
    /**
     * Kept as one lambda instance so the same reference goes to both subscribe and unSubscribe.
     */
    private val subscribeConnection = {
        viewModel.onInteract(RegistrySentInfoViewModel.Interaction.OnRestoreConnection)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host leaves the field null, and the resume and pause calls are skipped.
        if (context is NetworkAvailableSubscriber) {
            networkAvailableSubscriber = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface {
                        // Starts from viewModel.state, so the first composition has a value before
                        // the LiveData emits.
                        val state by viewModel.stateLiveData.observeAsState(viewModel.state)
                        RegistrySentInfoScreen(
                            state = state,
                            onInteract = { viewModel.onInteract(it) }
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner so a recreated view does not stack duplicate observers.
        viewModel.event.observe(viewLifecycleOwner, ::onNewEvent)
    }

    override fun onPause() {
        super.onPause()
        // Paired with the subscription in onResume, so connection callbacks arrive only while the
        // fragment is resumed.
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onResume() {
        super.onResume()
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    private fun onNewEvent(event: RegistrySentInfoViewModel.Event) {
        when (event) {
            RegistrySentInfoViewModel.Event.NavigateBack -> requireActivity().onBackPressed()
            is RegistrySentInfoViewModel.Event.NavigateToSign -> {
                navigator.navigateCreatedInfoToSms(event.data)
            }
            is RegistrySentInfoViewModel.Event.NavigateToPayment -> {
                navigator.navigateToPaymentFromSentInfo(event.data)
            }
        }
    }
}
