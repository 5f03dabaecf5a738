/*
 * Hosts a Compose screen whose view model is built from account id strings and merchant elements
 * read from the fragment arguments that getStartBundle writes. The screen renders the view model's
 * state, while one-off events from the view model open the account or merchant selection sheets,
 * show a QR item or navigate up. The sheets report the user's choice back through the two listener
 * callbacks, which forward the chosen position to the view model. The back button first closes an
 * error state and only otherwise leaves the screen.
 */
package ru.calrerel.dbosme.sbpqr.presentation.single

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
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
import ru.calrerel.dbosme.accounts.api.navigation.SelectAccountSheetLauncherApi
import ru.calrerel.dbosme.accounts.api.navigation.showSelectAccountSheet
import ru.calrerel.dbosme.accounts.api.presentation.SelectAccountListener
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.sbpqr.R
import ru.calrerel.dbosme.sbpqr.navigation.ISbpNewQrSingleNavigator
import ru.calrerel.dbosme.sbpqr.presentation.MerchantElement
import ru.calrerel.dbosme.sbpqr.presentation.SelectMerchantSheet

class SbpSingleFragment : Fragment(),
    SelectAccountListener,
    SelectMerchantSheet.SelectMerchantListener {

    /**
     * Koin creates the view model lazily on first access, passing both lists read from the
     * arguments as constructor parameters.
     */
    private val viewModel by viewModel<SbpSingleViewModel> {
        parametersOf(
            getSbpAccountsList(),
            getMerchantsList()
        )
    }

    /**
     * The fragment itself is passed to the navigator as its parameter.
     */
    private val navigator by inject<ISbpNewQrSingleNavigator> { parametersOf(this) }

    private val selectAccountSheetLauncher by inject<SelectAccountSheetLauncherApi>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Tied to viewLifecycleOwner, so the callback is removed when this fragment's view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner
        ) {
            if (viewModel.state is SbpSingleViewModel.ViewState.Error) {
                viewModel.onCloseError()
            } else {
                // Disabling this callback before re-dispatching makes the dispatcher skip it, so
                // the press reaches the next handler instead of coming back here.
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        return ComposeView(requireContext()).apply {
            // The composition is disposed together with the fragment's view lifecycle rather than
            // the window attachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(
                        color = MaterialTheme.colors.colorNeutral800,
                    ) {
                        // Seeding with the current state gives the first composition a value
                        // before the LiveData emits.
                        val state by viewModel.stateLiveData.observeAsState(viewModel.state)
                        SbpSingleScreen(state)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Events are observed with the view lifecycle, so none are delivered after the view is
        // gone.
        viewModel.getEventLiveData().observe(viewLifecycleOwner) { renderEvent(it) }
    }

    override fun onMerchantSelected(position: Int) {
        viewModel.selectMerchant(position)
    }

    /**
     * Only the position is forwarded; the account id is not used here.
     */
    override fun onAccountSelected(position: Int, accountId: String) {
        viewModel.selectAccount(position)
    }

    private fun renderEvent(event: SbpSingleViewModel.Event) {
        when (event) {
            SbpSingleViewModel.Event.ShowSelectAccountSheet -> {
                (viewModel.state as SbpSingleViewModel.ViewState.Form).run {
                    selectAccountSheetLauncher.showSelectAccountSheet(
                        childFragmentManager,
                        title = resources.getString(R.string.sbp_qr_new_screen_account_sheet_title),
                        accounts,
                        selectedAccountId
                    )
                }
            }
            SbpSingleViewModel.Event.ShowSelectMerchantSheet -> {
                (viewModel.state as SbpSingleViewModel.ViewState.Form).run {
                    SelectMerchantSheet.show(
                        childFragmentManager,
                        merchants,
                        selectedMerchantId
                    )
                }
            }
            is SbpSingleViewModel.Event.ShowQr -> navigator.navigateToSbpQrSingleFragment(event.item)
            SbpSingleViewModel.Event.NavigateUp -> {
                navigator.navigateUp(this)
            }
        }
    }

    companion object {
        private const val ARG_SBP_ACCS_DATA = "arg.sbp.accs.data"
        private const val ARG_SBP_MERCHANTS_DATA = "arg.sbp.merchants.data"

        /**
         * Returns an empty list when there are no arguments or the key is absent.
         */
        private fun SbpSingleFragment.getSbpAccountsList(): List<String> =
            arguments?.getStringArrayList(ARG_SBP_ACCS_DATA) ?: emptyList()

        private fun SbpSingleFragment.getMerchantsList(): List<MerchantElement> =
            arguments?.let {
                // The typed BundleCompat getter yields null when the list is missing, which falls
                // back to an empty list.
                BundleCompat.getParcelableArrayList(
                    it,
                    ARG_SBP_MERCHANTS_DATA,
                    MerchantElement::class.java
                )
            }
                ?: emptyList()

        /**
         * Builds the arguments for this fragment under the same keys that the two getters above
         * read.
         */
        fun getStartBundle(
            sbpAccounts: List<String>,
            merchants: List<MerchantElement>
        ) = Bundle().apply {
            // Bundle stores lists only as ArrayList, so each list is copied into a new ArrayList.
            this.putStringArrayList(ARG_SBP_ACCS_DATA, ArrayList(sbpAccounts))
            this.putParcelableArrayList(ARG_SBP_MERCHANTS_DATA, ArrayList(merchants))
        }
    }
}
