/*
 * Shows a Compose credit limit screen for one contract whose id and currency arrive as fragment
 * arguments. Callers build those arguments with getStartBundle, and the fragment reads them back
 * to pass to the Koin view model as parameters. The screen renders the view model's LiveData state
 * and sends retry presses to loadData and back presses to the activity's back dispatcher.
 */
package ru.calrerel.dbosme.credit.limit.presentation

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
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager

class CreditLimitFragment : Fragment() {

    /**
     * Created lazily on first use inside setContent, so the arguments must already be set; a
     * missing id or currency makes requireNotNull throw IllegalArgumentException.
     */
    private val viewModel: CreditLimitViewModel by viewModel { parametersOf(getContractId(), getContractCurrency()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        with(StatusBarColorManager) { this@CreditLimitFragment.useAlternativeColorStatusBar() }

        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree lifecycle, so it ends with the
            // fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.colorNeutral800) {
                        // The initial value fills the first frame before LiveData delivers
                        // anything.
                        val state by viewModel.stateLiveData.observeAsState(initial = viewModel.state)

                        CreditLimitScreen(
                            state = state,
                            onRetryPressed = viewModel::loadData,
                            onBackPressed = { requireActivity().onBackPressedDispatcher.onBackPressed() }
                        )
                    }
                }
            }
        }
    }

    /**
     * The lookup is null when arguments are absent or lack the key.
     */
    private fun getContractId() = requireNotNull(arguments?.getString(EXTRA_CONTRACT_ID))

    private fun getContractCurrency() = requireNotNull(arguments?.getString(EXTRA_CONTRACT_CURRENCY))

    companion object {
        private const val EXTRA_CONTRACT_ID = "credits.fragment.extra.contract.id"
        private const val EXTRA_CONTRACT_CURRENCY = "credits.fragment.extra.contract.currency"

        fun getStartBundle(
            contractId: String,
            contractCurrency: String
        ): Bundle {
            return Bundle().apply {
                putString(EXTRA_CONTRACT_ID, contractId)
                putString(EXTRA_CONTRACT_CURRENCY, contractCurrency)
            }
        }
    }
}
