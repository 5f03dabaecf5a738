/*
 * Hosts a Compose screen that takes a list of account strings and a list of merchants from its
 * arguments and hands both to the view model when the view model is created. The screen redraws
 * from the view model's state LiveData. One-off events from the view model either open an account
 * or merchant selection sheet or navigate away. The sheets report the user's choice back through
 * the two listener callbacks, which forward the chosen id to the view model.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.accounts.api.navigation.SelectAccountSheetLauncherApi
import ru.calrerel.dbosme.accounts.api.presentation.SelectAccountListener
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.sbpqr.R
import ru.calrerel.dbosme.sbpqr.navigation.ISbpNewQrNavigator

internal class SbpNewQrFragment : Fragment(), SelectAccountListener,
    SelectMerchantSheet.SelectMerchantListener {

    /**
     * The view model is built lazily, so the arguments are read on first access and must already
     * be set, for example from getStartBundle.
     */
    private val viewModel by viewModel<SbpNewQrViewModel> {
        parametersOf(getSbpAccountsList(), getMerchantsList())
    }

    private val navigator by inject<ISbpNewQrNavigator> { parametersOf(this) }
    private val selectAccountSheetLauncher by inject<SelectAccountSheetLauncherApi>()

    /**
     * Returns empty creation extras instead of the Fragment defaults, so the view model gets its
     * inputs only through the parameters above.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty


    /**
     * Called by the account sheet; only the id is forwarded, and the name is ignored.
     */
    override fun onAccountSelected(accountId: Int, name: String) {
        viewModel.selectAccount(accountId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Back press closes the error state first; otherwise the default back handling runs
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            when (viewModel.state) {
                is SbpNewQrViewModel.ViewState.Error -> viewModel.onCloseError()
                else -> {
                    // The callback is disabled before re-dispatching; otherwise onBackPressed
                    // would call this same callback again and loop.
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        }
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it is released
            // when the view is destroyed, not when the fragment is.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.colorNeutral800) {
                        // Uses the current state as the initial value, so the first frame shows
                        // real data before the LiveData emits.
                        SbpNewQrScreen(viewModel.stateLiveData.observeAsState(viewModel.state).value)
                    }
                }
            }
        }
    }

    override fun onMerchantSelected(merchantId: Int) {
        viewModel.selectMerchant(merchantId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with the view lifecycle owner stops event delivery once the view is destroyed.
        viewModel.eventLiveData.observe(viewLifecycleOwner) { renderEvent(it) }
    }

    private fun renderEvent(event: SbpNewQrViewModel.Event) {
        when (event) {
            SbpNewQrViewModel.Event.ShowSelectAccountSheet -> {
                // These sheet events are expected only while the state is Form; in any other state
                // the cast throws.
                val viewState = viewModel.state as SbpNewQrViewModel.ViewState.Form
                selectAccountSheetLauncher.show(
                    childFragmentManager,
                    resources.getString(R.string.sbp_qr_new_screen_account_sheet_title),
                    viewState.accounts,
                    viewState.selectedAccountId
                )
            }

            SbpNewQrViewModel.Event.ShowSelectMerchantSheet -> {
                val viewState = viewModel.state as SbpNewQrViewModel.ViewState.Form
                SelectMerchantSheet.show(
                    childFragmentManager,
                    viewState.merchants,
                    viewState.selectedMerchantId
                )
            }

            SbpNewQrViewModel.Event.NavigateToMainFragment -> navigator.navigateToMainSbpFragment()
            SbpNewQrViewModel.Event.NavigateUp -> navigator.navigateUp(this)
        }
    }

    private fun getSbpAccountsList(): List<String> {
        // If there are no arguments or no entry under the key, the result is an empty list.
        return arguments?.getStringArrayList(ARG_SBP_ACCS_DATA) ?: emptyList()
    }

    private fun getMerchantsList(): List<MerchantElement> {
        return arguments?.let {
            BundleCompat.getParcelableArrayList(it, ARG_SBP_MERCHANTS_DATA, MerchantElement::class.java)
        } ?: emptyList()
    }

    companion object {
        private const val ARG_SBP_ACCS_DATA = "arg.sbp.accs.data"
        private const val ARG_SBP_MERCHANTS_DATA = "arg.sbp.merchants.data"

        /**
         * The lists are copied into ArrayList because the Bundle put methods require one, and the
         * keys match the ones read above.
         */
        fun getStartBundle(sbpAccounts: List<String>, merchants: List<MerchantElement>): Bundle {
            return Bundle().apply {
                putStringArrayList(ARG_SBP_ACCS_DATA, ArrayList(sbpAccounts))
                putParcelableArrayList(ARG_SBP_MERCHANTS_DATA, ArrayList(merchants))
            }
        }
    }
}
