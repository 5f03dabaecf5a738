/*
 * Hosts the SBP services screen in a fragment by rendering view-model state as Compose content and
 * turning one-shot view-model events into navigator calls. The fragment's arguments carry a flow
 * that is passed to the Koin-provided view model. getStartBundle writes that flow and getSbpFlow
 * reads it under the same key. The view model is first used in onCreateView, so the arguments must
 * be in place before then or creation fails.
 */
package ru.calrerel.dbosme.sbpqr.presentation.transfer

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

import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.sbpqr.navigation.ISbpServicesNavigator
import ru.calrerel.dbosme.sbpqr.navigation.SbpNavigationFlow

internal class SbpServicesFragment : Fragment() {

    //region Properties
    private val navigator: ISbpServicesNavigator by inject { parametersOf(this) }
    /**
     * Created lazily on first access, which happens while building the Compose content, so
     * getSbpFlow runs at that point.
     */
    val viewModel: SbpServicesViewModel by viewModel {
        parametersOf(getSbpFlow())
    }
    //endregion

    //region Override functions
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        AlternativeInputModeManager.useAdjustPanSoftInputMode(this)
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed on
            // onDestroyView and rebuilt when the view is created again.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.colorNeutral800) {
                        // viewModel.state seeds the first frame so the screen has a value before
                        // the LiveData emits; later emissions recompose SbpServicesScreen.
                        val state by viewModel.stateLiveData.observeAsState(viewModel.state)
                        SbpServicesScreen(state)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed and avoids
        // stacking observers when the view is recreated.
        viewModel.event.observe(viewLifecycleOwner, ::renderEvent)
    }
    //endregion

    //region Functions
    fun renderEvent(event: SbpServicesViewModel.Event) {
        // Only B2B registration is matched by type, because it carries a status that is forwarded
        // to the navigator; the other events are compared by equality.
        when (event) {
            SbpServicesViewModel.Event.NavigateToSbpQr -> navigator.navigateToSbpQrFragment()
            SbpServicesViewModel.Event.NavigateToSbpRegistration -> navigator.navigateToSbpRegistration()
            is SbpServicesViewModel.Event.NavigateToSbpB2BRegistration -> {
                navigator.navigateToSbpB2BRegistration(event.status)
            }

            SbpServicesViewModel.Event.NavigateToSbpB2BOutgoingPayments -> {
                navigator.navigateToSbpB2BOutgoingPayments()
            }
        }
    }
    //endregion

    internal companion object {
        //region Private constants
        private const val SBP_SERVICES_FLOW = "arg.sbp.services.flow"
        //endregion

        //region Functions
        fun getStartBundle(sbpFlow: SbpNavigationFlow.FromMainScreenFlow): Bundle {
            return Bundle().apply {
                // The key must match the one read in getSbpFlow.
                putParcelable(SBP_SERVICES_FLOW, sbpFlow)
            }
        }

        fun SbpServicesFragment.getSbpFlow(): SbpNavigationFlow.FromMainScreenFlow {
            // Throws IllegalArgumentException when arguments are absent or hold no parcelable of
            // this class under the key.
            return requireNotNull(
                arguments?.let {
                    // Passing the class gives a typed lookup across API levels.
                    BundleCompat.getParcelable(
                        it,
                        SBP_SERVICES_FLOW,
                        SbpNavigationFlow.FromMainScreenFlow::class.java,
                    )
                },
            )
        }
        //endregion
    }
}
