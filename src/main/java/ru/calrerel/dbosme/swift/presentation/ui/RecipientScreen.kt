/*
 * Renders the recipient step of a SWIFT transfer form in Jetpack Compose, driven entirely by a
 * SwiftRecipientViewModel.UiState. RecipientScreen places a Scaffold inside a modal bottom-sheet
 * wrapper and draws RecipientScreenContent only when the state is Success. That content stacks the
 * organization, destination bank, optional intermediary bank, fee and additional-info sections.
 * Every field reads its value from the Success state and reports edits, clicks and choices back
 * through callbacks on that same state, so the fields keep no form values of their own. The
 * state's openedBottomSheet decides whether the modal sheet is shown, and hiding the sheet reports
 * BottomSheet.None back.
 */
package ru.calrerel.dbosme.swift.presentation.ui

import android.annotation.SuppressLint
import android.content.Context
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.telvolin.money.uikit.compose.components.switch_.SwitchDS
import ru.calrerel.dbosme.framework.base.TouchEventDisabler
import ru.calrerel.dbosme.framework.compose.components.RadioButtonCell2
import ru.calrerel.dbosme.framework.compose.components.SelectDropdown
import ru.calrerel.dbosme.framework.compose.components.SingleLineInputCell
import ru.calrerel.dbosme.framework.compose.components.source_selection.SourceSelection
import ru.calrerel.dbosme.framework.compose.theme.AppTheme
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.swift.R
import ru.calrerel.dbosme.swift.presentation.model.Address
import ru.calrerel.dbosme.swift.presentation.model.Address.Companion.textFieldValue
import ru.calrerel.dbosme.swift.presentation.model.BankType
import ru.calrerel.dbosme.swift.presentation.model.BottomSheet
import ru.calrerel.dbosme.swift.presentation.model.Info
import ru.calrerel.dbosme.swift.presentation.model.OrgNameValidationState
import ru.calrerel.dbosme.swift.presentation.model.RecipientSubject
import ru.calrerel.dbosme.swift.presentation.model.TransferFee
import ru.calrerel.dbosme.swift.presentation.viewmodel.SwiftRecipientViewModel

private const val STEP = 2

/**
 * Editable account number or IBAN field for one bank. The BankType is passed along with each edit
 * to onAccountNumberChanged, so the same composable serves both the destination bank and the
 * intermediary bank. Input uses an Ascii keyboard with upper-case characters and no autocorrect.
 * The Next action moves focus down to the following field, which is BankName in both sections.
 * Tapping the info icon casts the context with as?, so a host that is not a TouchEventDisabler
 * skips the touch delay and only the info request is sent.
 */
@Composable
private fun AccountNumber(
    success: SwiftRecipientViewModel.UiState.Success,
    type: BankType,
    accountNumber: TextFieldValue,
    context: Context = LocalContext.current,
    focusManager: FocusManager = LocalFocusManager.current,
) {
    SingleLineInputCell(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        label = stringResource(R.string.swift_account_number_or_iban),
        value = accountNumber,
        hint = stringResource(R.string.swift_account_number_or_iban),
        onValueChange = { success.onAccountNumberChanged(type, it) },
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Characters,
            autoCorrect = false,
            keyboardType = KeyboardType.Ascii,
            imeAction = ImeAction.Next
        ),
        keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
        onIconClick = {
            val delayableActivity = context as? TouchEventDisabler
            delayableActivity?.disableTouchEventsForDelay()
            success.onInfoIconClicked(Info.ACCOUNT_NUMBER)
        },
        showClearIcon = true
    )
}

/**
 * Bottom button pair, wrapped in UiKitTheme so both buttons use that design system's theme. Next
 * is enabled only while ui.isNextButtonEnabled is true. Save to draft is given no enabled flag.
 * Both onClick values are the state's own callbacks passed through unchanged, so the state decides
 * what happens on each press.
 */
@Composable
private fun Actions(success: SwiftRecipientViewModel.UiState.Success) {
    UiKitTheme {
        Column(
            modifier = Modifier.padding(top = 24.dp, bottom = 26.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            AnimatedButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.swift_next),
                onClick = success.onNextButtonClicked,
                enabled = success.ui.isNextButtonEnabled,
                heightState = ButtonSize.MEDIUM,
                buttonTypeState = ButtonVariant.PRIMARY
            )
            AnimatedButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.swift_save_to_draft),
                onClick = success.onSaveToDraftClicked,
                heightState = ButtonSize.MEDIUM,
                buttonTypeState = ButtonVariant.GHOST
            )
        }
    }
}

