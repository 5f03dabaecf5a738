/*
 * Hosts a Compose form for ordering bank references, feeding user actions to ReferencesViewModel
 * and drawing whatever ViewState it publishes. The view model is built from appeal data read from
 * the fragment arguments, and the navigator is injected with this fragment as its parameter.
 * Selection lists open as ReferencesModalSheet children, and their picks return through a child
 * fragment result listener set up in onCreate. One-off events from the view model open sheets, go
 * to the result screen or open tariffs as a PDF or web page, while the period calendar is built
 * and dismissed here.
 */
package ru.calrerel.dbosme.references.presentation

import android.os.Bundle
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.time.Year
import java.util.Date
import ru.telvolin.design.CalendarBuilder
import ru.telvolin.design.CalendarDialogFragment
import ru.calrerel.dbosme.appeal.api.data.AppealTypeResponse
import ru.calrerel.dbosme.appeal.api.data.DeliveryMethod
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorAlpha100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.UrlType
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.references.R
import ru.calrerel.dbosme.references.data.response.BankRefResponse
import ru.calrerel.dbosme.references.data.response.RefAccResponse
import ru.calrerel.dbosme.references.data.response.UrgencyResponse
import ru.calrerel.dbosme.references.navigation.IReferencesNavigator
import ru.calrerel.dbosme.references.presentation.ReferencesModalSheet.RefObjectWrapper
import ru.calrerel.dbosme.references.presentation.ReferencesViewModel.ModalSheetState
import ru.calrerel.dbosme.references.presentation.ReferencesViewModel.ReferencesEvent.NavigateToTariff
import ru.calrerel.dbosme.references.presentation.ReferencesViewModel.ReferencesEvent.ProceedReference
import ru.calrerel.dbosme.references.presentation.ReferencesViewModel.ReferencesEvent.ShowModalDialog
import ru.calrerel.dbosme.references.presentation.ReferencesViewModel.ViewState

class ReferencesFragment : Fragment() {

    private val navigator: IReferencesNavigator by inject { parametersOf(this@ReferencesFragment) }

    /**
     * getAppealData runs when the view model is first accessed, so missing arguments fail at that
     * point rather than when the fragment is created.
     */
    private val viewModel: ReferencesViewModel by viewModel { parametersOf(getAppealData()) }

    /**
     * Holds the most recently built calendar so its own listeners can dismiss it after a pick or a
     * cancel.
     */
    private var calendarModalCard: CalendarDialogFragment? = null

    /**
     * The current year is read once, on the first calendar opening, and is reused for the
     * fragment's lifetime as the calendar's upper bound.
     */
    private val maxYear by lazy { Year.now().value }

    @Composable
    private fun AppBar(
        onBackPressed: () -> Unit,
    ) {
        TopAppBar(
            title = toolbarTitle,
            modifier = Modifier.pointerInput(Unit) {
                // Long presses on the bar are detected and handled with no action.
                detectTapGestures(onLongPress = { })
            },
            backgroundColor = MaterialTheme.colors.colorNeutral800,
            elevation = 0.dp,
            navigationIcon = {
                IconButton(onClick = onBackPressed) {
                    Icon(
                        imageVector = Icons.Default.ArrowBack,
                        contentDescription = null,
                        tint = MaterialTheme.colors.colorAlpha100
                    )
                }
            }
        )
    }

