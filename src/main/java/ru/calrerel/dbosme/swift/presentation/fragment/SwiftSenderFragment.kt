/*
 * Shows the sender step of a SWIFT transfer as a Compose screen driven by SwiftSenderViewModel
 * state, and turns the view model's one-off events into navigation, bottom sheets and a toast. The
 * transfer data travels in the fragment arguments: it is read on demand, replaced when the
 * recipient screen closes, and copied with the current sender when moving forward. Bottom-sheet
 * callbacks and navigator results reach the view model only while its state is Success. While
 * resumed, it subscribes to the host's network notifications so an error state can retry once the
 * connection returns.
 */
package ru.calrerel.dbosme.swift.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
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
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.EdgeToEdgeMode
import ru.calrerel.dbosme.swift.R
import ru.calrerel.dbosme.swift.navigation.ISwiftSenderNavigator
import ru.calrerel.dbosme.swift.presentation.model.Account
import ru.calrerel.dbosme.swift.presentation.model.PaymentCode
import ru.calrerel.dbosme.swift.presentation.model.PaymentType
import ru.calrerel.dbosme.swift.presentation.model.SwiftTransferData
import ru.calrerel.dbosme.swift.presentation.ui.SenderScreen
import ru.calrerel.dbosme.swift.presentation.viewmodel.SwiftSenderViewModel
import ru.calrerel.dbosme.swift.presentation.viewmodel.SwiftSenderViewModel.Event

/**
 * Фрагмент реквизитов отправителя (первый шаг на пути SWIFT-перевода)
 */
class SwiftSenderFragment : Fragment(),
    OnAccountSelectedListener,
    OnPaymentCodeSelectedListener,
    OnPaymentTypeSelectedListener {

    private val viewModel by viewModel<SwiftSenderViewModel>()

    /**
     * Set in onAttach only when the host context implements NetworkAvailableSubscriber; while
     * null, the subscribe and unsubscribe calls are skipped.
     */
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null
    /**
     * Resolved lazily with this fragment as a parameter, so the first use must come after the
     * fragment exists.
     */
    private val navigator: ISwiftSenderNavigator by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        parametersOf(this)
    }

    // Retries loading after the connection comes back if the screen is in the error state
    private val subscribeConnection: () -> Unit = {
        val state = viewModel.state as SwiftSenderViewModel.UiState
        if (state is SwiftSenderViewModel.UiState.Error) {
            state.onRetryLoading()
        }
    }

    /**
     * Read again from the arguments on every access, so a value stored by onCloseRecipient is
     * picked up later; throws IllegalArgumentException when the arguments or the parcel are
     * missing.
     */
    private val swiftTransferData: SwiftTransferData
        get() = arguments?.let {
            BundleCompat.getParcelable(it, "SWIFT_TRANSFER_DATA_KEY", SwiftTransferData::class.java)
        } ?: throw IllegalArgumentException("Required value was null.")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        with(EdgeToEdgeMode) { useEdgeToEdgeMode() }
        AlternativeInputModeManager
            .useAdjustPanSoftInputMode(this)

        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree lifecycle, so it ends together
            // with the fragment's view rather than the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(
                        color = MaterialTheme.colors.colorNeutral800
                    ) {
                        // Seeding observeAsState with viewModel.state lets the first frame show
                        // the current state before the LiveData emits.
                        SenderScreen(
                            viewModel.stateLiveData.observeAsState(viewModel.state).value,
                            Modifier.fillMaxSize()
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewLifecycleOwner = viewLifecycleOwner

        viewModel.eventLiveData.observe(viewLifecycleOwner, ::handleEvent)

        // The result is applied only in the Success state, only when non-null and different from
        // ui.sender; otherwise it is dropped.
        navigator.onCloseSenderRequisites {
            withViewModelState {
                if (it != null && ui.sender != it) {
                    onSenderRequisitesUpdated(it)
                }
            }
        }

        // Writing the returned data back into the arguments means the next navigateToRecipient
        // copies it instead of the original.
        navigator.onCloseRecipient { swiftTransferData ->
            arguments?.putParcelable("SWIFT_TRANSFER_DATA_KEY", swiftTransferData)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        context.takeIf { it is NetworkAvailableSubscriber }?.let { it as NetworkAvailableSubscriber }
            ?.let { networkAvailableSubscriber = it }
    }

    override fun onPause() {
        super.onPause()
        // The same lambda instance is passed to both calls, so unsubscribe can match what onResume
        // subscribed; retries happen only while resumed.
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onResume() {
        super.onResume()
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    private fun handleEvent(event: Event) {
        when (event) {
            is Event.NavigateToSenderRequisites ->
                navigator.navigateToSenderRequisites(event.requisites)

            is Event.NavigateToAccountsSheet ->
                AccountsSheetFragment(event.accounts).show(childFragmentManager, AccountsSheetFragment.TAG)

            is Event.NavigateToInfo -> TODO()
            Event.NavigateToPaymentCodes ->
                PaymentCodesSheetFragment().show(childFragmentManager, PaymentCodesSheetFragment.TAG)

            // Copies the argument data with sender replaced by the current UI model; nothing
            // happens outside Success.
            Event.NavigateToRecipient -> withViewModelState {
                navigator.navigateToRecipient(swiftTransferData.copy(sender = ui))
            }

            Event.ShowRequisitesChangedToast ->
                showRequisitesChangedToast(getString(R.string.swift_requisites_has_been_changed))

            Event.NavigateToPaymentTypes ->
                PaymentTypesSheetFragment().show(childFragmentManager, PaymentTypesSheetFragment.TAG)
        }
    }

    private fun showRequisitesChangedToast(message: String) {
        view?.let {
            Toast2.SuccessToastBuilder(it)
                .withMessage(message)
                .show()
                .show()
        }
    }

    /**
     * withViewModelState yields null outside Success, so the elvis makes every listener return
     * Unit and the callback is ignored.
     */
    override fun onAccountSelected(account: Account) = withViewModelState {
        onAccountSelected(account)
    } ?: Unit

    /**
     * The selecting flag is cleared first, then the chosen code is applied.
     */
    override fun onPaymentCodeSelected(code: PaymentCode) = withViewModelState {
        onPaymentCodeSelecting(false)
        onPaymentCodeSelected(code)
    } ?: Unit

    override fun onPaymentCodesBottomSheetDismiss() = withViewModelState {
        onPaymentCodeSelecting(false)
    } ?: Unit

    override fun onPaymentTypeSelected(type: PaymentType) = withViewModelState {
        onPaymentTypeSelecting(false)
        onPaymentTypeSelected(type)
    } ?: Unit

    override fun onPaymentTypesBottomSheetDismiss() = withViewModelState {
        onPaymentTypeSelecting(false)
    } ?: Unit

    /**
     * Runs ifSuccess with the Success state as receiver. Because of the elvis, orElse runs both
     * when the state is not Success and when ifSuccess itself returns null; with no orElse, the
     * result is null.
     */
    private fun <T> withViewModelState(
        orElse: (() -> T)? = null,
        ifSuccess: SwiftSenderViewModel.UiState.Success.() -> T?
    ): T? = viewModel.state.let { state ->
        if (state is SwiftSenderViewModel.UiState.Success) {
            ifSuccess(state)
        } else {
            null
        }
    } ?: orElse?.invoke()

    companion object {

        // Builds a new Bundle on each access, holding a default SwiftTransferData under the key
        // swiftTransferData reads.
        val startBundle: Bundle
            get() = Bundle().apply {
                putParcelable("SWIFT_TRANSFER_DATA_KEY", SwiftTransferData())
            }
    }
}
