/*
 * Hosts the recipient step of a SWIFT transfer as a Compose screen driven by
 * SwiftRecipientViewModel. The transfer data arrives in the arguments bundle built by
 * getStartBundle, and its sender and recipient parts become the view model's creation parameters.
 * The view model emits events, and handleEvent turns them into navigator calls, the countries
 * sheet or the accounts sheet. Results from the back button, the sheet callbacks and the bank
 * picker go back to the view model only while its state is Success. A network subscriber taken
 * from the host activity is registered from onResume to onPause, so a restored connection retries
 * loading after an error.
 */
package ru.calrerel.dbosme.swift.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.calrerel.dbosme.countriessheet.api.domain.ICountriesSheetLauncher
import ru.calrerel.dbosme.countriessheet.api.domain.OnCountrySelectedListener
import ru.calrerel.dbosme.countriessheet.api.domain.model.Country
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.EdgeToEdgeMode
import ru.calrerel.dbosme.swift.R
import ru.calrerel.dbosme.swift.navigation.ISwiftRecipientNavigator
import ru.calrerel.dbosme.swift.presentation.model.Account
import ru.calrerel.dbosme.swift.presentation.model.BanksDictionaryItem
import ru.calrerel.dbosme.swift.presentation.model.BottomSheet
import ru.calrerel.dbosme.swift.presentation.model.RecipientSubject
import ru.calrerel.dbosme.swift.presentation.model.SwiftTransferData
import ru.calrerel.dbosme.swift.presentation.ui.RecipientScreen
import ru.calrerel.dbosme.swift.presentation.viewmodel.SwiftRecipientViewModel
import ru.calrerel.dbosme.swift.presentation.viewmodel.SwiftRecipientViewModel.Event
import ru.calrerel.dbosme.swift.presentation.viewmodel.SwiftRecipientViewModel.Event.NavigateBack
import ru.calrerel.dbosme.swift.presentation.viewmodel.SwiftRecipientViewModel.Event.NavigateToAccountsSheet
import ru.calrerel.dbosme.swift.presentation.viewmodel.SwiftRecipientViewModel.Event.NavigateToCountries
import ru.calrerel.dbosme.swift.presentation.viewmodel.SwiftRecipientViewModel.Event.NavigateToFxControl
import ru.calrerel.dbosme.swift.presentation.viewmodel.SwiftRecipientViewModel.Event.NavigateToInfo
import ru.calrerel.dbosme.swift.presentation.viewmodel.SwiftRecipientViewModel.Event.NavigateToSwiftCode
import ru.calrerel.dbosme.swift.presentation.viewmodel.SwiftRecipientViewModel.UiState

