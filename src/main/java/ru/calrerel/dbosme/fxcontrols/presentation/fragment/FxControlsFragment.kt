/*
 * Hosts a Compose form screen driven by FxControlsViewModel and turns the view model's one-off
 * events into modal cards, bottom sheets, a calendar, a document picker and navigation. Results
 * from those widgets, such as selection callbacks, calendar picks, picked URIs and back presses,
 * go back to the view model only while its state is Success, through withViewModelState. Arguments
 * written by getStartBundle are read lazily, and contractName, currentStep and totalSteps become
 * the view model's constructor parameters on its first access. When the host activity is a
 * NetworkAvailableSubscriber, a retry hook is subscribed in onResume and removed in onPause, so it
 * is registered only while the fragment is resumed.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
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
import ru.telvolin.design.BlurUtils
import ru.telvolin.design.CalendarBuilder
import ru.telvolin.design.ModalCard
import ru.telvolin.design.Toast2
import ru.telvolin.design.model.CalendarResult
import ru.telvolin.design.option.DayMark
import ru.telvolin.design.option.PickMode
import ru.telvolin.design.option.RangeMode
import ru.calrerel.dbosme.countriessheet.api.domain.ICountriesSheetLauncher
import ru.calrerel.dbosme.countriessheet.api.domain.OnCountrySelectedListener
import ru.calrerel.dbosme.countriessheet.api.domain.model.Country
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.compose.components.date.SingleDate
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.EdgeToEdgeMode
import ru.calrerel.dbosme.fxcontrols.R
import ru.calrerel.dbosme.fxcontrols.api.domain.model.ContractType
import ru.calrerel.dbosme.fxcontrols.navigation.IFxControlsNavigator
import ru.calrerel.dbosme.fxcontrols.presentation.model.Contract
import ru.calrerel.dbosme.fxcontrols.presentation.model.ContractScreenMode
import ru.calrerel.dbosme.fxcontrols.presentation.model.DateTag
import ru.calrerel.dbosme.fxcontrols.presentation.model.Document
import ru.calrerel.dbosme.fxcontrols.presentation.model.Info
import ru.calrerel.dbosme.fxcontrols.presentation.model.SelectDropdownType
import ru.calrerel.dbosme.fxcontrols.presentation.ui.FxControlsScreen
import ru.calrerel.dbosme.fxcontrols.presentation.viewmodel.FxControlsViewModel
import java.time.Year
import java.util.Date
import java.util.Locale

/**
 * Implements the selection listener interfaces so each chosen contract type, currency, country or
 * operation code is forwarded to the matching handler on the Success state; choices that arrive in
 * any other state are dropped.
 */
