/*
 * Draws the sender step of a payment form from a view-model UiState. The screen shows a centred
 * spinner while loading, an error cell with retry and close actions on Error, or, on Success, a
 * scrolling form under a header. The form holds payer, account, amount, purpose, payment type, an
 * optional payment code and a next button. Every field reads its value from success.ui and reports
 * user input back through the callbacks held by Success, so the composables keep no form state of
 * their own. Clicks that open another selection first ask the hosting Context to pause touch
 * events, when that Context is a TouchEventDisabler. Back actions go through the activity's
 * OnBackPressedDispatcher.
 */
package ru.calrerel.dbosme.swift.presentation.ui

import android.annotation.SuppressLint
import android.content.Context
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.framework.base.TouchEventDisabler
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.SelectDropdown
import ru.calrerel.dbosme.framework.compose.components.SingleLineInputCell
import ru.calrerel.dbosme.framework.compose.components.StartEllipsisText
import ru.calrerel.dbosme.framework.compose.components.source_selection.SourceSelection
import ru.calrerel.dbosme.framework.compose.components.text.input.filter.AmountTextValueFilter
import ru.calrerel.dbosme.framework.compose.components.text.input.focus_transformation.AmountFocusChangeTextValueTransformation
import ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation.AmountVisualTransformation
import ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation.RealNumberVisualTransformation
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.swift.R
import ru.calrerel.dbosme.swift.presentation.model.AmountValidationState
import ru.calrerel.dbosme.swift.presentation.model.Info
import ru.calrerel.dbosme.swift.presentation.model.PaymentType
import ru.calrerel.dbosme.swift.presentation.model.PurposeOfPaymentValidationState
import ru.calrerel.dbosme.swift.presentation.model.SenderScreenUI
import ru.calrerel.dbosme.swift.presentation.viewmodel.SwiftSenderViewModel
import ru.calrerel.dbosme.swift.presentation.viewmodel.SwiftSenderViewModel.UiState.Error
import ru.calrerel.dbosme.swift.presentation.viewmodel.SwiftSenderViewModel.UiState.Loading
import ru.calrerel.dbosme.swift.presentation.viewmodel.SwiftSenderViewModel.UiState.Success
import ru.telvolin.design.compose.Spinners
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant

/**
 * Step number that the header shows for this screen.
 */
private const val STEP = 1

