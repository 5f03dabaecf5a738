/*
 * Draws the SBP registration flow in Compose from one `SbpRegistrationViewModel.ViewState`, which
 * carries the field values, errors, visibility flags and callbacks. `SbpRegistrationScreen` wraps
 * every state in a `Scaffold` with an app bar and picks the body by state variant: a spinner, an
 * error cell, the intro screen or the form. The form keeps no field data of its own. It only
 * remembers focus requesters, bring-into-view requesters and scroll state. Each edit, tap and
 * selection goes back to the view model through the lambdas in the state, and a new state then
 * recomposes the screen. Text edits are cut to fixed lengths before they reach those lambdas.
 * Picker taps first call `disableTouchEventsForDelay()` when the hosting context implements
 * `TouchEventDisabler`.
 */
package ru.calrerel.dbosme.sbp.registration.presentation

import android.annotation.SuppressLint
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.telvolin.design.compose.palette.BasePalette
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.base.TouchEventDisabler
import ru.calrerel.dbosme.framework.base.getDrawable
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.components.CheckboxCell
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.InputCell
import ru.calrerel.dbosme.framework.compose.components.InputCellConfig
import ru.calrerel.dbosme.framework.compose.components.SelectDropdown
import ru.calrerel.dbosme.framework.compose.components.source_selection.SourceSelection
import ru.calrerel.dbosme.framework.compose.components.source_selection.SourceSelectionConfig
import ru.calrerel.dbosme.framework.compose.components.text.input.filter.NumbersTextValueFilter
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral500
import ru.calrerel.dbosme.framework.compose.theme.colorRed100
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.framework.compose.utils.rememberClickableInteractionSource
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.sbp.registration.R
import ru.calrerel.dbosme.sbp.registration.presentation.model.getTextResId

/**
 * Upper bound on the merchant name length. `FormScreen` cuts the text with `take()` before calling
 * the callback, so a pasted 300-character name reaches `onChangeMerchantName` as its first 256
 * characters.
 */
private const val NAME_MAX_LENGTH = 256
/**
 * Upper bound on the site text, applied the same way as the name bound, so a pasted 150-character
 * value arrives as its first 100 characters.
 */
private const val SITE_MAX_LENGTH = 100
/**
 * Terminal length bound. It is passed as `maxLength` to `NumbersTextValueFilter` rather than
 * applied with `take()` in `onValueChange`.
 */
private const val TERMINAL_MAX_LENGTH = 8

