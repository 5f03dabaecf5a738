/*
 * Renders the currency exchange form in Jetpack Compose from a view-model UiState and sends every
 * user action back as an Interaction through one onInteract callback. CurrencyExchangeScreen
 * chooses between a loader, an error cell and the loaded form. The loaded form stacks two account
 * pickers, two amount fields, an optional business-error or quote block, and a column of action
 * buttons. Beyond focus, keyboard and scroll handles and remembered input helpers, no state is
 * kept here; all shown data comes from UiState and CurrencyExchangeUI. Several click handlers
 * first call disableTouchEventsForDelay on the context when it implements TouchEventDisabler, then
 * send their Interaction.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.ui

import android.annotation.SuppressLint
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.telvolin.design.compose.enums.EnabledState
import ru.calrerel.dbosme.currencyexchange.R
import ru.calrerel.dbosme.currencyexchange.presentation.model.Account
import ru.calrerel.dbosme.currencyexchange.presentation.model.Amount
import ru.calrerel.dbosme.currencyexchange.presentation.model.CurrencyExchangeUI
import ru.calrerel.dbosme.currencyexchange.presentation.model.FxMode
import ru.calrerel.dbosme.currencyexchange.presentation.model.QuoteInfo
import ru.calrerel.dbosme.currencyexchange.presentation.model.TransactionType
import ru.calrerel.dbosme.currencyexchange.presentation.viewmodel.CurrencyExchangeViewModel.Interaction
import ru.calrerel.dbosme.currencyexchange.presentation.viewmodel.CurrencyExchangeViewModel.UiState
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.framework.base.TouchEventDisabler
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.InputCell
import ru.calrerel.dbosme.framework.compose.components.ResultScreenConfig
import ru.calrerel.dbosme.framework.compose.components.StartEllipsisText
import ru.calrerel.dbosme.framework.compose.components.source_selection.SourceSelection
import ru.calrerel.dbosme.framework.compose.components.source_selection.SourceSelectionConfig
import ru.calrerel.dbosme.framework.compose.components.text.input.filter.AmountTextValueFilter
import ru.calrerel.dbosme.framework.compose.components.text.input.focus_transformation.AmountFocusChangeTextValueTransformation
import ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation.AmountVisualTransformation
import ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation.RealNumberVisualTransformation
import ru.calrerel.dbosme.framework.compose.helpers.KeyboardState
import ru.calrerel.dbosme.framework.compose.helpers.rememberKeyboardState
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.utils.emptyString

/**
 * Account pickers stay disabled unless the loaded account list has at least this many entries,
 * because selling and buying need two distinct accounts; for example, a list of one account leaves
 * both pickers disabled.
 */
private const val MINIMUM_ACCOUNTS_FOR_EXCHANGE = 2
/**
 * Passed to AmountTextValueFilter as integerMaxLength for both amount fields, so the sell and buy
 * inputs share the same limit on their integer part.
 */
private const val AMOUNT_INTEGER_MAX_LENGTH = 18

/**
 * Draws one framed account picker for the sell or buy side; with no account chosen it falls back
 * to the title resource, the choose-account text and a generic exchange icon, and its click
 * reports which side is being picked.
 */
@Composable
private fun AccountSourceSelection(
    account: Account?,
    transactionType: TransactionType,
    label: Int,
    title: Int,
    onInteract: (Interaction) -> Unit,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true
) {
    // Captured so the click handler can check whether the hosting context implements
    // TouchEventDisabler.
    val context = LocalContext.current
    // The label is the account type followed by a space when an account has a type; otherwise it
    // is the title resource, e.g. a null account on the sell side shows the sell-account title.
    val text = account?.type?.let { "$it " } ?: stringResource(title)

    // When no account is chosen, the end arrow icon is dropped by takeIf, while the picker can
    // still be clicked if isEnabled is true.
    SourceSelection(
        modifier = modifier.fillMaxWidth(),
        label = text,
        value = account?.amountWithCurrency ?: stringResource(R.string.currency_exchange_choose_account),
        title = emptyString(),
        titleAdditional = {
            StartEllipsisText(
                text = account?.formattedAccountNumber ?: emptyString(),
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minWidth = dimensionResource(FrameworkR.dimen.framework_dimen_20))
                    .wrapContentHeight(),
                style = MaterialTheme.typography.text_M_14_Regular,
                color = MaterialTheme.colors.colorNeutral300
            )
        },
        imageRes = if (account != null) {
            // With an account chosen, the picker shows that account's own currency icon.
            account.currencyIcon
        } else {
            // With no account chosen, the generic currency exchange drawable is shown instead.
            FrameworkR.drawable.ic_currency_exchange
        },
        description = if (account?.hasRestrictions != null) stringResource(R.string.currency_exchange_restricted) else stringResource(label),
        isEnabled = isEnabled,
        endIcon = FrameworkR.drawable.ic_curved_arrow_down_24dp.takeIf { account != null },
        isError = account?.hasRestrictions != null,
        config = SourceSelectionConfig.Framed,
        onClick = {
            (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
            onInteract(Interaction.OnSelectingAccount(transactionType))
        }
    )
}

