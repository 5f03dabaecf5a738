/*
 * Hosts a multi-step budget payment form drawn with Compose inside a fragment and driven by
 * BudgetPaymentViewModel. The fragment reads a BudgetPaymentFlow from its arguments, hands it to
 * the view model, and redraws whenever the view model's state LiveData changes. One-off events
 * from the view model pass through renderEvent and open a calendar dialog, a dictionary selection
 * screen, the Kbk search sheet or a discrepancies sheet. Results come back as view events:
 * checkValueSelectionResult maps each selection type to an event, onBccSelected forwards the
 * chosen Bcc, and the calendar listener forwards picked dates.
 */
package ru.calrerel.dbosme.payment.presentation.budget

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.time.Year
import java.util.Date
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.telvolin.design.CalendarBuilder
import ru.telvolin.design.CalendarDialogFragment
import ru.telvolin.design.option.DayMark
import ru.telvolin.design.option.PickMode
import ru.telvolin.design.option.RangeMode
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.UiKitLogoAnimation
import ru.calrerel.dbosme.framework.compose.components.UiKitLogoColor
import ru.calrerel.dbosme.framework.compose.components.date.SingleDate
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.payment.R
import ru.calrerel.dbosme.payment.api.domain.model.BudgetPaymentFlow
import ru.calrerel.dbosme.payment.presentation.budget.dialog.GisGmpDiscrepanciesSheet
import ru.calrerel.dbosme.payment.presentation.budget.event.BudgetEvent
import ru.calrerel.dbosme.payment.presentation.budget.event.BudgetViewEvent
import ru.calrerel.dbosme.payment.presentation.common.BasePaymentFragment
import ru.calrerel.dbosme.payment.presentation.common.event.CommonEvent
import ru.calrerel.dbosme.payment.presentation.common.event.CommonViewEvent
import ru.calrerel.dbosme.payment.presentation.common.event.PaymentEvent
import ru.calrerel.dbosme.payment.presentation.common.validator.FilledTaxDocDateInRangeValidator
import ru.calrerel.dbosme.paymentcreate.api.domain.model.GisGmpDiscrepancy
import ru.calrerel.dbosme.paymentcreate.api.navigation.SelectionType
import ru.calrerel.dbosme.select.api.domain.SelectableType
import ru.calrerel.dbosme.select.api.domain.bcc.IBccSheetLauncher
import ru.calrerel.dbosme.select.api.domain.bcc.OnBccSelectedListener
import ru.calrerel.dbosme.select.api.domain.bcc.model.Bcc

/**
 * Implements OnBccSelectedListener so that the Kbk sheet flow can end in onBccSelected; the
 * injected bccSheetLauncher is given this fragment as its Koin parameter.
 */
internal class BudgetPaymentFragment : BasePaymentFragment(), OnBccSelectedListener {

    companion object {
        private const val PAYMENT_FLOW = "budget.payment.flow"
        private const val FRAGMENT_CALENDAR_TAG = "MTSCalendarModalCard"

        /**
         * Callers must build the fragment's arguments with this bundle, because paymentFlow reads
         * the flow back from the same PAYMENT_FLOW key.
         */
        fun getStartBundle(flow: BudgetPaymentFlow) = Bundle().apply {
            putParcelable(PAYMENT_FLOW, flow)
        }
    }

    /**
     * Koin creates the view model lazily with paymentFlow as its parameter, so the first access to
     * viewModel fails if the arguments lack the flow.
     */
    override val viewModel: BudgetPaymentViewModel by viewModel<BudgetPaymentViewModel> {
        parametersOf(paymentFlow)
    }

    /**
     * Built on the first showCalendar call; its listeners refer to calendarModalCard itself, which
     * is already initialised by the time they can fire.
     */
    private val calendarModalCard: CalendarDialogFragment by lazy { initCalendar() }
    /**
     * requireNotNull throws IllegalArgumentException when arguments are null or hold no flow under
     * PAYMENT_FLOW.
     */
    private val paymentFlow by lazy {
        requireNotNull(arguments?.getParcelable<BudgetPaymentFlow>(PAYMENT_FLOW))
    }