/**
 * Root screen: it dispatches on the state variant inside a `Scaffold`. The lint suppression is
 * there because the content lambda never reads the padding that `Scaffold` offers.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun SbpRegistrationScreen(
    state: SbpRegistrationViewModel.ViewState,
    title: String
) {
    // The dispatcher owner can be absent, so this is nullable. Without it the back lambda given to
    // `AppBar` does nothing.
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val focusManager = LocalFocusManager.current

    // The app bar receives `null` instead of the back lambda while the state is `Loading`, through
    // `takeIf`. The trailing `Unit` makes the lambda's type `() -> Unit`.
    Scaffold(
        // A tap outside the input fields drops the focus
        modifier = Modifier.pointerInput(Unit) {
            // The tap detector sits on the whole `Scaffold`, so it covers both the intro screen
            // and the form.
            detectTapGestures(onTap = { focusManager.clearFocus() })
        },
        topBar = {
            AppBar(
                title = title,
                onBackPressed = {
                    onBackPressedDispatcher?.onBackPressed(); Unit
                }.takeIf { state != SbpRegistrationViewModel.ViewState.Loading }
            )
        }
    ) {
        // State variants not listed below fall through to the empty `else` branch. For them, only
        // the app bar is drawn.
        when (state) {
            // Loading: a single progress indicator, centred both ways in the full content area.
            SbpRegistrationViewModel.ViewState.Loading -> {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The indicator is drawn inside `UiKitTheme`, as the action buttons further
                    // down are.
                    UiKitTheme {
                        CircularProgressIndicator()
                    }
                }
            }

            is SbpRegistrationViewModel.ViewState.Error -> {
                // Retry and close actions are lambdas carried by the `Error` state itself, so the
                // view model decides what each does.
                ErrorScreenCell(
                    type = state.error.type,
                    onRetryClick = state.onRetry,
                    onCloseClick = state.onClose,
                )
            }

            is SbpRegistrationViewModel.ViewState.StartInfo -> {
                // Intro step: descriptive text plus a Next button that calls the state's `onNext`.
                StartInfoScreen(state)
            }

            is SbpRegistrationViewModel.ViewState.Form -> {
                // Registration form, drawn from the `Form` state.
                FormScreen(state)
            }

            else -> {}
        }
    }
}

/**
 * Form body. The opt-in covers `BringIntoViewRequester`, which scrolls an edited field into view.
 * Fields run top to bottom: optional refund deadline, optional account, name, address, site,
 * no-site checkbox, MCC, acquiring, and optional terminal. The Activate button stays below the
 * scrolling part. Every value and error comes from `state`, and every change goes out through its
 * callbacks.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun FormScreen(
    state: SbpRegistrationViewModel.ViewState.Form
) {
    // Used only to check whether the host implements `TouchEventDisabler` before a picker opens.
    val context = LocalContext.current
    // The text change handlers are not suspending, so they launch the suspending `bringIntoView()`
    // calls in this scope.
    val scope = rememberCoroutineScope()
    // Cleared before pickers open and before sending, so no text field stays focused behind a
    // picker or during submit.
    val focusManager = LocalFocusManager.current

    // Two children with `SpaceBetween`. The inner column takes `weight(1f)` and scrolls, which
    // keeps the button fixed at the bottom however long the form gets.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            // Optional hint at the top of the form, shown only while the state's `showSuccessHint`
            // is set.
            if (state.showSuccessHint) {
                Text(
                    text = stringResource(id = R.string.sbp_registration_success_result_hint),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .padding(top = 20.dp),
                    style = MaterialTheme.typography.text_L_17_Regular
                )
            }
            // Section title above the merchant fields.
            Text(
                text = stringResource(id = R.string.sbp_registration_merchant),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(top = 36.dp, bottom = 12.dp),
                style = MaterialTheme.typography.title_S_20_Medium
            )
            // The refund deadline picker appears only when the state allows it. With no deadline
            // chosen, `text` is `null` and the placeholder shows instead.
            if (state.refundDeadlineIsVisible) {
                // The callback is copied to a local before the click lambda captures it. The same
                // pattern is used for every callback below.
                val onRefundDeadlineSelect = state.onRefundDeadlineSelect
                SelectDropdown(
                    onClick = {
                        (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                        focusManager.clearFocus()
                        onRefundDeadlineSelect()
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    text = state.refundDeadline?.let { stringResource(id = it.getTextResId()) },
                    placeholder = stringResource(id = R.string.sbp_registration_refund_deadline),
                    label = stringResource(id = R.string.sbp_registration_refund_deadline),
                    hasError = state.fieldsErrors.refundDeadlineErrStr != null,
                    description = state.fieldsErrors.refundDeadlineErrStr
                )
            }
            // The account selector needs both the visibility flag and a selected account (see the
            // `let` below). Otherwise nothing is drawn here.
            if (state.accountsIsVisible) {
                val onAccountSelect = state.onAccountSelect
                // The selector is clickable only when there is a choice to make. With 0 or 1
                // accounts the click is `null`, and `getSelectorEndIcon` also returns `null`, so
                // there is no arrow. With 2 or more accounts, both the click and the arrow are
                // set.
                val accountOnClick: (() -> Unit)? = if (state.accounts.size > 1) {
                    {
                        (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                        // Focus is cleared before the view model opens the account list, so the
                        // keyboard from a text field does not stay open behind it.
                        focusManager.clearFocus()
                        // Only runs for two or more accounts, because the lambda exists only in
                        // that case.
                        onAccountSelect()
                    }
                } else {
                    // A `null` click is passed to `SourceSelection` as its `onClick` for a single
                    // account or none.
                    null
                }
                // The title joins the account type with the number as formatted by `DigitsUtil`.
                // The icon falls back to `ic_cur_other` when `CurrencyCode.fromCode` finds no
                // currency or no drawable for it.
                state.selectedAccount?.let { account ->
                    SourceSelection(
                        onClick = accountOnClick,
                        config = SourceSelectionConfig.InForm,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp),
                        title = "${account.typeTitle} ${
                            DigitsUtil.formatAndCutAccountNumber(
                                account.number,
                            )
                        }",
                        value = state.selectedAccountAmountWithCurrency,
                        imagePainter = painterResource(
                            id = CurrencyCode.fromCode(account.currency)?.getDrawable()
                                ?: FrameworkR.drawable.ic_cur_other
                        ),
                        endIcon = getSelectorEndIcon(state.accounts.size > 1)
                    )
                }
            }
            // Shared spacing for all four `InputCell` fields in the form.
            val paddingValues = PaddingValues(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 4.dp)
            // Lets the name field take focus programmatically on first show.
            val nameFocusRequester =
                remember { FocusRequester() }
            // Keyed on a constant, so this runs once while the form stays in composition, not on
            // every state change. The name field is focused automatically only when neither picker
            // is shown above it, so the form is not opened with the keyboard covering those
            // pickers.
            LaunchedEffect(true) {
                if (!state.refundDeadlineIsVisible && !state.accountsIsVisible) {
                    nameFocusRequester.requestFocus()
                }
            }
            // Callbacks for focus and edit changes of the merchant name.
            val onFocusMerchantName = state.onFocusMerchantName
            val onChangeMerchantName = state.onChangeMerchantName
            // Remembered per field, so the requester survives recomposition and stays attached to
            // the name cell.
            val bringIntoViewRequesterName = remember { BringIntoViewRequester() }
            // Each edit first launches a scroll that brings the field into view, then passes the
            // value cut to `NAME_MAX_LENGTH`. The selection and composition in the copy are kept.
            // The IME action is Done only when the name is the last editable field: the terminal
            // is hidden and `noSite` disables the site field. Otherwise Next moves focus down.
            InputCell(
                label = stringResource(id = R.string.sbp_registration_merchant_name),
                value = state.merchantNameTextFieldValue,
                onValueChange = {
                    scope.launch {
                        bringIntoViewRequesterName.bringIntoView()
                    }
                    onChangeMerchantName(it.copy(text = it.text.take(NAME_MAX_LENGTH)))
                },
                modifier = Modifier
                    .focusRequester(nameFocusRequester)
                    .padding(paddingValues)
                    .bringIntoViewRequester(bringIntoViewRequesterName)
                    .onFocusChanged {
                        // Reports focus gain and loss to the view model, e.g. `true` on entering
                        // the field and `false` on leaving it.
                        onFocusMerchantName(it.isFocused)
                    },
                config = InputCellConfig.Mid2023,
                hasError = state.fieldsErrors.merchantNameErrStr != null,
                helperText = state.fieldsErrors.merchantNameErrStr,
                keyboardOptions = KeyboardOptions(
                    autoCorrect = false,
                    keyboardType = KeyboardType.Text,
                    imeAction = if (!state.terminalIsVisible && state.noSite) ImeAction.Done else ImeAction.Next
                ),
                keyboardActions = KeyboardActions(
                    onDone = { focusManager.clearFocus() },
                    onNext = { focusManager.moveFocus(FocusDirection.Down) }
                ),
                hint = emptyString()
            )
            // The address is picked elsewhere, not typed. A `null` address shows as an empty
            // field.
            val onAddressSelect = state.onAddressSelect
            val addressValue: String? = state.address?.value
            // Read-only and unfocusable, with an empty `onValueChange`, so the keyboard never
            // opens here. Taps are caught by `rememberClickableInteractionSource` instead.
            InputCell(
                label = stringResource(id = R.string.sbp_registration_merchant_address),
                value = TextFieldValue(addressValue ?: ""),
                onValueChange = { },
                modifier = Modifier
                    .padding(paddingValues)
                    .focusProperties { canFocus = false },
                config = InputCellConfig.Mid2023,
                hasError = state.fieldsErrors.addressNameErrStr != null,
                helperText = state.fieldsErrors.addressNameErrStr,
                readOnly = true,
                interactionSource = rememberClickableInteractionSource {
                    (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                    // Opens the address picker through the view model, then drops any focus left
                    // on another field.
                    onAddressSelect()
                    // Clearing after the callback here differs from the pickers above, which clear
                    // before calling.
                    focusManager.clearFocus()
                },
                hint = emptyString(),
                icon = null
            )
            // Callbacks for focus and edit changes of the site field.
            val onFocusSite = state.onFocusSite
            val onChangeSite = state.onChangeSite
            // Separate requester so the site field can scroll into view on its own edits.
            val bringIntoViewRequesterSite = remember { BringIntoViewRequester() }
            // Disabled while `noSite` is checked. Edits scroll the field into view and pass the
            // text cut to `SITE_MAX_LENGTH`. Next is offered only when the terminal field follows;
            // otherwise Done clears focus.
            InputCell(
                label = stringResource(id = R.string.sbp_registration_merchant_site),
                value = state.siteTextFieldValue,
                onValueChange = {
                    scope.launch {
                        bringIntoViewRequesterSite.bringIntoView()
                    }
                    onChangeSite(it.copy(text = it.text.take(SITE_MAX_LENGTH)))
                },
                modifier = Modifier
                    .padding(paddingValues)
                    .bringIntoViewRequester(bringIntoViewRequesterSite)
                    .onFocusChanged { onFocusSite(it.isFocused) },
                config = InputCellConfig.Mid2023,
                enabled = !state.noSite,
                hasError = state.fieldsErrors.siteErrStr != null,
                helperText = state.fieldsErrors.siteErrStr,
                keyboardOptions = KeyboardOptions(
                    autoCorrect = false,
                    keyboardType = KeyboardType.Text,
                    imeAction = if (state.terminalIsVisible) ImeAction.Next else ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = { focusManager.clearFocus() },
                    onNext = { focusManager.moveFocus(FocusDirection.Down) }
                ),
                hint = emptyString()
            )
            // The checkbox clears focus before reporting, so a focused site field loses focus
            // before the new state disables it.
            val onNoSiteCheck = state.onNoSiteCheck
            // Checked state mirrors `state.noSite`. The new value goes back to the view model,
            // which also changes the name and site IME actions above.
            CheckboxCell(
                isChecked = state.noSite,
                onCheckChanged = {
                    focusManager.clearFocus()
                    onNoSiteCheck(it)
                },
                label = stringResource(id = R.string.sbp_registration_merchant_no_site),
                textStyle = MaterialTheme.typography.text_L_17_Regular,
                paddingValues = PaddingValues(start = 20.dp, top = 6.dp, end = 20.dp),
                boxColors = CheckboxDefaults.colors(
                    checkedColor = MaterialTheme.colors.colorRed100,
                    uncheckedColor = MaterialTheme.colors.colorNeutral500
                ),
                modifier = Modifier
            )
            // The MCC field uses two callbacks: one for picking a value and one for the info icon.
            val onMccSelect = state.onMccSelect
            // The info icon handler disables touches but does not clear focus.
            val onMccFieldInfoClick = state.onMccFieldInfoClick
            // Read-only picker like the address field. The helper line shows the MCC error when
            // there is one. Otherwise it shows the chosen MCC's commission, if any. With no MCC
            // and no error it is empty.
            InputCell(
                label = stringResource(id = R.string.sbp_registration_merchant_mcc),
                value = TextFieldValue(state.mcc?.name ?: ""),
                onValueChange = {},
                modifier = Modifier
                    .padding(paddingValues)
                    .focusProperties { canFocus = false },
                config = InputCellConfig.Mid2023,
                hasError = state.fieldsErrors.mccErrStr != null,
                helperText = state.fieldsErrors.mccErrStr ?: state.mcc?.commission?.let {
                    // `stripTrailingZeros()` removes trailing zeros before formatting, so a
                    // commission of 1.50 is passed as 1.5 and 2.00 as 2.
                    stringResource(id = R.string.sbp_registration_mcc_comission, it.stripTrailingZeros())
                },
                readOnly = true,
                interactionSource = rememberClickableInteractionSource {
                    (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                    // Opens the MCC list, then clears focus, in the same order as the address
                    // field.
                    onMccSelect()
                    focusManager.clearFocus()
                },
                hint = emptyString(),
                icon = FrameworkR.drawable.ic_info_squircle_small,
                onIconClick = {
                    (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                    onMccFieldInfoClick()
                }
            )
            // Acquiring picker, always shown. An empty selection shows the placeholder text.
            val onAcquiringSelect = state.onAcquiringSelect
            // Clears focus before calling `onAcquiringSelect`, as the refund deadline picker does.
            SelectDropdown(
                onClick = {
                    (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                    focusManager.clearFocus()
                    onAcquiringSelect()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                text = state.acquiring?.let { stringResource(id = it.getTextResId()) },
                placeholder = stringResource(id = R.string.sbp_registration_acquiring_select_title),
                label = stringResource(id = R.string.sbp_registration_acquiring_select_title),
                hasError = state.fieldsErrors.acquiringErrStr != null,
                description = state.fieldsErrors.acquiringErrStr
            )
            // The terminal field appears only when the state's `terminalIsVisible` flag is set.
            if (state.terminalIsVisible) {
                // Remembered inside the `if`, so the requester is dropped whenever the field
                // leaves composition.
                val terminalFocusRequester = remember { FocusRequester() }
                // Keyed on the acquiring value, so focus jumps to the terminal when it first
                // appears and again each time the acquiring choice changes while it stays visible.
                LaunchedEffect(state.acquiring) {
                    // Runs after the field's composition, when the requester is already attached
                    // through `focusRequester` below.
                    terminalFocusRequester.requestFocus()
                }
                // Callbacks for focus, edits and the info icon of the terminal field.
                val onFocusTerminal = state.onFocusTerminal
                val onChangeTerminal = state.onChangeTerminal
                val onTerminalInfoClick = state.onTerminalInfoClick
                // Separate requester for scrolling the terminal field into view.
                val bringIntoViewRequesterTerminal = remember { BringIntoViewRequester() }
                // Unlike the name and site fields, the edit goes to `onChangeTerminal` unchanged.
                // The digit-only rule and the length of 8 are handed to `NumbersTextValueFilter`.
                // As the last field, it always offers Done on a numeric keyboard.
                InputCell(
                    label = stringResource(id = R.string.sbp_registration_terminal),
                    value = state.terminalTextFieldValue,
                    onValueChange = {
                        scope.launch {
                            // Scrolls the terminal into view on each edit, since it sits at the
                            // bottom of the scrolling column.
                            bringIntoViewRequesterTerminal.bringIntoView()
                        }
                        onChangeTerminal(it)
                    },
                    modifier = Modifier
                        .focusRequester(terminalFocusRequester)
                        .padding(paddingValues)
                        .bringIntoViewRequester(bringIntoViewRequesterTerminal)
                        .onFocusChanged { onFocusTerminal(it.isFocused) },
                    config = InputCellConfig.Mid2023,
                    hasError = state.fieldsErrors.terminalErrStr != null,
                    helperText = state.fieldsErrors.terminalErrStr,
                    valueFilter = NumbersTextValueFilter(maxLength = TERMINAL_MAX_LENGTH),
                    keyboardOptions = KeyboardOptions(
                        autoCorrect = false,
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                    hint = emptyString(),
                    icon = FrameworkR.drawable.ic_info_squircle_small,
                    onIconClick = {
                        (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                        onTerminalInfoClick()
                    }
                )
            }
        }
        // Activate button, kept outside the scrolling column so it stays visible.
        UiKitTheme {
            // Focus is cleared first, so a focused field's `onFocusChanged(false)` fires before
            // `onSend` runs.
            val onSend = state.onSend
            AnimatedButton(
                onClick = {
                    focusManager.clearFocus()
                    onSend()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(
                        top = 10.dp,
                        bottom = 32.dp
                    ),
                text = stringResource(FrameworkR.string.framework_action_activate),
                heightState = ButtonSize.LARGE,
                buttonTypeState = ButtonVariant.PRIMARY
            )
        }
    }
}

/**
 * Intro step: scrolling description text, a subtitle and one bullet row per string array entry,
 * with a Next button fixed below them.
 */