/**
 * Stacks the sell picker above the buy picker; both share one enabled flag, so they are always
 * enabled or disabled together.
 */
@Composable
private fun Accounts(
    accountSell: Account?,
    accountBuy: Account?,
    onInteract: (Interaction) -> Unit,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true
) {
    // Top-aligned column; the padding values on each child below set the spacing between the two
    // pickers and the amounts section.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The sell picker sends OnSelectingAccount(SELL) on click and carries the selling label
        // and sell-account title.
        AccountSourceSelection(
            account = accountSell,
            transactionType = TransactionType.SELL,
            label = R.string.currency_exchange_selling,
            title = R.string.currency_exchange_account_sell,
            onInteract = onInteract,
            isEnabled = isEnabled,
            modifier = Modifier
                .padding(
                    top = dimensionResource(FrameworkR.dimen.framework_dimen_12),
                    bottom = dimensionResource(FrameworkR.dimen.framework_dimen_16)
                )
        )
        // The buy picker mirrors the sell one with BUY, and its bottom padding separates it from
        // the amount fields.
        AccountSourceSelection(
            account = accountBuy,
            transactionType = TransactionType.BUY,
            label = R.string.currency_exchange_buying,
            title = R.string.currency_exchange_account_buy,
            onInteract = onInteract,
            isEnabled = isEnabled,
            modifier = Modifier.padding(
                bottom = dimensionResource(FrameworkR.dimen.framework_dimen_24)
            )
        )
    }
}

/**
 * Lays out the main submit button, an optional forced limit-order button and the history button;
 * the enabled flags and enabledState values depend on which FxMode, if any, performingSubmit
 * holds.
 */