    /**
     * The sheet opens with the current kbk as search text; the user's pick returns through
     * onBccSelected rather than as a return value.
     */
    private fun navigateToKbk(kbk: String) {
        bccSheetLauncher.open(initialSearchText = kbk)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Switches the status bar colour each time the view is created, before any content is
        // drawn.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        return ComposeView(requireContext()).apply {

            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed even if the fragment itself survives on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.colorNeutral800) {
                        // viewModel.state seeds the observed value, so the first frame shows the
                        // current state instead of null before the LiveData emits.
                        val state = viewModel.stateLiveData.observeAsState(viewModel.state)
                        PaymentScreen(state = state.value)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not receive each event twice.
        viewModel.eventLiveData.observe(viewLifecycleOwner, ::renderEvent)
    }

    @Composable
    private fun PaymentScreen(
        state: BudgetPaymentViewModel.BudgetPaymentViewState
    ) {
        // Back always goes through onBack, while the close icon appears only after the first step
        // (currentStepIdx != 0).
        Scaffold(
            topBar = {
                AppBar(
                    title = stringResource(R.string.payment_budget_screen_title),
                    onBackPressed = { onBack() },
                    actionButton = if (state.currentStepIdx != 0) {
                        { modifier -> ExitIcon(modifier = modifier) }
                    } else null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 4.dp)
                        .heightIn(min = 52.dp)
                        .pointerInput(Unit) {
                            // Double tap on the app bar opens the debug menu
                            detectTapGestures(
                                onDoubleTap = { showDebugMenuCallback?.invoke() }
                            )
                        }
                )
            },
            content = { paddingValues ->
                when {
                    // The branch order gives loading priority: if loading is true and an error is
                    // also set, only the logo animation is shown.
                    state.loading -> Box(modifier = Modifier.fillMaxSize(), Alignment.Center) {
                        UiKitTheme {
                            UiKitLogoAnimation(UiKitLogoColor.WHITE)
                        }
                    }
                    // The non-null type check in this condition is what the !! below depends on;
                    // an error object whose type is null falls through to the step layout.
                    state.error?.type != null -> ErrorScreenCell(
                        type = state.error.type!!,
                        onRetryClick = state.error.onRetryCallback,
                        onCloseClick = state.error.onCloseCallback
                    )
                    else -> StepScreenLayout(state = state, paddings = paddingValues)
                }
            }
        )
    }

    @Composable
    private fun ExitIcon(modifier: Modifier) {
        IconButton(
            onClick = { viewModel.onViewEvent(CommonViewEvent.OnClosePaymentClick) },
            modifier = modifier
        ) {
            // contentDescription is null, so accessibility services get no label for the close
            // icon.
            Icon(imageVector = Icons.Default.Close, contentDescription = null)
        }
    }

    /**
     * Future days are inactive and the allowed years run from MINIMUM_OF_CALENDAR_YEAR to the
     * current year. A confirmed selection sends CalendarDatesSelected and then dismisses the
     * dialog; cancel only dismisses it.
     */
    private fun initCalendar(): CalendarDialogFragment {
        return CalendarBuilder(
            selectionListener = { result ->
                viewModel.onViewEvent(BudgetViewEvent.CalendarDatesSelected(result))
                calendarModalCard.dismiss()
            },
            cancelClickListener = {
                calendarModalCard.dismiss()
            },
            inactiveDays = DayMark.FUTURE,
            periodInfo = RangeMode.START_AND_END,
            selectionVariant = PickMode.DATE,
            from = Date().time,
            minYear = FilledTaxDocDateInRangeValidator.MINIMUM_OF_CALENDAR_YEAR,
            maxYear = Year.now().value
        ).build()
    }

    /**
     * CommonEvent goes to renderCommonEvents, and BudgetEvent is handled in this fragment.
     */
    private fun renderEvent(event: PaymentEvent) {
        when (event) {
            is CommonEvent -> renderCommonEvents(event)
            is BudgetEvent -> renderBudgetEvents(event)
        }
    }

    private fun renderBudgetEvents(event: BudgetEvent) {
        // Any BudgetEvent subtype not listed here falls into else and is ignored.
        when (event) {
            BudgetEvent.NavigateToCalendar -> showCalendar()
            is BudgetEvent.NavigateToPriority -> navigateToPriority(event.priority)
            is BudgetEvent.NavigateToCompilerStatus -> navigateToCompilerStatus(event.status)
            is BudgetEvent.NavigateToTaxBase -> navigateToTaxBase(event.taxBase)
            is BudgetEvent.NavigateToKbk -> navigateToKbk(event.kbk)
            is BudgetEvent.ShowGisGmpDiscrepanciesSheet -> showGisGmpDiscrepanciesSheet(event.discrepancies)
            else -> Unit
        }
    }

    /**
     * Variant without a date or tax document number; kpp defaults to an empty string, and all
     * values pass straight to the view model's matching overload.
     */
    @SuppressLint("VisibleForTests")
    fun setData(
        name: String,
        inn: String,
        billNumber: String,
        kpp: String = emptyString(),
        kbk: String,
        oktmo: String,
        paymentPurpose: String,
        taxPeriod: String
    ) {
        viewModel.setData(
            name,
            inn,
            billNumber,
            kpp,
            kbk,
            oktmo,
            paymentPurpose,
            taxPeriod
        )
    }

    /**
     * Variant with a date and tax document number; inn defaults to an empty string, and a null
     * date is replaced with SingleDate.Empty before it reaches the view model.
     */
    @SuppressLint("VisibleForTests")
    fun setData(
        name: String,
        inn: String = emptyString(),
        billNumber: String,
        kpp: String,
        kbk: String,
        oktmo: String,
        paymentPurpose: String,
        taxPeriod: String,
        date: SingleDate?,
        taxDocNumber: String
    ) {
        viewModel.setData(
            name,
            inn,
            billNumber,
            kpp,
            kbk,
            oktmo,
            paymentPurpose,
            taxPeriod,
            date ?: SingleDate.Empty,
            taxDocNumber
        )
    }

    private fun showCalendar() {
        // The tag check stops repeated NavigateToCalendar events from showing the single lazy
        // calendar instance a second time while it is already attached.
        if (childFragmentManager.findFragmentByTag(FRAGMENT_CALENDAR_TAG) == null) {
            calendarModalCard.show(childFragmentManager, FRAGMENT_CALENDAR_TAG)
        }
    }

    /**
     * Each selection screen gets the current value as selectedItemId so it can mark it; the chosen
     * value returns through checkValueSelectionResult.
     */
    private fun navigateToPriority(priority: String) {
        navigator.navigateToSelection(
            selectionType = SelectionType.PRIORITY,
            title = getString(R.string.payment_field_priority_label),
            selectedItemId = priority,
            selectableType = SelectableType.DICTIONARY_PRIORITY
        )
    }

    private fun navigateToCompilerStatus(status: String) {
        navigator.navigateToSelection(
            selectionType = SelectionType.TAX_STATUS,
            title = getString(R.string.payment_field_compiler_status_label),
            selectedItemId = status,
            selectableType = SelectableType.DICTIONARY_TAX_STATUS
        )
    }

    private fun navigateToTaxBase(taxBase: String) {
        navigator.navigateToSelection(
            selectionType = SelectionType.TAX_BASIS,
            title = getString(R.string.payment_field_tax_base_label),
            selectedItemId = taxBase,
            selectableType = SelectableType.DICTIONARY_BASIS
        )
    }

    /**
     * A new sheet instance is created and shown for each ShowGisGmpDiscrepanciesSheet event.
     */
    private fun showGisGmpDiscrepanciesSheet(discrepancies: List<GisGmpDiscrepancy>) {
        GisGmpDiscrepanciesSheet.newInstance(discrepancies)
            .show(childFragmentManager, "GisGmpDiscrepanciesSheet")
    }

    /**
     * Maps the three selection types opened by this fragment to their view events; any other
     * selection type is ignored.
     */
    override fun checkValueSelectionResult(selectionType: SelectionType, selectValue: String) {
        if (selectionType == SelectionType.PRIORITY) {
            viewModel.onViewEvent(BudgetViewEvent.PrioritySelected(selectValue))
        }
        if (selectionType == SelectionType.TAX_STATUS) {
            viewModel.onViewEvent(BudgetViewEvent.CompilerStatusSelected(selectValue))
        }
        if (selectionType == SelectionType.TAX_BASIS) {
            viewModel.onViewEvent(BudgetViewEvent.TaxBaseSelected(selectValue))
        }
    }

    /**
     * Injected lazily, with this fragment passed as the Koin parameter.
     */
    private val bccSheetLauncher: IBccSheetLauncher by inject(
        parameters = { parametersOf(this) }
    )

    /**
     * Only the Bcc is forwarded as KbkSelected; the name argument is not used.
     */
    override fun onBccSelected(bcc: Bcc, name: String?) {
        viewModel.onViewEvent(BudgetViewEvent.KbkSelected(bcc))
    }
}