internal class FxControlsFragment : Fragment(),
    OnContractTypeSelectedListener,
    OnCurrencySelectedListener,
    OnCountrySelectedListener,
    OnOperationCodeSelectedListener {

    /**
     * Non-null only when the host context implements NetworkAvailableSubscriber; otherwise the
     * onResume and onPause calls become no-ops through the safe calls.
     */
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null

    /**
     * Created by Koin on first access, which reads arguments, so it must not be touched before
     * arguments are set; the name is uppercased with the default locale, so "export" is passed as
     * "EXPORT".
     */
    private val viewModel: FxControlsViewModel by viewModel { parametersOf(
        contractName.uppercase(Locale.getDefault()), currentStep, totalSteps
    )}

    /**
     * Both dependencies receive this fragment as their Koin parameter.
     */
    private val countriesSheetLauncher: ICountriesSheetLauncher by inject { parametersOf(this) }
    private val navigator: IFxControlsNavigator by inject { parametersOf(this) }

    /**
     * Held in one field so onResume and onPause hand the identical function instance to subscribe
     * and unSubscribe; it retries loading only when the state is Error and does nothing in any
     * other state.
     */
    private val subscribeConnection: () -> Unit = {
        (viewModel.state as? FxControlsViewModel.UiState.Error)?.onRetryLoading?.invoke()
    }

    /**
     * Throws IllegalArgumentException if arguments are missing or the key holds no string, so the
     * fragment must be started with getStartBundle.
     */
    private val appBarTitle: String by lazy {
        requireNotNull(requireNotNull(arguments).getString(ARG_APP_BAR_TITLE))
    }
    private val contractName: String by lazy {
        requireNotNull(requireNotNull(arguments).getString(ARG_CONTRACT_NAME))
    }
    /**
     * getInt already returns the default for an absent key, and the elvis covers null arguments;
     * with both defaults at 3, missing values show step 3 of 3.
     */
    private val currentStep: Int by lazy {
        arguments?.getInt(ARG_CURRENT_STEP, DEFAULT_CURRENT_STEP) ?: DEFAULT_CURRENT_STEP
    }
    private val totalSteps: Int by lazy {
        arguments?.getInt(ARG_TOTAL_STEPS, DEFAULT_TOTAL_STEPS) ?: DEFAULT_TOTAL_STEPS
    }
    private val transferData: Parcelable by lazy {
        // Falls back to an empty Bundle when the key is absent or holds null, since getStartBundle
        // accepts a null transferData. It is read only when funds transferring is triggered.
        BundleCompat.getParcelable(requireNotNull(arguments), ARG_TRANSFER_DATA, Parcelable::class.java)
            ?: Bundle.EMPTY
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created; the URIs are forwarded unchanged, including the empty list
     * OpenMultipleDocuments delivers when the picker is cancelled.
     */
    private val readFilesUriList = registerForActivityResult(
        ActivityResultContracts.OpenMultipleDocuments()
    ) { uris ->
        withViewModelState { current ->
            current.onDocumentsAttached(uris)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is NetworkAvailableSubscriber) {
            networkAvailableSubscriber = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Bound to viewLifecycleOwner so the callback is removed with the view; in Success the
        // view model handles back, in any other state the flow is closed through navigateUp.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            withViewModelState(orElse = ::closeFlow) { current ->
                current.onBackPressed()
            }
        }

        with(EdgeToEdgeMode) { useEdgeToEdgeMode() }
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed rather than
            // on window detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.colorNeutral800) {
                        // observeAsState is seeded with the current state so the first frame
                        // renders real data before LiveData delivers.
                        FxControlsScreen(
                            appBarTitle = appBarTitle,
                            state = viewModel.stateLiveData.observeAsState(viewModel.state).value,
                            modifier = Modifier.fillMaxSize(),
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view lifecycle so events stop being handled once the view is
        // destroyed.
        viewModel.eventLiveData.observe(viewLifecycleOwner, this::handleEvent)
    }

    /**
     * Resets the open dropdown to NOTHING when a sheet is dismissed, again only in Success state.
     */
    override fun onBottomSheetDismiss() {
        withViewModelState {
            it.onSelecting(SelectDropdownType.NOTHING)
        }
    }

    override fun onResume() {
        super.onResume()
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    override fun onPause() {
        super.onPause()
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    private fun closeFlow() {
        navigator.navigateUp(this@FxControlsFragment)
    }

    /**
     * The when is used as a statement, and each event branch delegates to one helper or launcher
     * call.
     */
    private fun handleEvent(event: FxControlsViewModel.Event) {
        when (event) {
            FxControlsViewModel.Event.CloseFlow -> {
                closeFlow()
            }
            is FxControlsViewModel.Event.ShowContractRemovingModalCard -> {
                showContractRemovingModalCard(event.contract)
            }
            is FxControlsViewModel.Event.NavigateToContractTypes -> {
                showContractTypesBottomSheet(event.selectedContractType)
            }
            is FxControlsViewModel.Event.NavigateToInfo -> {
                showInfoBottomSheet(event.info)
            }
            is FxControlsViewModel.Event.NavigateToDatePicker -> {
                showCalendar(event.date, event.tag)
            }
            is FxControlsViewModel.Event.NavigateToCurrencies -> {
                showCurrenciesBottomSheet(event.currency)
            }
            is FxControlsViewModel.Event.NavigateToOperationCodes -> {
                showOperationCodesBottomSheet()
            }
            is FxControlsViewModel.Event.NavigateToCountries -> {
                countriesSheetLauncher.open("")
            }
            is FxControlsViewModel.Event.ShowCancelContractEditingModalCard -> {
                showCancelContractEditingModalCard(event.currentMode)
            }
            FxControlsViewModel.Event.ShowContractChangedToast -> {
                showContractChangedToast()
            }
            FxControlsViewModel.Event.PickDocuments -> {
                // The MIME types in the resource array restrict which documents the system picker
                // offers.
                readFilesUriList.launch(resources.getStringArray(R.array.fx_controls_allowed_documents_mime_types))
            }
            is FxControlsViewModel.Event.NavigateToFundsTransferring -> {
                navigateToFundsTransferring(event.contractId, event.documents, transferData)
            }
        }
    }

    private fun navigateToFundsTransferring(
        contractId: Int,
        documents: List<Document>,
        transferData: Parcelable,
    ) {
        navigator.navigateToFundsTransferring()
    }

    private fun showCalendar(date: SingleDate, tag: DateTag) {
        // The year is read once so the minimum and maximum bounds below use the same current year.
        val nowYear = Year.now()

        // Only the start of the calendar result is used; a null start leaves the date unchanged,
        // and the blur is removed whether or not the state was Success.
        val selectionListener: (CalendarResult) -> Unit = { calendarResult ->
            withViewModelState { current ->
                calendarResult.from?.toLong()?.let { from ->
                    current.onDateChanged(SingleDate.Filled(from), tag)
                }
            }
            BlurUtils.removeBlur(this@FxControlsFragment)
        }

        val cancelClickListener: () -> Unit = {
            BlurUtils.removeBlur(this@FxControlsFragment)
        }

        // Start dates mark future days inactive and end dates mark past days inactive, so a start
        // cannot fall after today and an end cannot fall before it.
        val inactiveDays = when (tag) {
            DateTag.CONTRACT_START -> DayMark.FUTURE
            DateTag.CONTRACT_END -> DayMark.PAST
        }

        val periodInfo = RangeMode.START_AND_END
        val selectionVariant = PickMode.DATE

        // Opens on the filled date or on now; with current year Y, a start date ranges over
        // 1970..Y and an end date over Y..Y+100.
        val calendar = CalendarBuilder(
            selectionListener = selectionListener,
            cancelClickListener = cancelClickListener,
            inactiveDays = inactiveDays,
            periodInfo = periodInfo,
            selectionVariant = selectionVariant,
            from = (date as? SingleDate.Filled)?.time ?: Date().time,
            minYear = when (tag) {
                DateTag.CONTRACT_START -> MIN_YEAR
                DateTag.CONTRACT_END -> nowYear.value
            },
            maxYear = when (tag) {
                DateTag.CONTRACT_START -> nowYear.value
                DateTag.CONTRACT_END -> nowYear.plusYears(MAX_CONTRACT_YEARS).value
            }
        ).build()

        calendar.show(parentFragmentManager, ModalCard.TAG)
    }

    /**
     * The mode is captured here and passed back only if the user confirms leaving; either button
     * removes the blur.
     */
    private fun showCancelContractEditingModalCard(mode: ContractScreenMode) {
        ModalCard.ModalCardBuilder(
            title = getString(R.string.fx_controls_data_will_not_save),
            message = getString(R.string.fx_controls_still_go_out),
            primaryButtonText = getString(R.string.fx_controls_exit),
            secondaryButtonText = getString(ru.calrerel.dbosme.framework.R.string.framework_action_cancel),
            primaryButtonClickListener = {
                withViewModelState {
                    // Inside the builder lambda, `this` still refers to the fragment, which
                    // BlurUtils.removeBlur receives.
                    it.onCancelContractEditingConfirmed(mode)
                }
                BlurUtils.removeBlur(this)
            },
            secondaryButtonClickListener = { BlurUtils.removeBlur(this) }
        ).build().show(parentFragmentManager, ModalCard.TAG)
    }

    /**
     * Skipped entirely when the view is already destroyed, since the toast needs a parent view.
     */
    private fun showContractChangedToast() {
        view?.also { parentView ->
            Toast2.ErrorToastBuilder(parentView)
                .withMessage(getString(R.string.fx_controls_contract_has_been_changed))
                .show()
                .show()
        }
    }

    /**
     * The title is formatted with the contract's number text; confirmation forwards the same
     * contract object to the view model.
     */
    private fun showContractRemovingModalCard(contract: Contract) {
        ModalCard.ModalCardBuilder(
            title = getString(R.string.fx_controls_contract_will_be_removed, contract.number.text),
            message = getString(R.string.fx_controls_proceed),
            primaryButtonText = getString(R.string.fx_controls_remove),
            secondaryButtonText = getString(ru.calrerel.dbosme.framework.R.string.framework_dialog_skip_negative_button_text),
            primaryButtonClickListener = {
                withViewModelState {
                    it.onContractRemovingConfirmed(contract)
                }
                BlurUtils.removeBlur(this)
            },
            secondaryButtonClickListener = { BlurUtils.removeBlur(this) }
        ).build().show(parentFragmentManager, ModalCard.TAG)
    }

    /**
     * Sheets are shown on childFragmentManager, unlike the modal cards and the calendar, which use
     * parentFragmentManager.
     */
    private fun showContractTypesBottomSheet(type: ContractType?): Unit =
        ContractTypesBottomSheet(type).show(childFragmentManager, ContractTypesBottomSheet.TAG)

    private fun showCurrenciesBottomSheet(code: CurrencyCode?) {
        CurrenciesBottomSheet(code).show(childFragmentManager, CurrenciesBottomSheet.TAG)
    }

    private fun showInfoBottomSheet(info: Info) {
        TODO("Handle $info")
    }

    private fun showOperationCodesBottomSheet() {
        OperationCodesBottomSheet().show(childFragmentManager, OperationCodesBottomSheet.TAG)
    }

    override fun onContractTypeSelected(type: ContractType) {
        withViewModelState { current ->
            current.onContractTypeSelected(type)
        }
    }

    /**
     * Only the country's English name reaches the view model; countryCode is not used.
     */
    override fun onCountrySelected(country: Country, countryCode: String) {
        withViewModelState { current ->
            current.onNonResidentCountrySelected(country.nameEng)
        }
    }

    override fun onCurrencySelected(code: CurrencyCode) {
        withViewModelState { current ->
            current.onContractCurrencySelected(code)
        }
    }

    override fun onOperationCodeSelected(operationCode: String) {
        withViewModelState { current ->
            current.onOperationCodeSelected(operationCode)
        }
    }

    /**
     * Runs ifSuccess only when the state is Success; if the state differs or ifSuccess yields
     * null, orElse runs, and with no orElse the result is null. orElse is noinline because a
     * nullable function parameter cannot be inlined.
     */
    private inline fun <T> withViewModelState(
        noinline orElse: (() -> T)? = null,
        ifSuccess: (FxControlsViewModel.UiState.Success) -> T?,
    ): T? {
        return (viewModel.state as? FxControlsViewModel.UiState.Success)?.let(ifSuccess)
            ?: orElse?.invoke()
    }

    companion object {
        private const val ARG_APP_BAR_TITLE = "ARG_APP_BAR_TITLE"
        private const val ARG_CONTRACT_NAME = "ARG_CONTRACT_NAME"
        private const val ARG_CURRENT_STEP = "ARG_CURRENT_STEP"
        /**
         * Both the write in getStartBundle and the read in totalSteps go through this constant, so
         * they always use the same key.
         */
        private const val ARG_TOTAL_STEPS = "ARG_MAX_STEPS"
        private const val ARG_TRANSFER_DATA = "ARG_TRANSFER_DATA"

        /**
         * MIN_YEAR bounds the earliest start year; MAX_CONTRACT_YEARS is added to the current year
         * to bound the latest end year.
         */
        private const val MIN_YEAR = 1970
        private const val MAX_CONTRACT_YEARS = 100L

        private const val DEFAULT_CURRENT_STEP = 3
        private const val DEFAULT_TOTAL_STEPS = 3

        @JvmStatic
        fun getStartBundle(
            appBarTitle: String,
            contractName: String,
            currentStep: Int,
            totalSteps: Int,
            transferData: Parcelable?,
        ): Bundle {
            return Bundle().apply {
                putString(ARG_APP_BAR_TITLE, appBarTitle)
                putString(ARG_CONTRACT_NAME, contractName)
                putInt(ARG_CURRENT_STEP, currentStep)
                putInt(ARG_TOTAL_STEPS, totalSteps)
                putParcelable(ARG_TRANSFER_DATA, transferData)
            }
        }
    }
}