@Composable
private fun StartInfoScreen(
    info: SbpRegistrationViewModel.ViewState.StartInfo
) {
    // Checked for `TouchEventDisabler` when Next is tapped.
    val context = LocalContext.current
    // Next callback from the `StartInfo` state.
    val onNextAction = info.onNext
    // Same layout as the form: a weighted scrolling column above a bottom button.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        // Scrolling area holding the description, subtitle and bullet list.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            // Main description paragraph.
            Text(
                text = stringResource(id = R.string.sbp_registration_info_description_main),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(top = 33.dp, bottom = 18.dp),
                style = MaterialTheme.typography.text_L_17_Regular
            )
            // Heading above the bullet list.
            Text(
                text = stringResource(id = R.string.sbp_registration_info_advantages_subtitle),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(top = 18.dp, bottom = 12.dp),
                style = MaterialTheme.typography.title_S_20_Medium
            )
            // One `BulletPointCell` per array entry, in array order. An empty array gives only the
            // heading.
            stringArrayResource(id = R.array.sbp_registration_info_advantages).forEach {
                BulletPointCell(it)
            }
        }
        // Next button. It disables touches briefly when the host allows it, then calls `onNext`.
        // It does not clear focus, since this screen has no text fields.
        UiKitTheme {
            AnimatedButton(
                onClick = {
                    (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                    onNextAction()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(
                        top = 10.dp,
                        bottom = 32.dp
                    ),
                text = stringResource(FrameworkR.string.framework_action_next),
                heightState = ButtonSize.LARGE,
                buttonTypeState = ButtonVariant.PRIMARY
            )
        }
    }
}