    @Composable
    private fun ReferenceScreen(state: ViewState) {
        // Back goes through the dispatcher so registered back callbacks run first; with no
        // dispatcher owner, the button does nothing.
        val backPressedDispatcher =
            LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

        Scaffold(
            topBar = {
                AppBar(onBackPressed = { backPressedDispatcher?.onBackPressed() })
            }
        ) { paddingValues ->
            when (state) {
                // Only the Form branch applies the Scaffold padding; the loader and error cell are
                // drawn without it.
                ViewState.Initialization ->
                    FullScreenLoader()

                is ViewState.Error ->
                    ErrorScreenCell(
                        state.type,
                        state.retry
                    )

                is ViewState.Form ->
                    Column(
                        modifier = Modifier
                            .padding(paddingValues)
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                    ) {
                        // Form events from both Options and Footer go through
                        // onReferenceFormEvent, so either one can trigger any action.
                        Options(
                            state = state,
                            onEvent = ::onReferenceFormEvent,
                            appeal = viewModel.appeal
                        )
                        Spacer(modifier = Modifier.weight(1f))
                        // The send button is disabled while disableUI is set, and it shows its own
                        // loader while buttonLoader is true.
                        Footer(
                            isEnabled = !state.disableUI,
                            isLoading = state.buttonLoader,
                            onEvent = ::onReferenceFormEvent
                        )
                    }
            }
        }
    }

    /**
     * The with block lets state, model, url and urlType resolve on the matched event subtype, and
     * .exhaustive uses the when as an expression so every event type must be covered.
     */
    private fun handleEvent(event: ReferencesViewModel.ReferencesEvent) = with(event) {
        when (this) {
            is ShowModalDialog -> openModalSheet(state)
            is ProceedReference -> navigator.navigateToReferenceResultScreen(model)
            is NavigateToTariff -> navigateToUrl(url, urlType)
        }.exhaustive
    }

    private fun navigateToUrl(url: String, urlType: UrlType) {
        // Only the PDF and URL types lead anywhere; a tariff with any other type is ignored.
        when (urlType) {
            UrlType.PDF -> navigator.navigateToPdf(url)
            UrlType.URL -> navigator.navigateToWeb(url)
            else -> {}
        }
    }

    /**
     * Every form action except the calendar goes to the view model, which answers later through
     * state or events; the calendar is a dialog owned by this fragment, so it opens here.
     */
    private fun onReferenceFormEvent(event: ReferenceFormEvent) {
        when (event) {
            ReferenceFormEvent.OnSelectRefAccClick -> viewModel.onRefAccClick()
            ReferenceFormEvent.OnSelectReferenceClick -> viewModel.onRefTypeClick()
            ReferenceFormEvent.OnDeliveryMethodClick -> viewModel.onDeliveryMethodClick()
            ReferenceFormEvent.OnShowTariffsClick -> viewModel.onTariffClick()
            ReferenceFormEvent.OnShowCalendarClick -> showCalendar()
            ReferenceFormEvent.OnSelectUrgencyClick -> viewModel.onUrgencyClick()
            ReferenceFormEvent.OnSendFormClick -> viewModel.onSendFormClick()
            ReferenceFormEvent.OnFillDebugInfo -> viewModel.fillDebugInfo()
        }
    }

    private fun openModalSheet(state: ModalSheetState) {
        // Each sheet state becomes a title and list pair, for example RefAccList gives the inquiry
        // title with state.refAccList.
        val setForSheet = when (state) {
            is ModalSheetState.RefAccList ->
                getString(R.string.references_inquiry_title) to state.refAccList
            is ModalSheetState.RefTypeList ->
                getString(R.string.references_ref_type_title) to state.bankRefList
            is ModalSheetState.DeliveryMethods ->
                getString(R.string.references_delivery_method_title) to state.deliveryMethods
            is ModalSheetState.UrgencyList ->
                getString(R.string.references_urgency_title) to state.urgencyList
            // None yields no pair, so no sheet is shown.
            ModalSheetState.None -> null
        }

        setForSheet?.let { (title, data) ->
            ReferencesModalSheet
                .newInstance(title, data)
                .show(childFragmentManager, ReferencesModalSheet.TAG)
        }
    }

