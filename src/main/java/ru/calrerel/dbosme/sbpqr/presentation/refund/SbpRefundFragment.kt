/*
 * Hosts the refund screen as a Compose view inside a Fragment. The SbpDetailsModel put into the
 * arguments by getStartBundle is read back and handed to SbpRefundViewModel through Koin
 * parameters, so the arguments must be set before the view model is first used. The screen redraws
 * from the view model's state LiveData and sends refund clicks to onRefundClick. Navigation events
 * from eventLiveData go to the injected navigator, which opens SMS confirmation.
 */
package ru.calrerel.dbosme.sbpqr.presentation.refund

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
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
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.sbpqr.navigation.ISbpRefundNavigator
import ru.calrerel.dbosme.sbpqr.presentation.details.SbpDetailsModel

internal class SbpRefundFragment : Fragment() {

    /**
     * The navigator gets this fragment as its Koin parameter.
     */
    private val navigator by inject<ISbpRefundNavigator> { parametersOf(this) }

    /**
     * Lazy, so pullSbpRefundModel first runs when the Compose content reads the view model.
     */
    val viewModel by viewModel<SbpRefundViewModel> { parametersOf(pullSbpRefundModel()) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle, so it ends with the
            // fragment's view rather than the fragment itself.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                AppTheme {
                    val colorBackground = MaterialTheme.colors.colorNeutral800
                    Surface(color = colorBackground) {
                        // viewModel.state is the starting value, so the first frame has a state
                        // before the LiveData emits.
                        val state = viewModel.stateLiveData.observeAsState(viewModel.state)
                        SbpRefundScreen(
                            state.value,
                            viewModel::onRefundClick
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view does not add a second one.
        viewModel.eventLiveData.observe(viewLifecycleOwner, ::renderEvent)
    }

    /**
     * Only the event's preSignData is passed on to the SMS screen.
     */
    private fun renderEvent(sms: SbpRefundViewModel.NavigateToSms) {
        navigator.navigateToCancelSbpPaymentSms(sms.preSignData)
    }

    private fun pullSbpRefundModel(): SbpDetailsModel {
        // Both missing arguments and a missing or wrongly typed entry end in
        // IllegalArgumentException.
        return arguments?.let { BundleCompat.getParcelable(it, ARG_SBP_REFUND_MODEL, SbpDetailsModel::class.java) }
            ?: throw IllegalArgumentException("Required value was null.")
    }

    companion object {

        private const val ARG_SBP_REFUND_MODEL = "sbp.refund.model.arg"

        /**
         * Stores the model under the same key that pullSbpRefundModel reads.
         */
        fun getStartBundle(detailsModel: SbpDetailsModel): Bundle = Bundle().apply {
            putParcelable(ARG_SBP_REFUND_MODEL, detailsModel)
        }
    }
}
