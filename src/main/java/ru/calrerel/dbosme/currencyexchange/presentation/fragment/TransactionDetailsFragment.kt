/*
 * Shows the details of one currency-exchange application in a Compose screen, backed by a Koin
 * view model built from the fragment arguments. Screen state flows from the view model's LiveData
 * into TransactionDetailsScreen, and user actions go back through onInteract. One-off events
 * arrive through eventLiveData and become navigation to a PDF or a phone call. The phone path
 * checks the CALL_PHONE permission first and may request it through a result launcher. While
 * resumed, the fragment registers with the host's network subscriber so that regained connectivity
 * retries loading.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.fragment

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.currencyexchange.R
import ru.calrerel.dbosme.currencyexchange.api.domain.model.ApplType
import ru.calrerel.dbosme.currencyexchange.navigation.ICurrencyExchangeTransactionDetailsNavigator
import ru.calrerel.dbosme.currencyexchange.presentation.ui.TransactionDetailsScreen
import ru.calrerel.dbosme.currencyexchange.presentation.viewmodel.CurrencyExchangeTransactionDetailsViewModel
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.EdgeToEdgeMode
import ru.calrerel.dbosme.framework.utils.showPermissionSettingsDialog

class TransactionDetailsFragment : Fragment() {
    companion object {

        /**
         * Bundle keys read lazily by the viewModel initializer, so the caller must put them in
         * arguments before the view model is first used.
         */
        const val ARG_APPL_NUM = "ARG_APPL_NUM"
        const val ARG_APPL_ID = "ARG_APPL_ID"
        const val ARG_APPL_TYPE = "ARG_APPL_TYPE"
    }

    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null

    /**
     * Koin passes parameters by position: id, number, type. The type string is matched against
     * ApplType.value, and a missing argument or unmatched text falls back to OFFLINE.
     */
    private val viewModel by viewModel<CurrencyExchangeTransactionDetailsViewModel> {
        parametersOf(
            arguments?.getString(ARG_APPL_ID),
            arguments?.getString(ARG_APPL_NUM),
            arguments?.getString(ARG_APPL_TYPE)
                ?.let { value -> ApplType.values().firstOrNull { it.value == value } }
                ?: ApplType.OFFLINE
        )
    }

    /**
     * The navigator receives this fragment as a Koin parameter.
     */
    private val navigator by inject<ICurrencyExchangeTransactionDetailsNavigator> {
        parametersOf(this@TransactionDetailsFragment)
    }

    /**
     * Kept in one field so that onResume and onPause pass the same function instance to subscribe
     * and unSubscribe.
     */
    private val subscribeConnection: () -> Unit = {
        viewModel.onInteract(CurrencyExchangeTransactionDetailsViewModel.Interaction.OnRetryLoading)
    }

    /**
     * Registered in a field initializer because result launchers must be registered before the
     * fragment reaches STARTED.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // The callback carries only the grant result, so the number is read back from the view
            // model. Nothing happens if the number is null; a permanent denial opens the settings dialog.
            viewModel.phoneUri?.let { call(it) }
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                android.Manifest.permission.CALL_PHONE
            )
        ) {
            // Only runs after a denial where the system will no longer show a rationale.
            showPermissionSettingsDialog(
                this,
                this,
                getString(ru.calrerel.dbosme.framework.R.string.framework_permission_denied_message)
            )
        }
    }

    private fun call(phone: String) {
        navigator.navigateToPhoneCall(requireContext(), phone)
    }

    /**
     * Handles one-shot events from the view model; each branch only leaves the screen or starts a
     * call and never changes state.
     */
    private fun renderEvent(event: CurrencyExchangeTransactionDetailsViewModel.Event) {
        when (event) {
            is CurrencyExchangeTransactionDetailsViewModel.Event.NavigateToPdf -> {
                // The share-operation string is passed as the title for the PDF screen.
                navigator.navigateToPdf(
                    event.url,
                    event.fileName,
                    getString(R.string.currency_exchange_share_operation)
                )
            }

            is CurrencyExchangeTransactionDetailsViewModel.Event.NavigateToPhone -> {
                val deniedMessage =
                    getString(ru.calrerel.dbosme.framework.R.string.framework_permission_denied_message)
                // If the permission is already held, the call starts at once and no prompt is
                // shown.
                val granted = ContextCompat.checkSelfPermission(
                    requireContext(),
                    android.Manifest.permission.CALL_PHONE
                ) == PackageManager.PERMISSION_GRANTED
                if (granted) {
                    call(event.phoneUri)
                } else {
                    val shouldShowRequestPermissionRationale =
                        ActivityCompat.shouldShowRequestPermissionRationale(
                            requireActivity(),
                            android.Manifest.permission.CALL_PHONE
                        )
                    // When the rationale flag is true, the settings dialog is shown instead of a
                    // request; otherwise the system prompt is launched and its answer is handled
                    // in requestPermissionLauncher.
                    if (shouldShowRequestPermissionRationale) {
                        showPermissionSettingsDialog(
                            this,
                            this,
                            deniedMessage
                        )
                    } else {
                        requestPermissionLauncher.launch(android.Manifest.permission.CALL_PHONE)
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host that implements NetworkAvailableSubscriber is kept; otherwise the field
        // stays null and onResume and onPause do nothing.
        if (context is NetworkAvailableSubscriber) {
            networkAvailableSubscriber = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Applies the edge-to-edge mode before the view is built.
        with(EdgeToEdgeMode) { useEdgeToEdgeMode() }
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it is released
            // when the view is destroyed even though the fragment itself may live on.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(
                        color = MaterialTheme.colors.colorNeutral800
                    ) {
                        // observeAsState starts from viewModel.state, so the first frame shows the
                        // current state before the LiveData emits.
                        TransactionDetailsScreen(
                            state = viewModel.stateLiveData.observeAsState(viewModel.state).value,
                            onInteract = viewModel::onInteract,
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                }
            }
        }
    }

    /**
     * Unsubscribing on pause means a connectivity change while the screen is hidden does not
     * trigger a reload.
     */
    override fun onPause() {
        super.onPause()
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onResume() {
        super.onResume()
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Using viewLifecycleOwner removes the observer when the view is destroyed, so a recreated
        // view does not add a second observer and handle each event twice.
        viewModel.eventLiveData.observe(viewLifecycleOwner) { renderEvent(it) }
    }
}