/**
 * Read-only address field. onValueChange is empty, so typed input has no effect, and a null
 * Address is shown through the textFieldValue extension on the nullable type. A tap requests
 * ComposeBottomSheet.Address for this subject. RecipientScreen's LaunchedEffect turns that request
 * into showing the modal sheet, and SheetContent then draws AddressSheet for the same subject.
 */
@Composable
private fun Address(
    success: SwiftRecipientViewModel.UiState.Success,
    subject: RecipientSubject,
    address: Address?,
    context: Context = LocalContext.current,
) {
    SingleLineInputCell(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        label = stringResource(R.string.swift_address),
        value = address.textFieldValue,
        onValueChange = {},
        readOnly = true,
        hint = stringResource(R.string.swift_address),
        keyboardOptions = KeyboardOptions(autoCorrect = false),
        icon = null,
        onClickIfReadonly = {
            val delayableActivity = context as? TouchEventDisabler
            delayableActivity?.disableTouchEventsForDelay()
            success.onOpeningBottomSheet(BottomSheet.ComposeBottomSheet.Address(subject))
        }
    )
}

/**
 * Bank name field shared by the destination and intermediary banks; each edit is reported with its
 * BankType. The Done action clears focus, which ends the keyboard chain that AccountNumber's Next
 * action leads into. The info icon disables touches when the host supports it, then requests the
 * BANK_NAME info.
 */
@Composable
private fun BankName(
    success: SwiftRecipientViewModel.UiState.Success,
    type: BankType,
    name: TextFieldValue,
    context: Context = LocalContext.current,
    focusManager: FocusManager = LocalFocusManager.current,
) {
    // The label resource is remembered per type and recomputed only when type changes. The same
    // resource serves as both label and hint, so a DESTINATION cell shows the destination-bank
    // name text in both places.
    val label = remember(type) {
        when (type) {
            BankType.INTERMEDIARY -> R.string.swift_intermediary_bank_name
            BankType.DESTINATION -> R.string.swift_destination_bank_name
        }
    }

    SingleLineInputCell(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        label = stringResource(label),
        value = name,
        onValueChange = { success.onBankNameChanged(type, it) },
        hint = stringResource(label),
        keyboardOptions = KeyboardOptions(
            autoCorrect = false,
            keyboardType = KeyboardType.Ascii,
            imeAction = ImeAction.Done,
            capitalization = KeyboardCapitalization.Characters
        ),
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
        onIconClick = {
            val delayableActivity = context as? TouchEventDisabler
            delayableActivity?.disableTouchEventsForDelay()
            success.onInfoIconClicked(Info.BANK_NAME)
        },
        showClearIcon = true
    )
}

/**
 * Country picker shown as a dropdown rather than a text field, so the only way to set a country is
 * through the sheet. A tap requests BottomSheet.Countries for the given subject. The caller
 * computes hasFocus, and it is true only while that same subject's countries sheet is the open
 * one, so the dropdown looks focused during selection.
 */
@Composable
private fun Country(
    success: SwiftRecipientViewModel.UiState.Success,
    subject: RecipientSubject,
    country: String?,
    hasFocus: Boolean,
    context: Context = LocalContext.current,
) {
    SelectDropdown(
        modifier = Modifier.fillMaxWidth(),
        hasFocus = hasFocus,
        label = stringResource(R.string.swift_country),
        placeholder = stringResource(R.string.swift_country),
        text = country,
        onClick = {
            val delayableActivity = context as? TouchEventDisabler
            delayableActivity?.disableTouchEventsForDelay()
            success.onOpeningBottomSheet(BottomSheet.Countries(subject))
        }
    )
}

/**
 * Fee account selector, composed only while isFeeAccountSourceSelectionVisible is true; it fades
 * and expands in, then shrinks and fades out. With no account chosen, feeAccount is null, so there
 * is no icon and no extra title line, the title falls back to the fee-account text and the value
 * to the choose-account text. Once an account is chosen, the title is its type and both the value
 * and the extra line show totalAmountWithCurrency. The restricted-account description appears only
 * when restrictions is non-null. A tap requests BottomSheet.FeeAccounts.
 */
