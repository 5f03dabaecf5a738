/*
 * Hosts a Compose screen for a tranche flow tied to one contract. The contract id travels in the
 * fragment arguments built by getStartBundle and is read when Koin creates the view model. The
 * view model's state LiveData drives the screen, and view events go back to the view model.
 * One-shot events are observed after the view exists and are forwarded to the navigator.
 */
package ru.calrerel.dbosme.credit.vkl_tranche.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager

class VklTrancheFragment : Fragment() {

    companion object {
        private const val EXTRA_CONTRACT_ID = "vkl.fragment.extra.contract.id"

        fun getStartBundle(contractId: String): Bundle = Bundle().apply {
            putString(EXTRA_CONTRACT_ID, contractId)
        }

        /**
         * requireNotNull throws if the fragment was started without a bundle from getStartBundle.
         */
        private fun VklTrancheFragment.getContractIdExtra(): String = requireNotNull(arguments?.getString(EXTRA_CONTRACT_ID))
    }

    private val navigator: VklTrancheNavigator by inject { parametersOf(this) }
    /**
     * The view model is resolved lazily, so the arguments are first read when composition touches
     * it.
     */
    private val viewModel: VklTrancheViewModel by viewModel { parametersOf(getContractIdExtra()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // These window adjustments run on every view creation, before the Compose content is
        // built.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        AlternativeInputModeManager.useAdjustResizeInputMode(this)

        return ComposeView(requireContext()).apply {
            // The composition is disposed with the fragment's view lifecycle, not on window
            // detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(
                        color = MaterialTheme.colors.colorNeutral800,
                    ) {
                        VklTrancheScreen(
                            state = viewModel.stateLiveData.observeAsState(viewModel.state).value,
                            onViewEvent = viewModel::onViewEvent,
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner removes the observer on view destruction, so no
        // duplicates after recreation.
        viewModel.event.observe(viewLifecycleOwner, ::onNewEvent)
    }

    private fun onNewEvent(event: VklTrancheViewModel.VklTrancheEvent) {
        when (event) {
            is VklTrancheViewModel.VklTrancheEvent.SendRequest -> navigator.navigateToTrancheSave(event.request)
        }
    }

}