/**
 * The Success content applies the PaddingValues that Scaffold passes, so it is inset below the
 * top bar. Other insets come from imePadding on the Scaffold and the navigation-bar spacer at
 * the end of the column.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun SenderScreen(
    state: SwiftSenderViewModel.UiState,
    modifier: Modifier = Modifier,
) {
    // When no dispatcher owner is provided this is null, and the header back arrow and the error
    // close button then do nothing because of the safe calls below.
    val onBackDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // The focus manager is read here, in composable scope, because the gesture lambda inside
    // pointerInput cannot read composition locals itself.
    val focusManager = LocalFocusManager.current
    Scaffold(
        // A tap outside the input fields drops the focus and hides the keyboard
        modifier = Modifier
            .pointerInput(Unit) {
                // Keyed on Unit, so the tap detector is not restarted on recomposition and keeps
                // the focusManager captured when it was first set up.
                detectTapGestures(
                    onTap = {
                        focusManager.clearFocus()
                    }
                )
            }
            .imePadding(),
        scaffoldState = rememberScaffoldState(),
        topBar = {
            if (state is Success) {
                // Only the Success state gets a top bar, so the Loading and Error screens fill the
                // Scaffold without a header.
                Header(
                    title = stringResource(R.string.swift_currency_payment),
                    step = STEP,
                    subtitle = stringResource(R.string.swift_sender),
                    onBackPressed = { onBackDispatcher?.onBackPressed() },
                )
            }
        },
    ) { paddingValues ->
        when (state) {
            // Loading is matched by equality as a single value, while Error and Success are
            // matched by type and carry data.
            Loading -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    UiKitTheme {
                        // The spinner needs the UiKitTheme wrapper because it comes from the
                        // design library.
                        Spinners.PreviewLargeAlt()
                    }
                }
            }
            is Error -> {
                // Retry is delegated to the state's own callback, and close behaves like the
                // system back press.
                ErrorScreenCell(state.type,
                                onRetryClick = { state.onRetryLoading() },
                                onCloseClick = { onBackDispatcher?.onBackPressed() },
                )
            }
            is Success -> {
                // Only the Success branch applies the caller's modifier and the Scaffold padding;
                // the Loading and Error branches ignore both.
                SenderScreenContent(state, modifier.padding(paddingValues))
            }
            else -> Unit
        }
    }
}

@Composable
private fun SenderScreenContent(
    success: Success,
    modifier: Modifier = Modifier,
    contentHorizontalPadding: Dp = 20.dp,
) {
    // The children are laid out top to bottom in the form's order, and the whole column scrolls so
    // that the fields stay reachable when the keyboard shrinks the space.
    Column(
        modifier =
        modifier
            .verticalScroll(rememberScrollState())
            .padding(horizontal = contentHorizontalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PayerCard(success)
        AccountSourceSelection(success)
        AmountInput(success)
        PurposeOfPayment(success)
        PaymentType(success)
        // The payment code picker is added only while the UI model flags it as visible, so the
        // button moves up when it is hidden.
        if (success.ui.isPaymentCodeVisible) {
            PaymentCode(success)
        }
        Spacer(modifier = Modifier.weight(1f))
        UiKitTheme {
            // The click handler is the Success callback itself, and the button stays disabled
            // until the UI model sets isNextButtonEnabled.
            AnimatedButton(
                text = stringResource(R.string.swift_next),
                onClick = success.onNextClicked,
                modifier = Modifier.fillMaxWidth().padding(bottom = 20.dp),
                heightState = ButtonSize.MEDIUM,
                buttonTypeState = ButtonVariant.PRIMARY,
                enabled = success.ui.isNextButtonEnabled,
            )
        }
        // This spacer adds the navigation bar inset at the bottom, because the Scaffold padding has
        // no bottom inset.
        Spacer(modifier = Modifier.navigationBarsPadding())
    }
}

@Composable
private fun PayerCard(
    success: Success,
    context: Context = LocalContext.current,
) {
    // The payer card shows the sender's name. Its click is skipped for the touch pause when the
    // Context is not a TouchEventDisabler, but onSenderClicked still runs.
    PickedItemCard(
        label = stringResource(R.string.swift_payer),
        itemName = success.ui.sender.name,
        icon = ru.calrerel.dbosme.framework.R.drawable.ic_curved_arrow_right_24dp,
        modifier = Modifier.fillMaxWidth().padding(bottom = 20.dp, top = 8.dp),
        onClick = {
            (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
            success.onSenderClicked()
        }
    )
}

@Composable
private fun AccountSourceSelection(
    success: Success,
    context: Context = LocalContext.current,
) {
    // With no account selected, the value and title fall back to prompt strings, and the icon and
    // extra title row are null. The restriction description appears only when the account has
    // non-null restrictions. Enabled, selected and error flags come straight from the UI model.
    SourceSelection(modifier = Modifier
        .fillMaxWidth()
        .padding(bottom = 8.dp),
                    value = success.ui.account?.totalAmountWithCurrency ?: stringResource(R.string.swift_choose_account),
                    imageRes = success.ui.account?.currencyIcon,
                    title = success.ui.account?.type ?: stringResource(R.string.swift_fx_acc),
                    titleAdditional = success.ui.account?.let {
                        {
                            // The formatted account number is drawn in the neutral colour, at
                            // least 20dp tall and centred vertically within that height.
                            StartEllipsisText(modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = 20.dp)
                                .wrapContentHeight(Alignment.CenterVertically),
                                              text = it.formattedAccountNumber,
                                              color = MaterialTheme.colors.colorNeutral300,
                                              style = MaterialTheme.typography.text_M_14_Regular
                            )
                        }
                    },
                    onClick = {
                        (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                        success.onSelectingAccount()
                    },
                    description = success.ui.account?.restrictions?.let { stringResource(
                        R.string.swift_account_restricted) },
                    isEnabled = success.ui.isAccountsSourceSelectionEnabled,
                    isSelected = success.ui.isAccountSelected,
                    isError = success.ui.accountHasError,
    )
}

@Composable
private fun AmountInput(
    success: Success,
    context: Context = LocalContext.current,
    focusManager: FocusManager = LocalFocusManager.current,
) {
    // The amount field is enabled only once an account is selected. The input is limited by
    // AmountTextValueFilter with integerMaxLength 18, and focus changes pass through a remembered
    // AmountFocusChangeTextValueTransformation. The IME Next action moves focus down to the
    // purpose field.
    SingleLineInputCell(
        label = stringResource(R.string.swift_amount),
        hint = stringResource(R.string.swift_amount_hint),
        value = success.ui.amountInput,
        helperText = success.ui.amountValidationState.let {
            // Only two states produce a message, and any other state yields no helper text. Even
            // so, every state other than OK sets hasError, so a non-OK state without a branch here
            // shows as an error with no text.
            when (it) {
                // The minimum amount constant is turned into a string and passed as the format
                // argument of the message.
                AmountValidationState.LESS_THAN_MIN -> stringResource(R.string.swift_amount_less_than_min,
                                                                      SenderScreenUI.AMOUNT_INPUT_MINIMUM.toString())
                AmountValidationState.NOT_ENOUGH_MONEY -> stringResource(R.string.swift_not_enough_money)
                else -> null
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        onValueChange = success.onAmountTextChanged,
        enabled = success.ui.isAccountSelected,
        hasError = success.ui.amountValidationState != AmountValidationState.OK,
        onIconClick = {
            (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
            success.onInfoIconClicked(Info.AMOUNT)
        },
        keyboardOptions = KeyboardOptions(
            autoCorrect = false,
            keyboardType = KeyboardType.Decimal,
            imeAction = ImeAction.Next,
        ),
        keyboardActions = KeyboardActions(
            onNext = { focusManager.moveFocus(FocusDirection.Down) }
        ),
        valueFilter = remember { AmountTextValueFilter(integerMaxLength = 18) },
        focusChangeTransformation = remember { AmountFocusChangeTextValueTransformation() },
        visualTransformation = remember {
            // The plain real-number transformation is remembered once and is used only while no
            // account currency is known.
            RealNumberVisualTransformation()
        }.let { realNumberTransformation ->
            success.ui.account?.currency?.let {
                // When the selected account has a currency, an AmountVisualTransformation for that
                // currency replaces the plain one. It is built on each recomposition because it is
                // not remembered.
                AmountVisualTransformation(it)
            } ?: realNumberTransformation
        }
    )
}

@Composable
private fun PurposeOfPayment(
    success: Success,
    context: Context = LocalContext.current,
    focusManager: FocusManager = LocalFocusManager.current,
) {
    // The purpose field uses an ASCII keyboard and is enabled only once an account is selected.
    // The IME Done action clears focus, which also closes the keyboard.
    SingleLineInputCell(
        label = stringResource(R.string.swift_purpose_of_payment),
        hint = stringResource(R.string.swift_purpose_of_payment_hint),
        value = success.ui.purposeOfPayment,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        onValueChange = success.onPurposeOfPaymentTextChanged,
        enabled = success.ui.isAccountSelected,
        hasError = success.ui.purposeOfPaymentValidationState != PurposeOfPaymentValidationState.OK,
        helperText = when {
            // The helper text is chosen in priority order. The illegal-symbols message comes
            // first, then the initial max-length hint, and otherwise the length text that the UI
            // model supplies.
            success.ui.purposeOfPaymentValidationState == PurposeOfPaymentValidationState.ILLEGAL_SYMBOLS -> {
                stringResource(R.string.swift_illegal_symbols)
            }
            success.ui.isPurposeOfPaymentInitialHelperShown -> {
                // The value 140 is the format argument of the max-length hint.
                stringResource(R.string.swift_max_len, 140)
            }
            else -> {
                // This string is shown as given by the UI model, with no formatting here.
                success.ui.purposeOfPaymentLength
            }
        },
        keyboardOptions = KeyboardOptions(
            autoCorrect = false,
            keyboardType = KeyboardType.Ascii,
            imeAction = ImeAction.Done,
        ),
        keyboardActions = KeyboardActions(
            onDone = { focusManager.clearFocus() }
        ),
        onIconClick = {
            (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
            success.onInfoIconClicked(Info.PURPOSE_OF_PAYMENT)
        }
    )
}

@Composable
private fun PaymentCode(success: Success) {
    // The payment code text comes straight from the UI model. Clicking asks the view model to open
    // the code selection by passing true.
    val context = LocalContext.current
    // The field shows focus while its sheet is open (selectingPaymentCode), and never an error state.
    SelectDropdown(
        modifier = Modifier.fillMaxWidth(),
        hasFocus = success.ui.selectingPaymentCode,
        text = success.ui.paymentCode,
        placeholder = stringResource(R.string.swift_payment_code),
        label = stringResource(R.string.swift_payment_code),
        hasError = false,
        onClick = {
            (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
            success.onPaymentCodeSelecting(true)
        },
    )
}

@Composable
private fun PaymentType(
    success: Success,
) {
    val context = LocalContext.current
    // When no payment type is chosen the text is null, so the dropdown shows its placeholder
    // instead. The field shows focus while selectingPaymentType is set.
    SelectDropdown(
        modifier = Modifier.fillMaxWidth(),
        hasFocus = success.ui.selectingPaymentType,
        text = success.ui.paymentType?.let {
            // The when is used as an expression and has no else branch, so adding a new
            // PaymentType subtype will not compile until a label is added here.
            when (it) {
                PaymentType.Dividends -> stringResource(R.string.swift_payment_type_dividends)
                is PaymentType.Goods -> {
                    // For goods, the code is appended after a space, giving the goods label, then
                    // one space, then tnVedCode.
                    stringResource(R.string.swift_payment_type_goods) + " ${ it.tnVedCode }"
                }
                PaymentType.Investments -> stringResource(R.string.swift_payment_type_investments)
                PaymentType.Others -> stringResource(R.string.swift_payment_type_others)
                PaymentType.Services -> stringResource(R.string.swift_payment_type_services)
            }
        },
        placeholder = stringResource(R.string.swift_payment_type),
        label = stringResource(R.string.swift_payment_type),
        hasError = false,
        onClick = {
            (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
            success.onPaymentTypeSelecting(true)
        },
    )
}

/**
 * Shows SenderScreen for a given state inside AppTheme, filling the available size.
 */
@Composable
private fun SwiftScreenPreview(
    state: SwiftSenderViewModel.UiState,
) {
    AppTheme {
        SenderScreen(state, Modifier.fillMaxSize())
    }
}
