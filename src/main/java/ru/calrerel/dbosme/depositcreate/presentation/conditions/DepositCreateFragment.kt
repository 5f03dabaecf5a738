/*
 * Renders the first step of opening a deposit as a Compose screen. The user picks a set of deposit
 * conditions, then sets an amount and a term by typing or with a slider, and continues. The
 * fragment reads its launch arguments and hands them to a Koin-provided DepositCreateViewModel. It
 * redraws the whole screen from each DepositCreateViewState that the view model's stateFlow emits,
 * and forwards every user action to a view model method, keeping no form state of its own beyond
 * an analytics flag. Navigation to the details step runs when navigateToDetailsEvent fires, and
 * the network-restored callback is subscribed only between onResume and onPause.
 */
package ru.calrerel.dbosme.depositcreate.presentation.conditions

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SliderDefaults
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import java.math.BigDecimal
import kotlin.NoWhenBranchMatchedException
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.telvolin.design.Toast2
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.depositcreate.R
import ru.calrerel.dbosme.depositcreate.presentation.details.DepositCreateDetailsFragment
import ru.calrerel.dbosme.framework.base.NetworkAvailableSubscriber
import ru.calrerel.dbosme.framework.compose.components.ErrorSnackBar
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.LargeSlider
import ru.calrerel.dbosme.framework.compose.components.OldTextField
import ru.calrerel.dbosme.framework.compose.components.button_cell.ButtonCell3
import ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation.AmountVisualTransformation
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.colorRed100
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_S_12_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.framework.utils.AlternativeInputModeManager
import ru.calrerel.dbosme.framework.utils.Screen
import ru.calrerel.dbosme.framework.utils.StatusBarColorManager
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.framework.utils.parentInterfaceImpl
import ru.calrerel.dbosme.framework.utils.handleBackPressByRedirectFromDeeplink
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.navigation.api.IBaseNavigator
import ru.calrerel.dbosme.navigation.api.NavigationType
import ru.calrerel.dbosme.navigation.api.OnNavigationListener
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

/**
 * Needs a host from which parentInterfaceImpl yields an OnNavigationListener, and an activity that
 * is a NetworkAvailableSubscriber. When either is missing, navigation or reconnect callbacks are
 * skipped, because both are held as nullable fields and used with safe calls.
 */
class DepositCreateFragment : Fragment() {

    /**
     * Stored once as a property so that onResume and onPause pass the same lambda object to
     * subscribe and unSubscribe. It touches viewModel only when invoked, so creating it at
     * construction does not build the view model early.
     */
    private val subscribeConnection: () -> Unit = { viewModel.onInternetRestored() }

