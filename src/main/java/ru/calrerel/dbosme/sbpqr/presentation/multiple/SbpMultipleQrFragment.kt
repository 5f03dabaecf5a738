/*
 * Shows one merchant's SBP QR codes on a Compose screen and reacts to what the user does with
 * them. The view model is built from the merchant id and brand name stored in the fragment
 * arguments. State from stateLiveData is drawn by SbpMultipleQrScreen. One-off events from
 * eventLiveData open a QR bottom sheet, start new-code creation, or show a delete error toast.
 * Delete requests arrive through OnMultipleQrDeleteAction and go to the view model, and the
 * reconnect listener is registered only between onResume and onPause.
 */
package ru.calrerel.dbosme.sbpqr.presentation.multiple

import android.content.Context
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

import ru.telvolin.design.Toast2
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.sbpqr.R
import ru.calrerel.dbosme.sbpqr.navigation.ISbpNewCodeNavigator
import ru.calrerel.dbosme.sbpqr.presentation.MerchantElement
import ru.calrerel.dbosme.sbpqr.presentation.QrCodeSheetInfo
import ru.calrerel.dbosme.sbpqr.presentation.SbpQrSheet

internal class SbpMultipleQrFragment: Fragment(), OnMultipleQrDeleteAction {

    /**
     * Stays null unless the host context implements NetworkAvailableSubscriber, in which case
     * reconnects never trigger a reload.
     */
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null
    // Reloads the list once the connection is back
    private val subscribeConnection: () -> Unit = { viewModel.onInternetRestored() }
    /**
     * The parameters lambda runs when the view model is first resolved, so the arguments must
     * already hold both keys; requireNotNull throws IllegalArgumentException if either is missing.
     */
    private val viewModel: SbpQrListViewModel by viewModel(parameters = { parametersOf(merchantId, merchantBrandName) })
    private val merchantId: String
        get() = requireNotNull(arguments?.getString(ARG_MERCHANT_ID))
    private val merchantBrandName: String
        get() = requireNotNull(arguments?.getString(ARG_MERCHANT_BRAND_NAME))
    private val navigator: ISbpNewCodeNavigator by inject { parametersOf(this) }

    /**
     * Extension on Fragment that reads the receiver's arguments; a missing key or missing
     * arguments gives an empty list instead of failing.
     */
    private val Fragment.sbpAccountsList: List<String>
        get() = this.arguments?.getStringArrayList(ARG_SBP_ACCS_DATA) ?: emptyList()

    private val Fragment.merchantsList: List<MerchantElement>
        get() = this.arguments?.let {
            // BundleCompat does the typed parcelable lookup consistently across Android versions.
            BundleCompat.getParcelableArrayList(it, ARG_SBP_MERCHANTS_DATA, MerchantElement::class.java)
        } ?: emptyList()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is NetworkAvailableSubscriber) {
            networkAvailableSubscriber = context
        }
    }

    override fun onResume() {
        super.onResume()
        // Registers the stored lambda field rather than a new lambda, so onPause can pass the very
        // same instance to unSubscribe.
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    override fun onPause() {
        super.onPause()
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Switches the status bar colour each time the view is created; this class never switches
        // it back.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle, so it lives as long
            // as the fragment view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(
                        color = MaterialTheme.colors.colorNeutral800
                    ) {
                        // Uses viewModel.state as the initial value, so the first frame has data
                        // before the LiveData emits.
                        val state by viewModel.stateLiveData.observeAsState(viewModel.state)
                        SbpMultipleQrScreen(state)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so a
        // recreated view does not get a second observer.
        viewModel.eventLiveData.observe(viewLifecycleOwner) { event ->
            renderEvent(event)
        }
    }

    private fun renderEvent(event: QrListEvent) {
        when (event) {
            is QrListEvent.OnItemClick -> {
                showSheet(event.item)
            }
            QrListEvent.NavigateToNewCode -> {
                // Passes on the account and merchant lists from this fragment's own start
                // arguments.
                navigator.navigateToNewMultipleCode(this.sbpAccountsList, this.merchantsList)
            }
            QrListEvent.ShowQrDeleteError -> {
                showErrorSnackbar()
            }
        }.exhaustive
    }

    private fun showSheet(info: QrCodeSheetInfo) {
        // Using the child manager scopes the sheet to this fragment, and the fixed tag names it
        // within that manager.
        SbpQrSheet.newInstance(info).show(childFragmentManager, SBP_QR_SHEET_TAG)
    }

    /**
     * Implements OnMultipleQrDeleteAction and only forwards the id; the outcome comes back through
     * the view model's state and events.
     */
    override fun deleteQr(qrId: String) {
        viewModel.deleteQr(qrId)
    }

    private fun showErrorSnackbar() {
        // Needs a live view, which holds here because events are delivered only while
        // viewLifecycleOwner is active.
        Toast2.ToastBuilder(requireView())
            .createInfoToast()
            .withMessage(getString(R.string.sbp_qr_multiple_delete_error_desc))
            .show()
    }

    companion object {
        private const val SBP_QR_SHEET_TAG = "SbpQrSheetSheetTag"
        private const val ARG_MERCHANT_ID = "arg.merchant.id"
        private const val ARG_MERCHANT_BRAND_NAME = "arg.merchant.brand.name"
        private const val ARG_SBP_ACCS_DATA = "arg.sbp.accs.data"
        private const val ARG_SBP_MERCHANTS_DATA = "arg.sbp.merchants.data"

        fun getStartBundle(
            merchantId: String,
            brandName: String,
            sbpAccounts: List<String>,
            merchants: List<MerchantElement>
        ): Bundle {
            return Bundle().apply {
                putString(ARG_MERCHANT_ID, merchantId)
                putString(ARG_MERCHANT_BRAND_NAME, brandName)
                // Copies the lists into ArrayList because the Bundle put methods accept only
                // ArrayList, and the merchant and account getters read them back by the same keys.
                putStringArrayList(ARG_SBP_ACCS_DATA, ArrayList(sbpAccounts))
                putParcelableArrayList(ARG_SBP_MERCHANTS_DATA, ArrayList(merchants))
            }
        }
    }
}
