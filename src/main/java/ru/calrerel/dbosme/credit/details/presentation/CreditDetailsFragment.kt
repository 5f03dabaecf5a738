/*
 * Shows the credit details screen inside a fragment by building a Compose view that renders
 * CreditDetailsScreen from the view model's state. The view model is resolved through Koin with
 * the contract id taken from the fragment arguments, so the fragment must be created with the
 * bundle built by getStartBundle. Retry calls the view model's loadData, and back is routed
 * through the activity's back dispatcher.
 */
package ru.calrerel.dbosme.credit.details.presentation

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
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager

internal class CreditDetailsFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }

        val composeView = ComposeView(this.requireContext())
        // Ties disposal of the composition to the lifecycle of the fragment's view, so the
        // composition is released when the view is destroyed even if the fragment itself lives on.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
        )

        composeView.setContent {
            AppTheme {
                Surface(color = MaterialTheme.colors.colorNeutral800) {
                    CreditDetailsScreen(
                        state = viewModel.stateLiveData.observeAsState(initial = viewModel.state).value,
                        onRetryPressed = viewModel::loadData,
                        onBackPressed = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                    )
                }
            }
        }
        return composeView
    }

    /**
     * The Koin delegate is lazy, so contractId is read on first access inside the content, after
     * the arguments are attached.
     */
    private val viewModel: CreditDetailsViewModel by viewModel { parametersOf(contractId) }
    /**
     * Throws IllegalArgumentException if the arguments or the id are absent.
     */
    private val contractId: String
        get() = requireNotNull(arguments?.getString(EXTRA_CONTRACT_ID))

    companion object {
        private const val EXTRA_CONTRACT_ID = "credits.fragment.extra.contract.id"

        // The key is private, so this is the only way to build arguments that contractId can read.
        fun getStartBundle(contractId: String): Bundle {
            return Bundle().apply {
                putString(EXTRA_CONTRACT_ID, contractId)
            }
        }
    }
}