    private var onNavigationListener: OnNavigationListener? = null
    private var networkAvailableSubscriber: NetworkAvailableSubscriber? = null
    /**
     * Limits the show analytics event to one per fragment instance, even when the Loaded
     * conditions leave and re-enter composition. Being a plain field, it starts over as false
     * whenever the fragment is recreated.
     */
    private var showEventSent: Boolean = false
    private val analyticsSender: IAnalyticsSender by inject()
    /**
     * Koin receives this fragment as the parameter used to build the navigator.
     */
    private val baseNavigator by inject<IBaseNavigator> { parametersOf(this) }
    /**
     * Created lazily on first access, which happens in onCreateView. The three values are read
     * from the arguments at that moment and passed by position, so their order must match what the
     * Koin definition expects. Koin keeps the instance in the fragment's ViewModelStore, so after
     * a configuration change the existing view model is reused and these values are not read
     * again.
     */
    private val viewModel: DepositCreateViewModel by viewModel {
        parametersOf(getIncomingReaction(), getIsSO(), getDepositSum())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listeners are looked up only when parentInterfaceImpl is non-null. Each as? cast
        // leaves its field null when the object does not implement the interface.
        parentInterfaceImpl?.let { parentInterfaceImpl ->
            onNavigationListener = parentInterfaceImpl as? OnNavigationListener
            // The network subscriber comes from the attaching Context, not from the parent object
            // returned by parentInterfaceImpl.
            networkAvailableSubscriber = context as? NetworkAvailableSubscriber
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Status bar color and adjustPan soft-input mode are applied on every view creation,
        // including when the fragment's view is rebuilt after returning from the back stack.
        with(StatusBarColorManager) { useAlternativeColorStatusBar() }
        AlternativeInputModeManager.useAdjustPanSoftInputMode(this)
        return ComposeView(requireContext()).apply {
            // Dispose of the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                AppTheme {
                    // collectAsState subscribes to the view model's StateFlow while this content
                    // is composed. Each emitted state recomposes DepositCreateScreen with the full
                    // snapshot.
                    DepositCreateScreen(viewModel.stateFlow.collectAsState().value)
                }
            }
        }
    }

    /**
     * Lays out the whole screen from one state snapshot. The amount picker, term picker and
     * continue button appear only while conditions are Loaded; in the other states only the
     * conditions area is drawn.
     */
    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    @Composable
    private fun DepositCreateScreen(state: DepositCreateViewState) {
        val focusManager = LocalFocusManager.current
        // Remembered across recompositions and shared by the Scaffold and ErrorSnackBar, which
        // shows its message through this state's snackbar host.
        val scaffoldState = rememberScaffoldState()
        // The snackbar is composed only while the state flag is set; its action calls onRetry, and
        // clearing the flag is up to the view model.
        if (state.showErrorSnackBar) {
            ErrorSnackBar(
                scaffoldState = scaffoldState,
                message = stringResource(R.string.deposit_create_load_error_message),
                action = stringResource(R.string.deposit_create_load_error_button),
                actionClicked = { viewModel.onRetry() }
            )
        }
        // A tap anywhere not consumed by a child clears focus, which is how the amount and term
        // fields leave focus without a keyboard action.
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) { detectTapGestures(onTap = { focusManager.clearFocus() }) },
            scaffoldState = scaffoldState,
            topBar = { AppBar() },
            snackbarHost = { SnackbarHost(it) },
            content = {
                val scrollState = rememberScrollState()
                Column(modifier = Modifier.verticalScroll(scrollState)) {
                    // Drawn in every state; its Crossfade picks the content for the current
                    // DepositConditions variant.
                    DepositConditionsPicker(
                        conditions = state.depositConditions,
                        onDepositSelected = viewModel::onConditionsSelected
                    )
                    // The check only gates the pickers. Their values come from flat fields of the
                    // state rather than from the Loaded instance.
                    if (state.depositConditions is DepositConditions.Loaded) {
                        // Text and slider have separate callbacks but are both read back from the
                        // state, so each control shows exactly what the view model writes to
                        // amountText and amountSlider.
                        AmountPicker(
                            textAmount = state.amountText,
                            minAmount = state.minAmount,
                            maxAmount = state.maxAmount,
                            maxErrorAmount = state.maxErrorAmount,
                            amountHasError = state.amountHasError,
                            onTextAmountChanged = viewModel::onTextAmountChanged,
                            sliderAmount = state.amountSlider,
                            amountRange = state.amountFloatRange,
                            onSliderAmountChanged = viewModel::onSliderAmountChanged,
                            onTextAmountLostFocus = viewModel::onTextAmountFocusLost
                        )
                        TermPicker(
                            textTerm = state.textTerm,
                            minTerm = state.minTerm,
                            maxTerm = state.maxTerm,
                            onTextTermChanged = viewModel::onTextTermChanged,
                            sliderTerm = state.sliderTerm,
                            termRange = state.termRange,
                            onSliderTermChanged = viewModel::onSliderTermChanged,
                            onTextTermLostFocus = viewModel::onTextTermFocusLost
                        )
                        // isNextStepEnabled decides the button state. A click only reports to
                        // onContinueClicked; the move to the details step arrives later through
                        // navigateToDetailsEvent.
                        ContinueButton(
                            state.isNextStepEnabled,
                            onContinueClicked = {
                                viewModel.onContinueClicked()
                            })
                    }
                }
            }
        )
    }

    /**
     * Maps the boolean onto ButtonCell3's NORMAL and DISABLED states, with 20 dp padding on every
     * side.
     */
    @Composable
    private fun ContinueButton(isEnabled: Boolean, onContinueClicked: () -> Unit) {
        ButtonCell3(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            text = stringResource(
                id = R.string.deposit_create_continue_button_label
            ),
            state = if (isEnabled) {
                ButtonCell3.ButtonState.NORMAL
            } else {
                ButtonCell3.ButtonState.DISABLED
            },
            onClick = onContinueClicked
        )
    }

    @Composable
    private fun AppBar(
    ) {
        // The title text is empty, so the bar shows only the close icon. Pressing the icon goes
        // through the activity's OnBackPressedDispatcher, so it reaches the same back callbacks as
        // the system back button instead of popping the fragment directly.
        TopAppBar(
            title = {
                Text(
                    text = "",
                    style = TextStyle(
                        fontFamily = FontFamily.Default,
                        fontWeight = FontWeight.W500,
                        fontSize = 22.sp
                    )
                )
            },
            navigationIcon = {
                IconButton(
                    onClick = { requireActivity().onBackPressedDispatcher.onBackPressed() }
                ) {
                    Icon(
                        painter = painterResource(id = ru.calrerel.dbosme.depositcreate.R.drawable.ic_fusion_x_24),
                        contentDescription = "Navigation Icon"
                    )
                }
            },
            backgroundColor = MaterialTheme.colors.colorNeutral800,
            elevation = 0.dp
        )
    }

    /**
     * Shown in place of the conditions list when the state is AmountError. The red card puts the
     * already formatted minAmount and maxAmount strings into the range message, and
     * animateContentSize smooths height changes when that text changes length.
     */
    @Composable
    private fun InvalidAmountMessage(minAmount: String, maxAmount: String) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 24.dp, end = 20.dp, bottom = 28.dp)
        ) {
            Text(
                text = stringResource(R.string.deposit_create_picker_title),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.title_S_20_Bold
            )
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp)
                    .animateContentSize(),
                shape = RoundedCornerShape(12.dp),
                backgroundColor = MaterialTheme.colors.colorNeutral600,
                elevation = 0.dp
            ) {
                Row(
                    modifier = Modifier
                        .padding(start = 18.dp, end = 20.dp)
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.spacedBy(
                        12.dp,
                        alignment = Alignment.CenterHorizontally
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        modifier = Modifier
                            .padding(top = 8.dp, bottom = 8.dp)
                            .size(20.dp),
                        painter = painterResource(id = R.drawable.ic_info),
                        contentDescription = null,
                        tint = MaterialTheme.colors.colorRed100
                    )
                    Text(
                        modifier = Modifier.padding(vertical = 16.dp),
                        text = stringResource(
                            R.string.deposit_create_invalid_amount_range,
                            minAmount,
                            maxAmount
                        ),
                        color = MaterialTheme.colors.colorRed100,
                        style = MaterialTheme.typography.text_M_14_Regular
                    )
                }
            }
        }
    }


    /**
     * Centers FullScreenLoader 132 dp below the top of the scrolling column while conditions are
     * loading.
     */
    @Composable
    private fun DepositCardContentLoader() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 132.dp),
            contentAlignment = Alignment.Center
        ) {
            FullScreenLoader()
        }
    }

    /**
     * Crossfade is keyed on the whole DepositConditions value, so a new value that is not equal to
     * the previous one fades even within the same variant. LoadError draws nothing here; the only
     * retry control on screen is the snackbar driven by showErrorSnackBar.
     */
    @Composable
    private fun ColumnScope.DepositConditionsPicker(
        conditions: DepositConditions,
        onDepositSelected: (DepositConditions.Conditions) -> Unit,
    ) {
        Crossfade(targetState = conditions) { conditions ->
            when (conditions) {
                is DepositConditions.AmountError -> {
                    InvalidAmountMessage(
                        minAmount = conditions.minAmount,
                        maxAmount = conditions.maxAmount
                    )
                }

                is DepositConditions.LoadError -> Unit
                is DepositConditions.Loaded -> {
                    DepositConditionsLoaded(conditions, onDepositSelected)
                }

                DepositConditions.Loading -> DepositCardContentLoader()
            }.exhaustive
        }
    }

    /**
     * Sends the show event and draws the title followed by one card per available set of
     * conditions.
     */
    @Composable
    private fun DepositConditionsLoaded(
        conditions: DepositConditions.Loaded,
        onDepositSelected: (DepositConditions.Conditions) -> Unit,
    ) {
        // key1 = true never changes, so this effect runs each time the composable enters
        // composition, for example on every return to Loaded through the Crossfade. The
        // showEventSent field is what keeps the event to a single send.
        LaunchedEffect(key1 = true, block = {
            if (!showEventSent) {
                showEventSent = true
                analyticsSender.sendEvent(
                    event = AnalyticsEvent(eventName = "Депозит_Открытие депозита_Открытие депозита_-_показ")
                )
            }
        })
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, top = 24.dp, bottom = 28.dp)
        ) {
            Text(
                text = stringResource(R.string.deposit_create_picker_title),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.title_S_20_Medium
            )
            // Every card, the first included, is preceded by a 12 dp spacer. Selection is decided
            // by equals against selectedConditions, so two equal entries would both render as
            // selected.
            conditions.list.forEach { deposit ->
                Spacer(modifier = Modifier.height(12.dp))
                DepositConditionsCard(
                    conditions = deposit,
                    isSelected = deposit == conditions.selectedConditions,
                    onClick = onDepositSelected,
                    isIndividualRate = deposit.isSpecialOffer
                )
            }
        }
    }

    /**
     * The whole card is the click target. It clears focus before reporting the selection, so a
     * focused amount or term field gives up focus when the user switches conditions.
     */
    @Composable
    private fun DepositConditionsCard(
        conditions: DepositConditions.Conditions,
        isSelected: Boolean,
        onClick: (DepositConditions.Conditions) -> Unit,
        isIndividualRate: Boolean
    ) {
        val context = LocalContext.current
        val focusManager = LocalFocusManager.current
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .noRippleClickable {
                    focusManager.clearFocus()
                    onClick(conditions)
                },
            shape = RoundedCornerShape(12.dp),
            backgroundColor = MaterialTheme.colors.colorNeutral800,
            elevation = 8.dp
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, end = 24.dp, bottom = 12.dp, top = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The name is brighter only on the selected card; the rest of the card looks the
                // same either way.
                Text(
                    text = conditions.depositName,
                    color = if (isSelected) {
                        MaterialTheme.colors.colorNeutral100
                    } else {
                        MaterialTheme.colors.colorNeutral300
                    },
                    style = MaterialTheme.typography.title_S_20_Medium
                )
                // Each of the three rows pairs a flag with its enabled or disabled label. The
                // third row uses isIndividualRate, which the caller fills from isSpecialOffer.
                DepositCardBooleanParam(
                    label = if (conditions.isReplenishmentAllowed) {
                        context.getString(R.string.deposit_create_replenishment_available)
                    } else {
                        context.getString(R.string.deposit_create_replenishment_disabled)
                    },
                    isEnabled = conditions.isReplenishmentAllowed
                )
                DepositCardBooleanParam(
                    label = if (conditions.isPartialWithdrawalAllowed) {
                        context.getString(R.string.deposit_create_withdraw_available)
                    } else {
                        context.getString(R.string.deposit_create_withdraw_disabled)
                    },
                    isEnabled = conditions.isPartialWithdrawalAllowed
                )
                DepositCardBooleanParam(
                    label = if (isIndividualRate) {
                        context.getString(R.string.deposit_create_special_rate_available)
                    } else {
                        context.getString(R.string.deposit_create_small_rate_disabled)
                    },
                    isEnabled = isIndividualRate
                )
            }
        }
    }

    /**
     * Icon and text color both follow isEnabled: ic_enabled with colorNeutral100 text, or
     * ic_disabled with colorNeutral400 text.
     */
    @Composable
    private fun DepositCardBooleanParam(
        label: String,
        isEnabled: Boolean,
        modifier: Modifier = Modifier
    ) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = if (isEnabled) R.drawable.ic_enabled else R.drawable.ic_disabled),
                contentDescription = null
            )
            Text(
                text = label,
                modifier = Modifier.padding(start = 4.dp),
                color = if (isEnabled) {
                    MaterialTheme.colors.colorNeutral100
                } else {
                    MaterialTheme.colors.colorNeutral400
                },
                style = MaterialTheme.typography.text_M_14_Regular
            )
        }
    }

    /**
     * Unlike the amount field, the term field is never drawn in an error state and its helper text
     * does not change. The labels under the slider are plural day strings for minTerm and maxTerm.
     */
    @Composable
    private fun ColumnScope.TermPicker(
        textTerm: String,
        minTerm: Int,
        maxTerm: Int,
        onTextTermChanged: (String) -> Unit,
        sliderTerm: Float,
        termRange: ClosedFloatingPointRange<Float>,
        onSliderTermChanged: (Float) -> Unit,
        onTextTermLostFocus: () -> Unit
    ) {
        // Passed to OldTextField as hasFocus, so whatever that field writes into it drives the
        // effect below.
        val termHasError = remember { mutableStateOf(false) }
        // Keyed on the boolean, the effect restarts on each change and calls onTextTermLostFocus
        // whenever the value is false. Because the value starts as false, the callback also runs
        // once when the picker first enters composition.
        LaunchedEffect(termHasError.value) {
            if (!termHasError.value) {
                onTextTermLostFocus.invoke()
            }
        }
        val amountLabel = stringResource(R.string.deposit_create_term_label)
        // The plural form is chosen by maxTerm while both numbers fill the format. For example,
        // minTerm 31 and maxTerm 367 pick the form for 367 and insert both 31 and 367.
        val helperText = LocalContext.current.resources.getQuantityString(
            R.plurals.deposit_create_term_helper_text, maxTerm, minTerm, maxTerm
        )
        OldTextField(
            label = amountLabel,
            value = TextFieldValue(textTerm, TextRange(textTerm.length)),
            onValueChange = { onTextTermChanged(it.text) },
            modifier = Modifier
                .padding(top = 34.dp)
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            helperText = helperText,
            isError = false,
            hasFocus = termHasError,
            keyboardOptions = KeyboardOptions(
                autoCorrect = false,
                keyboardType = KeyboardType.Number
            ),
            singleLine = true
        )
        // The slider works in Float while minTerm and maxTerm are Int. The raw Float from a drag
        // goes to onSliderTermChanged unchanged, and the thumb position is read back from
        // sliderTerm.
        LargeSlider(
            value = sliderTerm,
            onValueChange = onSliderTermChanged,
            modifier = Modifier
                .padding(top = 12.dp)
                .padding(horizontal = 20.dp),
            valueRange = termRange,
            colors = SliderDefaults.colors(
                thumbColor = MaterialTheme.colors.colorNeutral800,
                activeTrackColor = MaterialTheme.colors.colorRed100,
                inactiveTrackColor = MaterialTheme.colors.colorNeutral600
            )
        )
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Here the quantity and the format argument are the same number, so each label gets
            // the plural form that matches its own value, for example 31 for the left label and
            // 367 for the right.
            Text(
                text = LocalContext.current.resources.getQuantityString(
                    R.plurals.deposit_create_term_days, minTerm, minTerm
                ),
                color = MaterialTheme.colors.colorNeutral300,
                style = MaterialTheme.typography.text_S_12_Regular
            )
            Text(
                text = LocalContext.current.resources.getQuantityString(
                    R.plurals.deposit_create_term_days, maxTerm, maxTerm
                ),
                color = MaterialTheme.colors.colorNeutral300,
                style = MaterialTheme.typography.text_S_12_Regular
            )
        }
    }

    /**
     * The amount values arrive as display strings from the state, except sliderAmount and
     * amountRange, which are Floats for the slider.
     */
    @Composable
    private fun ColumnScope.AmountPicker(
        textAmount: String,
        minAmount: String,
        maxAmount: String,
        maxErrorAmount: String,
        amountHasError: Boolean,
        onTextAmountChanged: (String) -> Unit,
        sliderAmount: Float,
        amountRange: ClosedFloatingPointRange<Float>,
        onSliderAmountChanged: (Float) -> Unit,
        onTextAmountLostFocus: () -> Unit
    ) {
        // Same pattern as in TermPicker: the effect below calls onTextAmountLostFocus on first
        // composition and every time OldTextField sets this value back to false.
        val focusHasChange = remember {
            mutableStateOf(false)
        }
        LaunchedEffect(focusHasChange.value) {
            if (!focusHasChange.value) {
                onTextAmountLostFocus.invoke()
            }
        }
        val amountLabel = stringResource(R.string.deposit_create_amount_label)
        // amountHasError selects the helper text: without an error it names the minimum amount,
        // with an error it names maxErrorAmount.
        val helperText = if (!amountHasError) {
            stringResource(R.string.deposit_create_amount_helper_text_default, minAmount)
        } else if (amountHasError) {
            stringResource(R.string.deposit_create_amount_helper_text_error_high, maxErrorAmount)
        } else {
            throw NoWhenBranchMatchedException()
        }
        // AmountVisualTransformation changes only how the digits are displayed, while
        // onValueChange still forwards the raw text. The caret is rebuilt at the end on every
        // recomposition, as in the term field.
        OldTextField(
            label = amountLabel,
            value = TextFieldValue(textAmount, TextRange(textAmount.length)),
            onValueChange = { onTextAmountChanged(it.text) },
            modifier = Modifier
                .padding(top = 26.dp)
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            helperText = helperText,
            isError = amountHasError,
            hasFocus = focusHasChange,
            keyboardOptions = KeyboardOptions(
                autoCorrect = false,
                keyboardType = KeyboardType.Number
            ),
            singleLine = true,
            visualTransformation = AmountVisualTransformation()
        )
        // A drag reports Float values within amountRange. The thumb follows amountSlider from the
        // state, so it moves only as far as the view model updates that value.
        LargeSlider(
            value = sliderAmount,
            onValueChange = onSliderAmountChanged,
            modifier = Modifier
                .padding(top = 12.dp)
                .padding(horizontal = 20.dp),
            valueRange = amountRange,
            colors = SliderDefaults.colors(
                thumbColor = MaterialTheme.colors.colorNeutral800,
                activeTrackColor = MaterialTheme.colors.colorRed100,
                inactiveTrackColor = MaterialTheme.colors.colorNeutral600
            )
        )
        Row(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Both labels use one currency format string, with minAmount on the left and maxAmount
            // on the right.
            Text(
                text = stringResource(R.string.deposit_create_amount_rub, minAmount),
                color = MaterialTheme.colors.colorNeutral300,
                style = MaterialTheme.typography.text_S_12_Regular
            )
            Text(
                text = stringResource(R.string.deposit_create_amount_rub, maxAmount),
                color = MaterialTheme.colors.colorNeutral300,
                style = MaterialTheme.typography.text_S_12_Regular
            )
        }
    }

    /**
     * Builds two sample conditions from positional constructor arguments, so the values must
     * follow the Conditions constructor order. It selects the first one and draws only the loaded
     * list.
     */
    @Preview
    @Composable
    fun DepositCreateScreenPreview() {
        val list = listOf(
            DepositConditions.Conditions(
                "50000", "31", "810", "Классический Онлайн", "some-code", 31, "7.2",
                BigDecimal("310"), false, false, false, null, null, null, true, "7,5%", 0.3, null
            ),
            DepositConditions.Conditions(
                "50000", "31", "810", "Пополняемый Онлайн", "some-code", 31, "6.2",
                BigDecimal("263.14"), true, false, true, null, null, null, false, "", null, null
            )
        )
        DepositConditionsLoaded(
            conditions = DepositConditions.Loaded(
                list = list,
                selectedConditions = list.first(),
            ),
            onDepositSelected = { }
        )
    }

    /**
     * Subscribes only while resumed, so a connection restored while the screen is paused or in the
     * back stack does not reach onInternetRestored.
     */
    override fun onResume() {
        super.onResume()
        networkAvailableSubscriber?.subscribe(subscribeConnection)
    }

    override fun onPause() {
        super.onPause()
        // Passes the same stored lambda as onResume so that the subscriber can find and remove it.
        networkAvailableSubscriber?.unSubscribe(subscribeConnection)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // returning from the back stack does not leave a second observer. Each event packs its
        // conditions, accounts and incoming reaction into the details screen's start bundle.
        viewModel.navigateToDetailsEvent.observe(viewLifecycleOwner) { event ->
            onNavigationListener?.onNavigation(
                type = NavigationType.DEPOSIT_CREATE_DETAILS_FROM_DEPOSIT_CREATE,
                bundle = DepositCreateDetailsFragment.getStartBundle(
                    conditions = event.conditions,
                    accounts = event.accounts,
                    incomingReaction = event.incomingReaction
                )
            )
        }

        // The first handler accepts every route. The second returns to the screen the deeplink came from,
        // and a new screen is opened unless that screen is the notification history.
        handleBackPressByRedirectFromDeeplink(
            { true },
            { lastScreen ->
                baseNavigator.navigateBackToScreen(
                    fragment = this@DepositCreateFragment,
                    screenName = lastScreen,
                    deepLink = lastScreen == Screen.NOTIFICATION_HISTORY.value,
                )
            },
        )
    }

    /**
     * Returns false both when arguments are missing and, through the default of getBoolean, when
     * the key is absent.
     */
    private fun getIsSO(): Boolean = arguments?.getBoolean(EXTRA_IS_SO) ?: false

    /**
     * Null when the fragment has no arguments or no banner sum was put into the bundle, so a
     * bundle built by getStartBundle without a banner sum passes null to the view model.
     */
    private fun getDepositSum(): Long? =
        arguments?.takeIf { it.containsKey(EXTRA_DEPOSIT_SUM) }?.getLong(EXTRA_DEPOSIT_SUM)

    /**
     * BundleCompat.getParcelable takes the target class, which works across Android versions where
     * the class-less getParcelable is deprecated. It returns null when the key was never written.
     */
    private fun getIncomingReaction(): ReactionIncomingEntity? =
        arguments?.let {
            BundleCompat.getParcelable(it, EXTRA_INCOMING_REACTION, ReactionIncomingEntity::class.java)
        }

    companion object {

        /**
         * These keys are shared by getStartBundle and the three readers above. If the names differ
         * between writer and reader, each reader returns its default without any error.
         */
        private const val EXTRA_INCOMING_REACTION = "extra.incoming.reaction"
        private const val EXTRA_DEPOSIT_SUM = "extra.deposit.sum"
        private const val EXTRA_IS_SO = "extra.is.so"

        /**
         * Builds the fragment arguments. The reaction and the sum are written only when non-null,
         * and the readers turn a missing key back into null; isSO is always written. For example,
         * getStartBundle(null, true, 50000) holds the flag true and the sum 50000 with no reaction
         * key, so the view model receives null, true and 50000.
         */
        fun getStartBundle(
            incomingReaction: ReactionIncomingEntity?,
            isSO: Boolean = false,
            depositSumFromBanner: Long? = null,
        ): Bundle {
            val bundle = Bundle()
            if (incomingReaction != null) {
                bundle.putParcelable(EXTRA_INCOMING_REACTION, incomingReaction)
            }
            bundle.putBoolean(EXTRA_IS_SO, isSO)
            if (depositSumFromBanner != null) {
                bundle.putLong(EXTRA_DEPOSIT_SUM, depositSumFromBanner)
            }
            return bundle
        }
    }

    /**
     * Does nothing when the view is already gone, since the toast builder needs a view. The title
     * and message come from the sign error strings.
     */
    private fun showSignErrorToast() {
        view?.let { view ->
            Toast2.ToastBuilder(view)
                .createSuccessToast()
                .withTitle(getString(R.string.deposit_sign_error_title))
                .withMessage(getString(R.string.deposit_sign_error_message))
                .show()
                .show()
        }
    }
}