@Composable
private fun FeeAccount(
    success: SwiftRecipientViewModel.UiState.Success,
    context: Context = LocalContext.current,
) {
    AnimatedVisibility(
        visible = success.ui.isFeeAccountSourceSelectionVisible,
        enter = fadeIn() + expandVertically(),
        exit = shrinkVertically() + fadeOut()
    ) {
        SourceSelection(
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp, bottom = 8.dp),
            imageRes = success.ui.feeAccount?.currencyIcon,
            title = success.ui.feeAccount?.type ?: stringResource(R.string.swift_fee_account),
            value = success.ui.feeAccount?.totalAmountWithCurrency ?: stringResource(R.string.swift_choose_account),
            titleAdditional = success.ui.feeAccount?.let { account ->
                { Text(text = account.totalAmountWithCurrency.orEmpty()) }
            },
            onClick = {
                val delayableActivity = context as? TouchEventDisabler
                delayableActivity?.disableTouchEventsForDelay()
                success.onOpeningBottomSheet(BottomSheet.FeeAccounts)
            },
            description = success.ui.feeAccount?.restrictions?.let { stringResource(R.string.swift_account_restricted) },
            isError = success.ui.feeAccountHasError,
            isSelected = success.ui.isFeeAccountSelected
        )
    }
}

/**
 * One radio cell for a single TransferFee. It is selected when ui.fee equals this fee, so of the
 * three cells drawn by RecipientScreenContent at most one is selected at a time. Clicking reports
 * this fee to onFeeSelected. The first line shows fee.value and the second line shows a
 * description.
 */
@Composable
private fun FeeRadioButton(
    success: SwiftRecipientViewModel.UiState.Success,
    fee: TransferFee,
) {
    RadioButtonCell2(
        modifier = Modifier.fillMaxWidth(),
        isSelected = success.ui.fee == fee,
        onClick = { success.onFeeSelected(fee) }
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.heightIn(min = 24.dp).wrapContentHeight(Alignment.CenterVertically),
                text = fee.value,
                style = MaterialTheme.typography.text_L_17_Regular,
                color = MaterialTheme.colors.colorNeutral100
            )

            Text(
                modifier = Modifier.heightIn(min = 20.dp).wrapContentHeight(Alignment.CenterVertically),
                text = when (fee) {
                    TransferFee.OUR -> stringResource(R.string.swift_fee_our_description)
                    TransferFee.BEN -> stringResource(R.string.swift_fee_ben_description)
                    TransferFee.SHA -> stringResource(R.string.swift_fee_sha_description)
                },
                style = MaterialTheme.typography.text_M_14_Regular,
                color = MaterialTheme.colors.colorNeutral300
            )
        }
    }
}

/**
 * Free-text note for the recipient. The helper text marks it as not required, and unlike the other
 * text fields it has no info icon. Edits go to onInfoForRecipientChanged, and Done clears focus to
 * close the keyboard.
 */
@Composable
private fun InfoForRecipient(
    success: SwiftRecipientViewModel.UiState.Success,
    focusManager: FocusManager = LocalFocusManager.current,
) {
    SingleLineInputCell(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        label = stringResource(R.string.swift_info_for_recipient),
        value = success.ui.infoForRecipient,
        helperText = stringResource(R.string.swift_not_necessary),
        onValueChange = { success.onInfoForRecipientChanged(it) },
        hint = stringResource(R.string.swift_info_for_recipient),
        keyboardOptions = KeyboardOptions(autoCorrect = false, keyboardType = KeyboardType.Ascii, imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
        showClearIcon = true
    )
}

/**
 * Label and switch row. The switch reads hasIntermediaryBank and passes changes straight to
 * onIntermediaryBankCheckChanged. The same flag controls the AnimatedVisibility in
 * RecipientScreenContent that shows or hides the intermediary bank fields. Only the switch is
 * wrapped in UiKitTheme; the label uses the surrounding theme.
 */
@Composable
private fun IntermediaryBankToggle(success: SwiftRecipientViewModel.UiState.Success) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.heightIn(min = 24.dp).wrapContentHeight(Alignment.CenterVertically),
            text = stringResource(R.string.swift_has_intermediary_bank),
            style = MaterialTheme.typography.text_L_17_Regular,
            color = MaterialTheme.colors.textLightPrimary
        )

        UiKitTheme {
            SwitchDS(
                checked = success.ui.hasIntermediaryBank,
                onCheckedChange = success.onIntermediaryBankCheckChanged
            )
        }
    }
}

