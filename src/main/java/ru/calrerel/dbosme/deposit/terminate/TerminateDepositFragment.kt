/*
 * Hosts the deposit-termination screen in a fragment through a ComposeView. The ComposeView
 * renders TerminateDepositScreen from the view-model's state LiveData and sends UI events back to
 * the view-model. The deposit id and agreement number arrive as arguments built by getStartBundle.
 * Koin passes the id to the view-model. Any value on the view-model's event LiveData opens SMS
 * confirmation with both arguments.
 */
package ru.calrerel.dbosme.deposit.terminate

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
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager

class TerminateDepositFragment : Fragment() {

    /**
     * Koin resolves this lazily on first access and passes this fragment as its parameter.
     */
    private val navigator by inject<TerminateDepositNavigator> { parametersOf(this) }

    /**
     * Created lazily on first access, which reads the deposit id, so the arguments must already be
     * set by then.
     */
    private val viewModel by viewModel<TerminateDepositViewModel> { parametersOf(getDepositId()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed even if the fragment survives.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // observeAsState starts from viewModel.state, so the first frame shows the
                    // current state before the LiveData emits.
                    Surface(
                        color = MaterialTheme.colors.colorNeutral800,
                        content = {
                            TerminateDepositScreen(
                                viewModel.stateLiveData.observeAsState(viewModel.state).value,
                                viewModel::onNewUiEvent,
                                {
                                    // Sends back presses to the activity dispatcher, so its
                                    // registered callbacks, or the default back handling, run.
                                    requireActivity().onBackPressedDispatcher.onBackPressed()
                                }
                            )
                        }
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to the view lifecycle and ignores the value, so every emission
        // triggers navigation.
        viewModel.event.observe(viewLifecycleOwner) {
            navigator.navigateToSmsConfirm(getDepositId(), getAgreementNumber())
        }
    }

    /**
     * Both getters throw IllegalArgumentException when the arguments or the key are missing.
     */
    private fun getDepositId() = requireNotNull(arguments?.getString(KEY_DEPOSIT_ID))
    private fun getAgreementNumber() = requireNotNull(arguments?.getString(KEY_AGREEMENT_NUMBER))

    companion object {
        private const val KEY_DEPOSIT_ID = "key.deposit.id"
        private const val KEY_AGREEMENT_NUMBER = "key.agreement.number"

        // Uses the same keys the getters read, so getStartBundle("42", "A-1") makes getDepositId
        // return "42" and getAgreementNumber return "A-1".
        fun getStartBundle(depositId: String, agreementNumber: String): Bundle = Bundle().apply {
            putString(KEY_DEPOSIT_ID, depositId)
            putString(KEY_AGREEMENT_NUMBER, agreementNumber)
        }
    }
}
