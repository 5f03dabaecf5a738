/*
 * Shows a Compose screen listing the QR codes passed in the fragment arguments and reacts to the
 * view model's one-shot events. getStartBundle builds the arguments, and the getters read them
 * back when the view model is first created. Its state feeds SbpUniversalQrScreen, and screen
 * input goes back through onViewEvent. The view model answers on eventLiveData, and renderEvent
 * either opens a detail sheet or places a phone call once the CALL_PHONE permission is held.
 */
package ru.calrerel.dbosme.sbpqr.presentation.universal

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog
import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.sbpqr.presentation.QrCodeItemUi
import ru.calrerel.dbosme.sbpqr.presentation.QrCodeSheetInfo
import ru.calrerel.dbosme.sbpqr.presentation.SbpQrSheet

class SbpUniversalFragment : Fragment() {

    /**
     * The lambda runs only when the view model is first created, so the argument getters are read
     * at that moment and the two values are handed to Koin in this order.
     */
    private val viewModel by viewModel<SbpUniversalViewModel> {
        parametersOf(
            qrCodes,
            merchantBrandName
        )
    }

    private val navigator: IBaseNavigator by inject()
    /**
     * Throws IllegalArgumentException when arguments are absent or lack the key; the getter
     * re-reads the bundle on each access instead of caching the value.
     */
    private val merchantBrandName: String
        get() = requireNotNull(arguments?.getString(ARG_MERCHANT_BRAND_NAME))

    /**
     * BundleCompat picks the typed getter that suits the running API level; a fragment built
     * without getStartBundle fails here.
     */
    private val qrCodes: List<QrCodeItemUi>
        get() = requireNotNull(
            arguments?.let { BundleCompat.getParcelableArrayList(it, ARG_QR_LIST, QrCodeItemUi::class.java) }
        )

    /**
     * Created at construction because an activity-result launcher has to be registered before the
     * fragment is started.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // A denial keeps the user on this screen; a permanent one offers the settings dialog.
            onCallClicked()
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CALL_PHONE)) {
            showPermissionSettingsDialog(this, this, getString(R.string.framework_permission_denied_message))
        }
    }

    /**
     * Reached only after CALL_PHONE is known to be granted, either by checkSelfPermission or by
     * the launcher callback, which is why the lint check is suppressed.
     */
    @SuppressLint("MissingPermission")
    private fun onCallClicked() {
        navigator.navigateToPhoneCall(
            requireContext(),
            "tel:88005550100"
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view lifecycle, so it is released with the
            // fragment's view and rebuilt when the view is recreated.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.colorNeutral800) {
                        // Seeding with viewModel.state gives the first frame the list before
                        // LiveData emits; the cast holds because onUpdateState only ever returns
                        // FixedViewState.
                        val state = viewModel.stateLiveData.observeAsState(viewModel.state).value
                                as SbpUniversalViewModel.FixedViewState
                        // Screen input is not acted on here; the view model turns it into an event
                        // that comes back through eventLiveData.
                        SbpUniversalQrScreen(state) {
                            viewModel.onViewEvent(it)
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer along with the view, so a
        // recreated view does not add a second observer.
        viewModel.eventLiveData.observe(viewLifecycleOwner, ::renderEvent)
    }

    private fun renderEvent(event: SbpUniversalViewModel.Event) {
        when (event) {
            is SbpUniversalViewModel.Event.OnItemClick -> showSheet(event.item)
            SbpUniversalViewModel.Event.OnPhoneClicked -> {
                val message = getString(R.string.framework_permission_denied_message)
                // Granted means call at once. Otherwise, a prior denial where rationale applies
                // offers the settings dialog, and any other case launches the system request,
                // whose callback handles the result.
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    onCallClicked()
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CALL_PHONE)) {
                        showPermissionSettingsDialog(this, this, message)
                    } else {
                        requestPermissionLauncher.launch(Manifest.permission.CALL_PHONE)
                    }
                }
            }
        }
    }

    private fun showSheet(info: QrCodeSheetInfo) {
        // Using childFragmentManager makes the sheet belong to this fragment rather than to the
        // activity.
        SbpQrSheet.newInstance(info).show(childFragmentManager, "SbpQrSheetSheetTag")
    }

    companion object {
        private const val ARG_QR_LIST = "arg.qr.list"
        private const val ARG_MERCHANT_BRAND_NAME = "arg.merchant.brand.name"

        /**
         * Copies the list into an ArrayList because a Bundle stores parcelables only as an
         * ArrayList; the keys must match the getters above.
         */
        fun getStartBundle(qrCodes: List<QrCodeItemUi>, brandName: String): Bundle = Bundle().apply {
            putParcelableArrayList(ARG_QR_LIST, ArrayList(qrCodes))
            putString(ARG_MERCHANT_BRAND_NAME, brandName)
        }
    }
}