/**
 * Organization name field whose error display follows nameValidationState. Any state other than OK
 * marks the field as in error. For example, TOO_LONG gives hasError true and a helper text
 * formatted with 255, ILLEGAL_SYMBOLS gives the illegal-symbols text, and OK gives no helper text.
 * Edits go directly to onOrgNameChanged, and the info icon requests ORG_NAME.
 */
@Composable
private fun OrgName(
    success: SwiftRecipientViewModel.UiState.Success,
    context: Context = LocalContext.current,
    focusManager: FocusManager = LocalFocusManager.current,
) {
    val validationState = success.ui.organization.nameValidationState
    SingleLineInputCell(
        modifier = Modifier.fillMaxWidth()
            .padding(vertical = 8.dp),
        label = stringResource(R.string.swift_org_name),
        value = success.ui.organization.name,
        onValueChange = success.onOrgNameChanged,
        hint = stringResource(R.string.swift_org_name),
        keyboardOptions = KeyboardOptions(
            autoCorrect = false,
            keyboardType = KeyboardType.Ascii,
            imeAction = ImeAction.Done,
            capitalization = KeyboardCapitalization.Characters
        ),
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
        hasError = validationState != OrgNameValidationState.OK,
        helperText = when (validationState) {
            OrgNameValidationState.ILLEGAL_SYMBOLS -> stringResource(R.string.swift_illegal_symbols)
            OrgNameValidationState.TOO_LONG -> stringResource(R.string.swift_max_len, 255)
            OrgNameValidationState.OK -> null
        },
        onIconClick = {
            val delayableActivity = context as? TouchEventDisabler
            delayableActivity?.disableTouchEventsForDelay()
            success.onInfoIconClicked(Info.ORG_NAME)
        }
    )
}

/**
 * Screen entry point. The header is drawn for every state, but the form body only for Success, so
 * any other state shows the header alone. A tap anywhere on the scaffold clears focus, which
 * closes the keyboard. The caller's modifier is applied to the form body, not to the scaffold.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun RecipientScreen(
    state: SwiftRecipientViewModel.UiState,
    modifier: Modifier = Modifier,
) {
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val focusManager = LocalFocusManager.current
    val coroutineScope = rememberCoroutineScope()
    val scaffoldState = rememberScaffoldState()

    // The sheet starts hidden, and with skipHalfExpanded set, show() opens it fully instead of
    // stopping half-way.
    val bottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)

    // hide() suspends, so the dismiss lambda given to SheetContent runs it in the remembered
    // coroutine scope. When the sheet finishes hiding, onHidden resets openedBottomSheet to None.
    // This keeps the state in line with a sheet the user swiped away, so the next request changes
    // the LaunchedEffect key again.
    BottomSheetWrapper(
        sheetContent = {
            SheetContent(state) { coroutineScope.launch { bottomSheetState.hide() } }
        },
        sheetState = bottomSheetState,
        onHidden = { if (state is SwiftRecipientViewModel.UiState.Success) state.onOpeningBottomSheet(BottomSheet.None) }
    ) {
        Scaffold(
            modifier = Modifier
                .pointerInput(Unit) { detectTapGestures(onTap = { focusManager.clearFocus() }) }
                .statusBarsPadding(),
            scaffoldState = scaffoldState,
            topBar = { RecipientHeader(state) },
            content = {
                if (state is SwiftRecipientViewModel.UiState.Success) {
                    // Keeps the modal sheet in sync with the sheet requested by the state
                    LaunchedEffect(state.ui.openedBottomSheet) {
                        // Only ComposeBottomSheet subtypes open the modal sheet; None and every
                        // other value hide it. Because the effect is keyed on openedBottomSheet, a
                        // new value cancels any show or hide animation that is still running and
                        // starts again.
                        if (state.ui.openedBottomSheet is BottomSheet.ComposeBottomSheet) {
                            bottomSheetState.show()
                        } else {
                            bottomSheetState.hide()
                        }
                    }
                    RecipientScreenContent(success = state, modifier = modifier)
                }
            }
        )
    }
}

/**
 * Scrolling form body. The sections come in a fixed order: banner, organization, recipient bank,
 * optional intermediary bank, fee, extra info, then buttons. imePadding is applied before
 * verticalScroll, so the scroll area shrinks above the keyboard and the focused field can still be
 * scrolled into view. The horizontal padding comes after the scroll modifier, so it applies to the
 * content inside the scroll area. contentHorizontalPadding defaults to 20dp.
 */