    /**
     * The sheet is shown on childFragmentManager, so results are listened for there, and the
     * request and result keys must match the ones the sheet uses. Because the listener is
     * registered in onCreate, it is already set when the fragment is recreated. Results arrive
     * while the fragment is at least started.
     */
    private fun setupModalSheetResultHandler() {
        childFragmentManager.setFragmentResultListener(
            "ref_dialog_request_key", this
        ) { _, bundle ->
            when (val selectedObject = BundleCompat.getParcelable(
                bundle,
                "ref_dialog_result_key",
                RefObjectWrapper::class.java
            )?.value) {
                is BankRefResponse ->
                    viewModel.updateRefType(selectedObject)

                is RefAccResponse ->
                    viewModel.updateRefAcc(selectedObject)

                is DeliveryMethod ->
                    viewModel.updateDeliveryMethods(selectedObject)

                is UrgencyResponse ->
                    viewModel.updateUrgency(selectedObject)

                else ->
                    viewModel.hideModalSheetWithNoResult()
            }
        }
    }

    /**
     * A new dialog is built on every opening and replaces the stored one. It picks a period with a
     * start and an end, marks future days inactive, opens at the current date and lets the user
     * move between 1970 and the current year.
     */
    private fun showCalendar() {
        calendarModalCard = CalendarBuilder(
            selectionListener = {
                viewModel.onCalendarDatesSelected(it)
                calendarModalCard?.dismiss()
            },
            cancelClickListener = { calendarModalCard?.dismiss() },
            inactiveDays = ru.telvolin.design.option.DayMark.FUTURE,
            periodInfo = ru.telvolin.design.option.RangeMode.START_AND_END,
            selectionVariant = ru.telvolin.design.option.PickMode.PERIOD,
            from = Date().time,
            minYear = MIN_YEAR,
            maxYear = maxYear
        ).build()

        // The calendar uses the same child manager as the sheets, but under its own tag.
        calendarModalCard?.show(childFragmentManager, REFS_FRAGMENT_TAG)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result listener is set before any view exists, so a sheet result delivered after
        // recreation still reaches the view model.
        setupModalSheetResultHandler()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        // Both window tweaks run each time the view is created, before the Compose content is set.
        AlternativeInputModeManager.useAdjustPanSoftInputMode(this)
        return ComposeView(requireContext())
            .apply {
                // The composition lives and dies with the fragment's view rather than the
                // fragment, matching the view-scoped observers below.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    AppTheme {
                        Surface(
                            color = MaterialTheme.colors.colorNeutral800
                        ) {
                            // Starts from viewModel.state, so the first frame shows the current
                            // state before LiveData emits.
                            val state by viewModel.stateLiveData.observeAsState(viewModel.state)

                            // Keyed on Unit, this runs once per composition, so the event observer
                            // is added once. It is tied to viewLifecycleOwner and is removed when
                            // the view is destroyed.
                            LaunchedEffect(Unit) {
                                viewModel.eventLiveData.observe(viewLifecycleOwner) {
                                    handleEvent(it)
                                }
                            }

                            ReferenceScreen(state = state)
                        }
                    }
                }
            }
    }

    companion object {
        const val POLICY_CLICKABLE_TEXT_TAG = "URL"
        private const val REFS_FRAGMENT_TAG = "ReferencesFragment"
        private const val MIN_YEAR = 1970
        private const val EXTRA_APPEAL_DATA = "reference_appeal_data"

        /**
         * A null appeal is accepted here, but then getAppealData finds no value and throws once
         * the view model is created.
         */
        fun getStartBundle(appeal: AppealTypeResponse?): Bundle {
            return Bundle().apply {
                putParcelable(EXTRA_APPEAL_DATA, appeal)
            }
        }

        /**
         * Throws IllegalArgumentException if there are no arguments or no appeal under
         * EXTRA_APPEAL_DATA.
         */
        fun ReferencesFragment.getAppealData(): AppealTypeResponse {
            return requireNotNull(
                arguments?.let {
                    BundleCompat.getParcelable(
                        it,
                        EXTRA_APPEAL_DATA,
                        AppealTypeResponse::class.java
                    )
                }
            )
        }
    }
}