@Composable
private fun Actions(
    isSubmitPerformingAvailable: Boolean,
    performingSubmit: FxMode?,
    isLimitOrderForcingAvailable: Boolean,
    onActionButtonClicked: () -> Unit,
    onForceLimitOrderClicked: () -> Unit,
    onHistoryClicked: () -> Unit,
    actionButtonText: Int,
    modifier: Modifier = Modifier
) {
    // Wraps the buttons in UiKitTheme, so AnimatedButton draws inside that theme.
    UiKitTheme {
        // Top padding only; each button adds its own bottom padding to space the stack.
        Column(
            modifier = modifier.padding(
                top = dimensionResource(FrameworkR.dimen.framework_dimen_8)
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Enabled when submitting is available and no forced limit order is running. Example:
            // performingSubmit = MARKET gives enabled = true (if available) and enabledState
            // ENABLED; performingSubmit = null gives enabled = true but enabledState DISABLED.
            AnimatedButton(
                text = stringResource(actionButtonText),
                onClick = { onActionButtonClicked() },
                enabled = isSubmitPerformingAvailable && performingSubmit != FxMode.FORCED_LIMIT_ORDER,
                enabledState = if (performingSubmit == FxMode.MARKET || performingSubmit == FxMode.LIMIT_ORDER) {
                    // MARKET and LIMIT_ORDER are the two modes that map to ENABLED on the main
                    // button.
                    EnabledState.ENABLED
                } else {
                    // Both null and FORCED_LIMIT_ORDER map to DISABLED here.
                    EnabledState.DISABLED
                },
                buttonTypeState = ButtonVariant.PRIMARY,
                heightState = ButtonSize.MEDIUM,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        bottom = dimensionResource(FrameworkR.dimen.framework_dimen_12)
                    )
            )
            // The forced limit-order button is drawn only when the UI model reports the option;
            // when false, no space is left for it.
            if (isLimitOrderForcingAvailable) {
                // Enabled only while neither MARKET nor LIMIT_ORDER is being performed, so the two
                // submit buttons are never enabled together while a submit is running. Example:
                // performingSubmit = FORCED_LIMIT_ORDER disables the main button and gives this
                // one enabledState ENABLED.
                AnimatedButton(
                    text = stringResource(R.string.currency_exchange_exchange_limit_order),
                    onClick = { onForceLimitOrderClicked() },
                    enabled = isSubmitPerformingAvailable && performingSubmit != FxMode.MARKET && performingSubmit != FxMode.LIMIT_ORDER,
                    enabledState = if (performingSubmit == FxMode.FORCED_LIMIT_ORDER) {
                        // Only FORCED_LIMIT_ORDER maps this button to ENABLED.
                        EnabledState.ENABLED
                    } else {
                        // Any other performingSubmit value, including null, maps to DISABLED.
                        EnabledState.DISABLED
                    },
                    buttonTypeState = ButtonVariant.SECONDARY,
                    heightState = ButtonSize.MEDIUM,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            bottom = dimensionResource(FrameworkR.dimen.framework_dimen_12)
                        )
                )
            }

            // The history button has no enabled condition, so it stays clickable during any submit
            // mode.
            AnimatedButton(
                text = stringResource(R.string.currency_exchange_history_button_text),
                onClick = { onHistoryClicked() },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        bottom = dimensionResource(FrameworkR.dimen.framework_dimen_12)
                    ),
                buttonTypeState = ButtonVariant.GHOST,
                heightState = ButtonSize.MEDIUM,
            )
        }
    }
}

/**
 * One amount text field for the given side; input is reported raw through OnAmountTextChanged and
 * the shown text always comes back from amount.text, so the field holds no text state of its own.
 */