internal class SwiftRecipientFragment : Fragment(),
    OnAccountSelectedListener,
    OnCountrySelectedListener {

    /**
     * Koin resolves this lazily on first use and passes the fragment itself as the definition
     * parameter.
     */
    private val countriesSheetLauncher: ICountriesSheetLauncher by inject(
        parameters = { parametersOf(this) }
    )

    private val navigator: ISwiftRecipientNavigator by inject(
        parameters = { parametersOf(this) }
    )

    /**
     * Each access reads the parcelable from arguments again; requireNotNull throws
     * IllegalArgumentException when arguments are absent or hold nothing under the key.
     */
    private val swiftTransferData: SwiftTransferData
        get() = requireNotNull(
            arguments?.let {
                BundleCompat.getParcelable(
                    it,
                    SWIFT_TRANSFER_DATA_KEY,
                    SwiftTransferData::class.java,
                )
            }
        )

    /**
     * The lambda runs only when the view model is first created, so arguments must be set by then;
     * sender and recipient are passed positionally in this order.
     */
    private val viewModel: SwiftRecipientViewModel by viewModel {
        parametersOf(
            swiftTransferData.sender,
            swiftTransferData.recipient,
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept only when the host activity implements the interface; otherwise it stays null and
        // the onResume and onPause calls are skipped.
        if (context is NetworkAvailableSubscriber) {
            networkAvailableSubscriber = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // added again with a new view. In Success the view model's onBackPressed runs; in any
        // other state the navigator goes up.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            withViewModelState(
                orElse = { navigator.navigateUp(this@SwiftRecipientFragment) }
            ) { onBackPressed() }
        }

        AlternativeInputModeManager.useAdjustResizeInputMode(this)
        with(EdgeToEdgeMode) { this@SwiftRecipientFragment.useEdgeToEdgeMode() }

        return ComposeView(requireContext()).apply {
            // Disposes the composition together with the fragment's view tree lifecycle rather
            // than the fragment's own.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(
                        color = MaterialTheme.colors.colorNeutral800
                    ) {
                        // Seeding with the current state lets the first frame render before the
                        // LiveData delivers a value.
                        val state by viewModel.stateLiveData.observeAsState(viewModel.state)
                        RecipientScreen(
                            state = state,
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner so a recreated view gets a fresh observer and no stale
        // one remains.
        viewModel.eventLiveData.observe(viewLifecycleOwner, ::handleEvent)
        // A bank picked in the SWIFT code dictionary reaches the view model only in Success; in
        // other states it is dropped, since no orElse is given.
        navigator.onBankSelected { item: BanksDictionaryItem ->
            withViewModelState {
                onBankSelected(item)
            }
        }
    }

    private fun handleEvent(event: Event) {
        when (event) {
            is NavigateToInfo -> TODO()
            is NavigateToCountries -> {
                // The subject's enum name serves as the sheet tag, and onCountrySelected turns it
                // back with valueOf.
                countriesSheetLauncher.open(event.subject.name)
            }
            is NavigateToSwiftCode -> {
                navigator.navigateToSwiftCodesDictionary(
                    event.bankType,
                    event.currentSwiftCode,
                )
            }
            is NavigateToAccountsSheet -> {
                // Shown in the child fragment manager, under this fragment.
                AccountsSheetFragment(event.accounts)
                    .show(childFragmentManager, AccountsSheetFragment.TAG)
            }

            is NavigateToFxControl -> {
                // Opens the FX control step as step 3 of 3, passing the current transfer data.
                navigator.navigateToFxControl(
                    getString(R.string.swift_currency_payment),
                    event.recipientOrgName,
                    FX_CONTROL_STEP_NUMBER,
                    TOTAL_STEPS,
                    swiftTransferData
                )
            }

            NavigateBack -> {
                withViewModelState {
                    // Hands the sender screen the transfer data with the recipient replaced by the
                    // edited ui from Success. In any other state no navigation happens.
                    navigator.navigateToSender(swiftTransferData.copy(recipient = ui))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Subscribing on resume and unsubscribing on pause limits retries to the time the screen
        // is in the foreground.
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    override fun onPause() {
        super.onPause()
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onCountrySelected(country: Country, tag: String) {
        tag?.let {
            withViewModelState {
                // valueOf throws IllegalArgumentException unless the tag is exactly a
                // RecipientSubject constant name, as produced in handleEvent.
                onCountrySelected(RecipientSubject.valueOf(tag), country.nameEng)
            }
        }
    }

    override fun onAccountSelected(account: Account) {
        withViewModelState {
            onFeeAccountSelected(account)
        }
    }

    override fun onBottomSheetDismiss() {
        withViewModelState {
            // Closing a sheet resets the view model's open-sheet marker to None.
            onOpeningBottomSheet(BottomSheet.None)
        }
    }

    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null
    /**
     * Reads the state when the connection returns, not when the lambda is created, and retries
     * only from Error.
     */
    private val subscribeConnection: () -> Unit = {
        val state = viewModel.state
        if (state is UiState.Error) {
            state.onRetryLoading()
        }
    }

    /**
     * Доступ к состоянию [viewModel].
     *
     * Если состояние — [UiState.Success], выполняет [ifSuccess] и возвращает его результат.
     * Иначе, а также если результат null, вызывает [orElse]; без него возвращает null.
     */
    private fun <T> withViewModelState(
        orElse: (() -> T?)? = null,
        ifSuccess: UiState.Success.() -> T?,
    ): T? {
        return (viewModel.state as? UiState.Success)?.let {
            ifSuccess(it)
        } ?: orElse?.invoke()
    }

    companion object {
        private const val SWIFT_TRANSFER_DATA_KEY = "SWIFT_TRANSFER_DATA_KEY"

        private const val FX_CONTROL_STEP_NUMBER = 3
        private const val TOTAL_STEPS = 3

        /**
         * Callers must build the fragment's arguments with this, because the swiftTransferData
         * getter reads the same key and throws without it.
         */
        fun getStartBundle(
            swiftTransferData: SwiftTransferData
        ): Bundle = Bundle().apply {
            putParcelable(SWIFT_TRANSFER_DATA_KEY, swiftTransferData)
        }
    }
}