/**
 * A single row with a small dot and wrapping text.
 */
@Composable
private fun BulletPointCell(text: String) {
    // Rows are centred vertically, so the dot lines up with the middle of a multi-line text rather
    // than its first line.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The colour is read before the `Canvas` lambda, which is a draw scope rather than a
        // composable one.
        val dotColor = BasePalette.color61
        // An 8dp box; `drawCircle` with no radius fills it with a circle of 4dp radius centred in
        // the box.
        Canvas(
            modifier = Modifier.size(8.dp)
        ) {
            // Filled dot in the palette colour.
            drawCircle(color = dotColor)
        }
        // `weight(1f)` gives the text all remaining width so long entries wrap instead of pushing
        // past the row.
        Text(
            text = text,
            modifier = Modifier
                .padding(start = 12.dp)
                .weight(1f),
            style = MaterialTheme.typography.text_L_17_Regular
        )
    }
}

/**
 * End icon for a selector: a down arrow when there is more than one option, otherwise `null`.
 * `FormScreen` passes `accounts.size > 1`, the same test that decides whether the account selector
 * is clickable.
 */
fun getSelectorEndIcon(isMultiple: Boolean): Int? = if (isMultiple) {
    // The arrow drawable comes from the framework resources.
    FrameworkR.drawable.ic_curved_arrow_down_24dp
} else {
    // `null` for a single option.
    null
}