@Composable
private fun AmountInput(
    amount: Amount,
    transactionType: TransactionType,
    onInteract: (Interaction) -> Unit,
    label: Int,
    areAccountsSelected: Boolean,
    modifier: Modifier = Modifier,
    notEnoughMoney: Boolean = false,
    amountLessThanMin: TransactionType? = null,
    hint: Int? = R.string.currency_exchange_input_amount,
    icon: Int? = FrameworkR.drawable.ic_info_squircle_small
) {
    // Remembered so the same filter, transformation and focus requester survive recompositions
    // instead of being rebuilt on each frame.
    val filter = remember { AmountTextValueFilter(integerMaxLength = AMOUNT_INTEGER_MAX_LENGTH) }
    val transformation = remember { AmountFocusChangeTextValueTransformation() }
    // Used only as the fallback visual transformation when the amount has no currency; it is never
    // reassigned.
    var visualTransformation: VisualTransformation = remember { RealNumberVisualTransformation() }
    // Tied to this field through the focusRequester modifier, so the error effect can focus this
    // field in particular.
    val focusRequester = remember { FocusRequester() }

    // Used by the Done keyboard action to drop focus from the field.
    val focusManager: FocusManager = LocalFocusManager.current
    // Nullable because the platform may supply no controller; the safe call then skips showing the
    // keyboard.
    val keyboard: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current
    // Needed for the TouchEventDisabler check in the info-icon handler.
    val context = LocalContext.current

    // Focus the field with the error and bring up the keyboard
    LaunchedEffect(notEnoughMoney, amountLessThanMin) {
        // The effect reruns whenever either key changes. The sell field receives notEnoughMoney
        // while the buy field keeps the default false, so a shortage focuses only the sell field;
        // a below-minimum flag focuses only the field whose side matches.
        if (notEnoughMoney || amountLessThanMin == transactionType) {
            // Focus is requested before showing the keyboard so the keyboard opens for this field.
            focusRequester.requestFocus()
            // Skipped when no keyboard controller is available.
            keyboard?.show()
        }
    }

    // The field is enabled only when both accounts are selected and the amount itself allows
    // editing; the info icon sends OnInfoIconClicked for this side.
    InputCell(
        label = stringResource(label),
        value = amount.text,
        onValueChange = { value -> onInteract(Interaction.OnAmountTextChanged(transactionType, value)) },
        modifier = modifier.focusRequester(focusRequester),
        helperText = if (amountLessThanMin == transactionType) {
            // The below-minimum message wins over the shortage message. Example: on the sell field
            // with amountLessThanMin = SELL and notEnoughMoney = true, only the minimum text,
            // formatted with AMOUNT_INPUT_MINIMUM, is shown.
            stringResource(R.string.currency_exchange_amount_less_than_min, Amount.AMOUNT_INPUT_MINIMUM.toString())
        } else if (notEnoughMoney) {
            // Reached only when this side is not below the minimum and the money flag is set.
            stringResource(R.string.currency_exchange_not_enough_money)
        } else {
            // No helper text when neither error applies; hasError uses the same two conditions, so
            // the red state and the message always appear together.
            null
        },
        valueFilter = filter,
        focusChangeTransformation = transformation,
        enabled = areAccountsSelected && amount.isEnabled,
        hasError = notEnoughMoney || amountLessThanMin == transactionType,
        visualTransformation = amount.currency?.let { currency -> AmountVisualTransformation(currency) } ?: visualTransformation,
        textStyle = MaterialTheme.typography.text_L_17_Regular.merge(
            TextStyle(
                color = MaterialTheme.colors.textLightPrimary
            )
        ),
        keyboardOptions = KeyboardOptions(
            autoCorrect = false,
            keyboardType = KeyboardType.Decimal,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(
            onDone = { focusManager.clearFocus() }
        ),
        hint = hint?.let { stringResource(it) },
        isLoading = amount.isLoading,
        icon = icon,
        onIconClick = {
            (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
            onInteract(Interaction.OnInfoIconClicked(transactionType))
        }
    )
}

/**
 * Stacks the sell and buy amount fields; only the sell field is given the notEnoughMoney flag,
 * while both receive amountLessThanMin and decide for themselves whether it concerns them.
 */
@Composable
private fun Amounts(
    amountSell: Amount,
    amountBuy: Amount,
    onInteract: (Interaction) -> Unit,
    areAccountsSelected: Boolean,
    modifier: Modifier = Modifier,
    notEnoughMoney: Boolean = false,
    amountLessThanMin: TransactionType? = null
) {
    // Plain top-aligned column; horizontal padding comes from the caller's modifier.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Positional arguments follow AmountInput's order: amount, side, callback, label,
        // accounts-selected flag.
        AmountInput(
            amountSell,
            TransactionType.SELL,
            onInteract,
            R.string.currency_exchange_amount_sell,
            areAccountsSelected,
            notEnoughMoney = notEnoughMoney,
            amountLessThanMin = amountLessThanMin,
            modifier = Modifier.fillMaxWidth().padding(
                top = dimensionResource(FrameworkR.dimen.framework_dimen_16)
            )
        )
        // notEnoughMoney is left at its default false here, so the buy field never shows the
        // shortage message.
        AmountInput(
            amountBuy,
            TransactionType.BUY,
            onInteract,
            R.string.currency_exchange_amount_buy,
            areAccountsSelected,
            amountLessThanMin = amountLessThanMin,
            modifier = Modifier.fillMaxWidth().padding(
                top = dimensionResource(FrameworkR.dimen.framework_dimen_8)
            )
        )
    }
}

// region TOP-LEVEL API

@Composable
fun CurrencyExchangeMainScreenPreview(state: UiState) {
    // Shows the screen with a no-op callback and full-size modifier, so every interaction is
    // dropped.
    CurrencyExchangeScreen(
        state = state,
        onInteract = {},
        modifier = Modifier.fillMaxSize()
    )
}

/**
 * Entry point: the top bar appears only for Success, and back from the bar or the error cell's
 * close goes through the back-pressed dispatcher; Scaffold's inner padding is not applied to the
 * content.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun CurrencyExchangeScreen(state: UiState, onInteract: (Interaction) -> Unit, modifier: Modifier = Modifier) {
    // Nullable when no dispatcher owner is provided; back and close clicks then do nothing.
    val onBackPressedDispatcher: OnBackPressedDispatcher? = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // The Scaffold takes systemBarsPadding, while the caller's modifier is forwarded only to the
    // loaded form.
    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            if (state is UiState.Success) {
                AppBar(
                    text = R.string.currency_exchange_toolbar_title,
                    onBackPressed = { onBackPressedDispatcher?.onBackPressed() }
                )
            }
        }
    ) {
        // Each UiState case maps to exactly one body; Loading and Error show no top bar.
        when (state) {
            // Loading is compared as a single object rather than with an is check.
            UiState.Loading -> FullScreenLoader()
            is UiState.Error -> ErrorScreenCell(
                type = state.type,
                onRetryClick = { onInteract(Interaction.OnRetryLoading) },
                onCloseClick = { onBackPressedDispatcher?.onBackPressed() },
                config = ResultScreenConfig.DefaultEdgeToEdge
            )
            is UiState.Success -> {
                // Only this branch passes the caller's modifier on.
                CurrencyExchangeScreenLoaded(state.ui, onInteract, modifier)
            }
        }
    }
}

// endregion TOP-LEVEL API

// region HELPERS

@Composable
private fun CurrencyExchangeScreenLoaded(
    ui: CurrencyExchangeUI,
    onInteract: (Interaction) -> Unit,
    modifier: Modifier,
    contentHorizontalPadding: Dp = dimensionResource(FrameworkR.dimen.framework_dimen_20),
    contentScrollState: ScrollState = rememberScrollState()
) {
    // Shared by the keyboard effect and the tap gesture, both of which clear focus.
    val focusManager: FocusManager = LocalFocusManager.current
    // Needed for the TouchEventDisabler check in the action button handlers.
    val context = LocalContext.current
    // Delegated with by, so reading keyboardState subscribes this composable to keyboard changes.
    val keyboardState by rememberKeyboardState()

    // Keyed on keyboardState, so it reruns on every open/close change.
    LaunchedEffect(keyboardState) {
        // Closing the keyboard, e.g. with system back, also removes focus from the amount field,
        // so no field stays focused without a keyboard.
        if (keyboardState == KeyboardState.CLOSED) {
            // clearFocus is called only on CLOSED; opening the keyboard leaves focus unchanged.
            focusManager.clearFocus()
        }
    }

    // Thin neutral strip drawn in the same colour as the accounts block background.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(FrameworkR.dimen.framework_dimen_10))
            .background(MaterialTheme.colors.colorNeutral700)
    )
    // The caller's modifier applies here, around both the scrolling content and the actions.
    Column(
        // Tapping outside the inputs drops the focus
        modifier = modifier.pointerInput(Unit) { detectTapGestures(onTap = { focusManager.clearFocus() }) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the scrolling part all height left after Actions, so the buttons stay
        // below it and only the fields and quote scroll.
        Column(
            modifier = Modifier
                .verticalScroll(contentScrollState)
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Disabled while any submit is running or when fewer than
            // MINIMUM_ACCOUNTS_FOR_EXCHANGE accounts exist; e.g. with three accounts and
            // performingSubmit = MARKET the pickers are disabled.
            Accounts(
                ui.accountSell,
                ui.accountBuy,
                onInteract,
                modifier = Modifier
                    .background(MaterialTheme.colors.colorNeutral700)
                    .padding(horizontal = contentHorizontalPadding),
                isEnabled = ui.accounts.size >= MINIMUM_ACCOUNTS_FOR_EXCHANGE && ui.performingSubmit == null
            )
            // The accounts-selected flag gates both amount fields through AmountInput's enabled
            // condition.
            Amounts(
                ui.amountSell,
                ui.amountBuy,
                onInteract,
                ui.areAccountsSelected,
                modifier = Modifier
                    .padding(horizontal = contentHorizontalPadding),
                notEnoughMoney = ui.notEnoughMoney,
                amountLessThanMin = ui.amountLessThanMin
            )
            // A business error takes precedence: when present, the quote block is not drawn at
            // all.
            if (ui.businessError != null) {
                // The error message is rendered with clickable phone numbers, each reported as
                // OnPhoneClicked.
                Banner(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = contentHorizontalPadding)
                        .padding(top = dimensionResource(FrameworkR.dimen.framework_dimen_24))
                ) {
                    // Phone taps are forwarded to the view model rather than handled here.
                    TextWithClickablePhoneNumber(
                        text = ui.businessError.message,
                        modifier = Modifier.fillMaxWidth(),
                        onPhoneClicked = { phone -> onInteract(Interaction.OnPhoneClicked(phone)) }
                    )
                }
            } else if (ui.quote != null && !ui.isQuoteHidden) {
                // A quote with info shows the rate summary; a quote without info shows only its
                // message.
                if (ui.quote.info != null) {
                    // The timer is hidden while money is short or any submit is running.
                    Quote(
                        quoteInfo = ui.quote.info,
                        showTimer = !ui.notEnoughMoney && ui.performingSubmit == null,
                        modifier = Modifier
                            .padding(horizontal = contentHorizontalPadding)
                            .padding(top = dimensionResource(FrameworkR.dimen.framework_dimen_24))
                    )
                } else {
                    // Same banner layout as the business error, so both message kinds look alike.
                    Banner(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = contentHorizontalPadding)
                            .padding(top = dimensionResource(FrameworkR.dimen.framework_dimen_24))
                    ) {
                        // A null message becomes an empty string, so the banner is still drawn.
                        TextWithClickablePhoneNumber(
                            text = ui.quote.message ?: emptyString(),
                            modifier = Modifier.fillMaxWidth(),
                            onPhoneClicked = { phone -> onInteract(Interaction.OnPhoneClicked(phone)) }
                        )
                    }
                }
            }
        }
        // Each handler first calls disableTouchEventsForDelay when the context implements
        // TouchEventDisabler, then sends its Interaction; both availability flags are computed by
        // the UI model on each recomposition.
        Actions(
            onActionButtonClicked = {
                (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                onInteract(Interaction.OnActionButtonClicked)
            },
            actionButtonText = if (ui.limitOrderMode) {
                // In limit-order mode the main button uses the same label as the forced
                // limit-order button.
                R.string.currency_exchange_exchange_limit_order
            } else {
                // Otherwise the main button uses the plain exchange label.
                R.string.currency_exchange_exchange
            },
            performingSubmit = ui.performingSubmit,
            isLimitOrderForcingAvailable = ui.isLimitOrderForcingAvailable(),
            isSubmitPerformingAvailable = ui.isSubmitPerformingAvailable(),
            onForceLimitOrderClicked = {
                (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                onInteract(Interaction.OnForceLimitOrderClicked)
            },
            onHistoryClicked = {
                (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                onInteract(Interaction.OnHistoryClicked)
            },
            modifier = Modifier.padding(horizontal = contentHorizontalPadding)
        )
    }
}

/**
 * Shows the quoted deal summary in a banner and, when allowed, the quote's remaining validity
 * below it.
 */
@Composable
private fun Quote(
    quoteInfo: QuoteInfo,
    showTimer: Boolean,
    modifier: Modifier = Modifier
) {
    // Centered column with fixed spacing between the banner and the timer line.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(FrameworkR.dimen.framework_dimen_20)),
        modifier = modifier
    ) {
        // Wraps the summary text in the shared banner used by the message blocks.
        Banner {
            // The four arguments fill the resource in order: buy quantity, sell quantity, price,
            // then the rate denominator's currency symbol.
            Text(
                text = stringResource(
                    R.string.currency_exchange_you_are_buying,
                    quoteInfo.buyQuoteQtyWithCurrency,
                    quoteInfo.sellQuoteQtyWithCurrency,
                    quoteInfo.secPriceWithCurrency,
                    quoteInfo.rate.currencyDenominator.symbol
                ),
                style = MaterialTheme.typography.text_M_14_Regular,
                color = MaterialTheme.colors.textLightPrimary,
                modifier = Modifier.fillMaxWidth()
            )
        }
        // Controlled by the caller; with showTimer false only the banner is drawn.
        if (showTimer) {
            // formattedLifeTime is inserted as-is into the validity text.
            Text(
                text = stringResource(R.string.currency_exchange_quote_valid_time, quoteInfo.formattedLifeTime),
                style = MaterialTheme.typography.text_M_14_Regular,
                color = MaterialTheme.colors.colorNeutral300
            )
        }
    }
}

// endregion HELPERS
