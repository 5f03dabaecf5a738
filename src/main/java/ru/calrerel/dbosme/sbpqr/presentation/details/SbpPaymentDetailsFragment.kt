/*
 * Shows SBP payment details on a Compose screen backed by a view model from Koin. A caller builds
 * the fragment's arguments with getStartBundle. The view model is created lazily from the
 * parcelable model read back out of those arguments. onCreateView switches the status bar color,
 * then hosts SbpDetailsScreen, which redraws whenever the view model's LiveData emits.
 */
package ru.calrerel.dbosme.sbpqr.presentation.details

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
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager

class SbpPaymentDetailsFragment : Fragment() {
    companion object {
        private const val ARG_SBP_DETAILS_MODEL = "sbp.details.model.arg"

        /**
         * This bundle must be set as the fragment's arguments before the view model is first
         * touched, because pullSbpDetailsModel reads it back under the same key.
         */
        fun getStartBundle(detailsModel: SbpDetailsModel): Bundle = Bundle().apply {
            putParcelable(ARG_SBP_DETAILS_MODEL, detailsModel)
        }

        /**
         * Throws IllegalArgumentException when arguments are absent or hold no model under the
         * key, so a fragment started without getStartBundle fails on its first view model access.
         */
        private fun SbpPaymentDetailsFragment.pullSbpDetailsModel(): SbpDetailsModel =
            requireNotNull(arguments?.let {
                BundleCompat.getParcelable(it, ARG_SBP_DETAILS_MODEL, SbpDetailsModel::class.java)
            })
    }

    /**
     * The details model reaches the view model's constructor as a Koin parameter, and it is pulled
     * only when the lazy delegate first resolves.
     */
    val viewModel: SbpDetailsViewModel by viewModel { parametersOf(pullSbpDetailsModel()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree lifecycle, so it follows the
            // fragment's view and not the fragment instance.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.colorNeutral800) {
                        // Starting from viewModel.state gives the first frame a value before the
                        // LiveData has emitted.
                        val state by viewModel.stateLiveData.observeAsState(initial = viewModel.state)
                        SbpDetailsScreen(state = state)
                    }
                }
            }
        }
    }
}