@Composable
internal fun RecipientScreenContent(
    success: SwiftRecipientViewModel.UiState.Success,
    modifier: Modifier = Modifier,
    contentHorizontalPadding: Dp = 20.dp,
) {
    val scrollState = rememberScrollState()

    Column(
        modifier = modifier.imePadding().verticalScroll(scrollState).padding(horizontal = contentHorizontalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TertiaryBanner(modifier = Modifier.fillMaxWidth())

        SecondaryTitle(text = stringResource(R.string.swift_organization))
        OrgName(success)
        Country(
            success = success,
            subject = RecipientSubject.ORGANIZATION,
            country = success.ui.organization.country,
            hasFocus = success.ui.openedBottomSheet.let { it is BottomSheet.Countries && it.subject == RecipientSubject.ORGANIZATION },
        )
        Address(
            success = success,
            subject = RecipientSubject.ORGANIZATION,
            address = success.ui.organization.address
        )

        SecondaryTitle(text = stringResource(R.string.swift_recipient_bank))
        // The SWIFT code and bank name are read from requisites.bank, while the account number is
        // read from the requisites themselves; the intermediary section repeats this layout.
        SwiftCode(
            success = success,
            type = BankType.DESTINATION,
            swiftCode = success.ui.destinationRequisites.bank.swiftCode
        )
        AccountNumber(
            success = success,
            type = BankType.DESTINATION,
            accountNumber = success.ui.destinationRequisites.accountNumber
        )
        BankName(
            success = success,
            type = BankType.DESTINATION,
            name = success.ui.destinationRequisites.bank.name
        )
        Country(
            success = success,
            subject = RecipientSubject.DESTINATION_BANK,
            country = success.ui.destinationRequisites.bank.country,
            hasFocus = success.ui.openedBottomSheet.let { it is BottomSheet.Countries && it.subject == RecipientSubject.DESTINATION_BANK }
        )
        Address(
            success = success,
            subject = RecipientSubject.DESTINATION_BANK,
            address = success.ui.destinationRequisites.bank.address,
        )

        SecondaryTitle(text = stringResource(R.string.swift_recipient_intermediary_bank))
        IntermediaryBankToggle(success)
        // The intermediary fields are composed only while hasIntermediaryBank is true, and they
        // animate in and out the same way as the fee account selector.
        AnimatedVisibility(
            visible = success.ui.hasIntermediaryBank,
            enter = fadeIn() + expandVertically(),
            exit = shrinkVertically() + fadeOut()
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                SwiftCode(
                    success = success,
                    type = BankType.INTERMEDIARY,
                    swiftCode = success.ui.intermediaryRequisites.bank.swiftCode
                )
                AccountNumber(
                    success = success,
                    type = BankType.INTERMEDIARY,
                    accountNumber = success.ui.intermediaryRequisites.accountNumber
                )
                BankName(
                    success = success,
                    type = BankType.INTERMEDIARY,
                    name = success.ui.intermediaryRequisites.bank.name
                )
                Country(
                    success = success,
                    subject = RecipientSubject.INTERMEDIARY_BANK,
                    country = success.ui.intermediaryRequisites.bank.country,
                    hasFocus = success.ui.openedBottomSheet.let { it is BottomSheet.Countries && it.subject == RecipientSubject.INTERMEDIARY_BANK }
                )
                Address(
                    success = success,
                    subject = RecipientSubject.INTERMEDIARY_BANK,
                    address = success.ui.intermediaryRequisites.bank.address
                )
            }
        }

        SecondaryTitle(text = stringResource(R.string.swift_transfer_fee))
        // The three fee options are drawn in the fixed order OUR, BEN, SHA, followed by the fee
        // account selector, which may be hidden.
        FeeRadioButton(success, TransferFee.OUR)
        FeeRadioButton(success, TransferFee.BEN)
        FeeRadioButton(success, TransferFee.SHA)
        FeeAccount(success)

        SecondaryTitle(text = stringResource(R.string.swift_recipient_additional_info))
        InfoForRecipient(success)

        Actions(success)

        // This spacer's height equals the navigation bar inset, so the buttons can be scrolled
        // clear of the system navigation bar.
        Spacer(Modifier.navigationBarsPadding())
    }
}

/**
 * Draws the full screen for a given state inside AppTheme, filling all available space.
 */
@Composable
fun RecipientScreenPreview(state: SwiftRecipientViewModel.UiState) {
    AppTheme {
        RecipientScreen(state, Modifier.fillMaxSize())
    }
}

/**
 * Section heading text with 24dp above and 8dp below. The text is kept at least 20dp tall and
 * centered vertically.
 */
@Composable
private fun SecondaryTitle(text: String, modifier: Modifier = Modifier) {
    Text(
        modifier = modifier.padding(top = 24.dp, bottom = 8.dp)
            .heightIn(min = 20.dp)
            .wrapContentHeight(Alignment.CenterVertically),
        text = text,
        style = MaterialTheme.typography.text_M_14_Medium,
        color = MaterialTheme.colors.colorNeutral300
    )
}

/**
 * Content of the modal sheet. Only the Address sheet draws anything; any other openedBottomSheet
 * value, or a state that is not Success, leaves the sheet empty. The address passed in is picked
 * by the sheet's subject through an exhaustive when. On save, the address is reported through
 * onAddressChanged and then dismiss hides the sheet, after which RecipientScreen's onHidden resets
 * the state to None.
 */
@Composable
private fun SheetContent(state: SwiftRecipientViewModel.UiState, dismiss: () -> Unit) {
    if (state is SwiftRecipientViewModel.UiState.Success) {
        when (val bottomSheet = state.ui.openedBottomSheet) {
            is BottomSheet.ComposeBottomSheet.Address -> {
                AddressSheet(
                    address = when (bottomSheet.subject) {
                        RecipientSubject.ORGANIZATION -> state.ui.organization.address
                        RecipientSubject.DESTINATION_BANK -> state.ui.destinationRequisites.bank.address
                        RecipientSubject.INTERMEDIARY_BANK -> state.ui.intermediaryRequisites.bank.address
                    },
                    subject = bottomSheet.subject,
                    onSaveClicked = { subject, address ->
                        state.onAddressChanged(subject, address)
                        dismiss()
                    }
                )
            }
            else -> Unit
        }
    }
}

/**
 * Read-only SWIFT code field for one bank type, with the label chosen per type as in BankName.
 * Typed input has no effect. A tap on the field reports the bank type and the current code to
 * onSwiftCodeClicked, so any editing happens outside this field. The info icon requests
 * SWIFT_CODE. Both handlers first disable touches when the host supports it.
 */
@Composable
private fun SwiftCode(
    success: SwiftRecipientViewModel.UiState.Success,
    type: BankType,
    swiftCode: TextFieldValue,
    context: Context = LocalContext.current,
) {
    val label = remember(type) {
        when (type) {
            BankType.INTERMEDIARY -> R.string.swift_intermediary_bank_swift_code
            BankType.DESTINATION -> R.string.swift_destination_bank_swift_code
        }
    }

    SingleLineInputCell(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        label = stringResource(label),
        value = swiftCode,
        onValueChange = {},
        readOnly = true,
        hint = stringResource(label),
        keyboardOptions = KeyboardOptions(autoCorrect = false),
        onIconClick = {
            val delayableActivity = context as? TouchEventDisabler
            delayableActivity?.disableTouchEventsForDelay()
            success.onInfoIconClicked(Info.SWIFT_CODE)
        },
        onClickIfReadonly = {
            val delayableActivity = context as? TouchEventDisabler
            delayableActivity?.disableTouchEventsForDelay()
            success.onSwiftCodeClicked(type, swiftCode)
        }
    )
}

/**
 * Informational banner at the top of the form: an icon and text on a neutral background with 12dp
 * rounded corners. The default icon comes from the framework module's resources. The icon's
 * contentDescription is null, so accessibility services skip it and read only the text.
 */
@Composable
private fun TertiaryBanner(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int = ru.calrerel.dbosme.framework.R.drawable.ic_info_squircle_small,
    iconColor: Color = MaterialTheme.colors.colorBlue100,
    text: String = stringResource(R.string.swift_recipient_tertiary_banner_text)
) {
    Row(
        modifier = modifier.background(MaterialTheme.colors.colorNeutral700, RoundedCornerShape(size = 12.dp))
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            tint = iconColor
        )
        Text(
            modifier = Modifier.fillMaxWidth().heightIn(min = 20.dp)
                .wrapContentHeight(Alignment.CenterVertically),
            text = text,
            style = MaterialTheme.typography.text_M_14_Regular,
            color = MaterialTheme.colors.textLightPrimary
        )
    }
}
