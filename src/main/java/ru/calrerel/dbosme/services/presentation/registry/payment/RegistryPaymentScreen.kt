/*
 * Renders the registry payment form in Jetpack Compose from a RegistryPaymentViewModel view state
 * and reports user actions back as Interaction values through a single onInteract callback. Only
 * UI-local state is kept here, such as focus requesters, derived error flags and the sheet state.
 * RegistryPaymentScreen chooses loading, error or content by the ViewState type, and for content
 * stacks Content (the scrolling form) above Footer (error snackbar, amount limit dialog and send
 * button). PaymentBottomSheet is a separate entry point that mirrors the view model's sheet flag
 * into a modal sheet and reports its closing back. Validation flags from the state drive red field
 * states and move focus to fields in error.
 */
package ru.calrerel.dbosme.services.presentation.registry.payment

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.view.Gravity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.telvolin.design.compose.enums.EnabledState
import ru.telvolin.money.uikit.UikitDrawableIds
import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.base.TouchEventDisabler
import ru.calrerel.dbosme.framework.base.getDrawable
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.InputCell
import ru.calrerel.dbosme.framework.compose.components.RowCell
import ru.calrerel.dbosme.framework.compose.components.RowCellColors
import ru.calrerel.dbosme.framework.compose.components.RowCellItem
import ru.calrerel.dbosme.framework.compose.components.SelectDropdown
import ru.calrerel.dbosme.framework.compose.components.source_selection.SourceSelection
import ru.calrerel.dbosme.framework.compose.components.source_selection.SourceSelectionConfig
import ru.calrerel.dbosme.framework.compose.components.text.input.filter.NumbersTextValueFilter
import ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation.SuffixVisualTransformation
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.colorSnackbarDivider
import ru.calrerel.dbosme.framework.compose.theme.negative
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Medium
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.select.api.domain.DictionaryModel
import ru.calrerel.dbosme.services.R
import ru.calrerel.dbosme.services.api.domain.model.ResidentCode
import ru.calrerel.dbosme.services.presentation.UiKitErrorSnackbar
import ru.calrerel.dbosme.services.presentation.model.RegistryPaymentData
import java.math.BigDecimal

/**
 * Cap on the purpose length, shared by the counter in the purpose label and by the limit error.
 * Both count the typed text plus purposeFieldSuffix, but not the ", " delimiter.
 */
private const val PAYMENT_PURPOSE_FIELD_TEXT_LIMIT = 210

/**
 * Body of the amount limit dialog shown by Footer: a title, a line with the available amount
 * formatted into the text resource, and one button. The button sends OnCloseAmountLimitDialog, the
 * same interaction Footer sends when the dialog is dismissed, so every way out of the dialog goes
 * through the view model.
 */
@Composable
private fun AmountLimitDialogContent(
    amount: String,
    onInteract: (RegistryPaymentViewModel.Interaction) -> Unit
) {
    // Padding comes before background in the chain, so the rounded dark card is drawn inset 20dp
    // from the dialog window's side edges.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .background(
                color = MaterialTheme.colors.colorNeutral800,
                shape = RoundedCornerShape(20.dp)
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.services_payroll_project_payment_account_amount_limit_dialog_title),
            modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp),
            color = MaterialTheme.colors.textLightPrimary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.title_S_20_Medium
        )
        Text(
            text = stringResource(
                R.string.services_payroll_project_payment_account_amount_limit_dialog_available_text,
                amount
            ),
            modifier = Modifier
                .padding(start = 20.dp, top = 8.dp, end = 20.dp)
                .align(Alignment.CenterHorizontally),
            color = MaterialTheme.colors.textLightPrimary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.text_M_14_Regular
        )
        UiKitTheme {
            AnimatedButton(
                onClick = {
                    onInteract(RegistryPaymentViewModel.Interaction.OnCloseAmountLimitDialog)
                },
                text = stringResource(FrameworkR.string.framework_action_accessibly),
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
                    .padding(all = 20.dp),
                heightState = ButtonSize.MEDIUM,
                buttonTypeState = ButtonVariant.PRIMARY,
                enabledState = EnabledState.DISABLED,
                enabled = true
            )
        }
    }
}

/**
 * Scrolling form for the content state. Each editable control sends its change as an Interaction
 * and is disabled while state.isSending. Once state.isValidateFields is on, the remembered error
 * flags colour fields red and two focus requesters jump to them. Because this is a ColumnScope
 * extension, it can use weight(1f), so the form fills the space Footer leaves and scrolls inside
 * it.
 */
@Composable
private fun ColumnScope.Content(
    state: RegistryPaymentViewModel.ViewState.Content,
    onInteract: (RegistryPaymentViewModel.Interaction) -> Unit
) {
    val context = LocalContext.current
    val purposeText = state.fields.purpose.text
    // Separator between the typed purpose and the fixed suffix. It is empty while nothing is
    // typed, so an empty field shows only the suffix, and ", " otherwise. It is keyed on
    // purposeText, so it is re-evaluated on every edit.
    val purposeFieldDelimiter: String by remember(purposeText) {
        derivedStateOf {
            if (state.fields.purpose.text.isEmpty()) {
                emptyString()
            } else {
                ", "
            }
        }
    }

    // Shows the suffix after the typed text through a visual transformation, so it appears in the
    // field without becoming part of the TextFieldValue sent in OnPaymentFieldPurposeChanged. It
    // is rebuilt only when the delimiter flips between empty and ", ". Example: typed "Salary"
    // with suffix "X" displays "Salary, X".
    val transformation = remember(purposeFieldDelimiter) {
        SuffixVisualTransformation(
            suffix = purposeFieldDelimiter + state.fields.purposeFieldSuffix
        )
    }

    // True once validation has been requested while a non-resident's purpose lacks the leading
    // "{VO12345}" code the send check asks for. Combined with the limit check below, this decides
    // the red state.
    val hasPurposeFieldCodeError: Boolean by remember(state.isValidateFields, purposeText) {
        derivedStateOf {
            state.isValidateFields && state.data.residentCode == ResidentCode.NO_REZ &&
                !RegistryPaymentViewModel.checkIsPurposeFieldNonResidentValid(purposeText)
        }
    }
    // The length error does not depend on isValidateFields, so it appears while typing. Example:
    // 200 typed characters plus a 12-character suffix give 212 > 210, so the field turns red. 198
    // + 12 = 210 is still allowed because the check is strictly greater.
    val hasPurposeFieldLimitError: Boolean by remember(state.fields.purpose.text.length) {
        derivedStateOf {
            state.fields.purpose.text.length + state.fields.purposeFieldSuffix.length > PAYMENT_PURPOSE_FIELD_TEXT_LIMIT
        }
    }
    // Either error makes the purpose field red and, with validation on, pulls focus to it through
    // the effect below.
    val hasPurposeFieldAnyError = hasPurposeFieldCodeError || hasPurposeFieldLimitError
    // Remembered once, so the number field receives the same filter instance on every
    // recomposition.
    val numberFilter = remember { NumbersTextValueFilter() }
    // An empty number counts as an error only after validation is requested, so a fresh form does
    // not start red. Any non-empty text passes this check.
    val numberHasError = state.fields.number.text.isEmpty() && state.isValidateFields
    // Remembered so the same requester stays attached through focusRequester() across
    // recompositions; the LaunchedEffects below call requestFocus on it.
    val numberFieldFocusRequester = remember { FocusRequester() }
    val purposeFieldFocusRequester = remember { FocusRequester() }

    // weight(1f) takes the height left over after Footer in the parent column, and verticalScroll
    // keeps a long form reachable inside that bounded height.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxWidth()
            .weight(1f)
            .padding(
                top = 36.dp,
            )
    ) {
        Text(
            text = stringResource(R.string.services_payroll_project_payment),
            color = MaterialTheme.colors.textLightPrimary,
            style = MaterialTheme.typography.title_S_20_Medium,
            modifier = Modifier.padding(bottom = 12.dp)
        )

        // The account selector appears only when the fields hold a payment account; with none, no
        // source row is drawn.
        if (state.fields.paymentAccount != null) {
            val paymentAccount = state.fields.paymentAccount
            // An amount that does not parse as a number is shown as zero in the account currency
            // instead of failing.
            val amount = CurrencyUtils.combineWithCurrency(
                paymentAccount.currency,
                paymentAccount.amount.toBigDecimalOrNull() ?: BigDecimal.ZERO
            )
            // The icon comes from the first CurrencyCode whose code equals the account currency. A
            // currency with no matching entry falls back to the generic currency icon.
            val iconId = CurrencyCode.entries
                .firstOrNull { it.code == paymentAccount.currency }
                ?.getDrawable() ?: FrameworkR.drawable.ic_cur_other
            val accountNumber = DigitsUtil.formatAndCutAccountNumber(paymentAccount.number)
            val name = paymentAccount.typeTitle + " " + accountNumber
            // On click, the hosting context, if it implements TouchEventDisabler, is first asked
            // to block touches for a delay; then OnShowPaymentAccountSheet is sent. In any other
            // context, only the interaction is sent.
            SourceSelection(
                amount,
                iconId,
                Modifier.fillMaxWidth(),
                name,
                isEnabled = !state.isSending,
                onClick = {
                    (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                    onInteract(RegistryPaymentViewModel.Interaction.OnShowPaymentAccountSheet)
                },
                config = SourceSelectionConfig.Default
            )
        }

        // Hidden when there are no income codes. It shows the selected income's first description,
        // or else the first description of the first listed code, or null when neither exists.
        if (state.incomeCodes.isNotEmpty()) {
            SelectDropdown(
                label = stringResource(R.string.services_payroll_project_payment_field_income_code_label),
                text = state.fields.income.description.firstOrNull()
                    ?: state.incomeCodes.firstOrNull()?.description?.firstOrNull(),
                isEnabled = !state.isSending,
                onClick = { onInteract(RegistryPaymentViewModel.Interaction.OnShowIncomeCodeSheet) }
            )
        }
        // Shows the selected priority id through the same format string that the income code rows
        // use.
        if (state.priorityCodes.isNotEmpty()) {
            SelectDropdown(
                label = stringResource(R.string.services_payroll_project_payment_field_priority),
                text = stringResource(
                    R.string.services_payroll_project_payment_field_income_code_value,
                    state.fields.priority.id
                ),
                isEnabled = !state.isSending,
                onClick = { onInteract(RegistryPaymentViewModel.Interaction.OnShowPriorityCodeSheet) }
            )
        }

        // Same pattern as the number field effect below: focus jumps to the purpose field whenever
        // validation is on and either purpose error holds.
        LaunchedEffect(state.isValidateFields && hasPurposeFieldAnyError) {
            if (state.isValidateFields && hasPurposeFieldAnyError) {
                purposeFieldFocusRequester.requestFocus()
            }
        }
        // The label adds a counter of typed length plus suffix length against the limit. Example:
        // 37 typed and 12 suffix characters count as 49 against 210.
        InputCell(
            label = stringResource(R.string.services_payroll_project_payment_field_purpose) +
                    stringResource(
                        R.string.services_payroll_project_payment_field_purpose_symbols,
                        state.fields.purpose.text.length + state.fields.purposeFieldSuffix.length,
                        PAYMENT_PURPOSE_FIELD_TEXT_LIMIT
                    ),
            value = state.fields.purpose,
            onValueChange = {
                onInteract(RegistryPaymentViewModel.Interaction.OnPaymentFieldPurposeChanged(it))
            },
            modifier = Modifier
                .padding(vertical = 8.dp)
                .focusRequester(purposeFieldFocusRequester),
            helperText = when {
                // When both errors hold, the limit message wins, because the when checks the limit
                // first.
                hasPurposeFieldLimitError -> stringResource(R.string.services_payroll_project_payment_field_purpose_limit_helper_text)
                hasPurposeFieldCodeError -> stringResource(R.string.services_payroll_project_payment_field_purpose_code_helper_text)
                else -> null
            },
            helperTextColor = if (hasPurposeFieldAnyError) {
                MaterialTheme.colors.negative
            } else null,
            hasError = hasPurposeFieldAnyError,
            enabled = !state.isSending,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
            visualTransformation = transformation,
            icon = if (state.data.residentCode == ResidentCode.NO_REZ) {
                // Only non-residents get the info icon, whose click sends
                // OnPaymentFieldPurposeIconClicked. For residents the icon is null.
                FrameworkR.drawable.ic_info_squircle_small
            } else {
                null
            },
            onIconClick = {
                onInteract(RegistryPaymentViewModel.Interaction.OnPaymentFieldPurposeIconClicked)
            },
            singleLine = false
        )

        // The key and the body both check numberHasError. Focus moves here each time the number
        // error turns true while validation is on, including on first composition.
        LaunchedEffect(state.isValidateFields && numberHasError) {
            if (state.isValidateFields && numberHasError) {
                numberFieldFocusRequester.requestFocus()
            }
        }
        // Input passes through the remembered NumbersTextValueFilter. The helper text is shown
        // only together with the empty-number error.
        InputCell(
            label = stringResource(R.string.services_payroll_project_payment_field_number),
            value = state.fields.number,
            onValueChange = {
                onInteract(RegistryPaymentViewModel.Interaction.OnPaymentFieldNumberChanged(it))
            },
            modifier = Modifier
                .padding(vertical = 8.dp)
                .focusRequester(numberFieldFocusRequester),
            helperText = stringResource(R.string.services_payroll_project_payment_field_helper_text)
                .takeIf { numberHasError },
            hasError = numberHasError,
            valueFilter = numberFilter,
            enabled = !state.isSending,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            hint = emptyString()
        )

        // The date is read-only here: onClick is null, and the value is state.fields.date
        // formatted by DateUtil.
        RowCellItem(
            valueColor = MaterialTheme.colors.colorNeutral300,
            value = DateUtil.formatDate(state.fields.date),
            valueVerticalPadding = 4.dp,
            title = stringResource(R.string.services_payroll_project_payment_field_date),
            onClick = null,
            paddingValues = PaddingValues(vertical = 8.dp)
        )

        // The total row shows state.data.amountSum in state.data.currency. It comes from the
        // registry data, not from any field the user edits.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.services_payroll_project_pay_sum),
                color = MaterialTheme.colors.textLightPrimary,
                style = MaterialTheme.typography.text_L_17_Regular
            )
            Text(
                text = CurrencyUtils.combineWithCurrency(
                    state.data.currency,
                    state.data.amountSum
                ),
                color = MaterialTheme.colors.textLightPrimary,
                style = MaterialTheme.typography.text_L_17_Medium
            )
        }
    }
}

/**
 * Bottom part of the content state: an error snackbar with retry, the amount limit dialog and the
 * send button. The snackbar and the dialog depend only on state fields, so they go away only when
 * the view model emits a new state after the interactions sent here.
 */
@Composable
private fun ColumnScope.Footer(
    state: RegistryPaymentViewModel.ViewState.Content,
    onInteract: (RegistryPaymentViewModel.Interaction) -> Unit,
    focusManager: FocusManager
) {
    if (state.isShowErrorSnackbar) {
        UiKitErrorSnackbar(
            FrameworkR.string.framework_error_cannot_load_data,
            actionText = stringResource(R.string.services_payroll_project_pay_error_retry),
            onActionClick = {
                onInteract(RegistryPaymentViewModel.Interaction.OnErrorRetryClicked)
            }
        )
    }
    // A non-null amountLimitDialogValue is the amount string shown in the dialog text. Dismissing
    // it by back press or an outside tap sends OnCloseAmountLimitDialog, the same as its button.
    // usePlatformDefaultWidth = false lets the card span the screen width minus its own padding.
    state.amountLimitDialogValue?.let {
        Dialog(
            onDismissRequest = { onInteract(RegistryPaymentViewModel.Interaction.OnCloseAmountLimitDialog) },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            // Pin the dialog window to the bottom of the screen
            (LocalView.current.parent as DialogWindowProvider).window.setGravity(Gravity.BOTTOM)
            AmountLimitDialogContent(it, onInteract)
        }
    }
    UiKitTheme {
        // Focus is cleared before the send interaction, so any field being edited loses focus
        // first. enabledState is ENABLED only while sending with no snackbar and DISABLED
        // otherwise. Clicks are blocked whenever the snackbar is shown.
        AnimatedButton(
            onClick = {
                focusManager.clearFocus()
                onInteract(RegistryPaymentViewModel.Interaction.OnSendButtonClicked())
            },
            text = stringResource(R.string.services_payroll_project_pay_button),
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 12.dp),
            heightState = ButtonSize.LARGE,
            buttonTypeState = ButtonVariant.PRIMARY,
            enabledState = if (state.isSending && !state.isShowErrorSnackbar) {
                EnabledState.ENABLED
            } else EnabledState.DISABLED,
            enabled = !state.isShowErrorSnackbar
        )
    }
}

/**
 * Modal sheet driven by state.isPaymentSheetOpen and state.paymentSheetType. An effect pushes the
 * view model's flag into the sheet. Every settle on Hidden, including a swipe or scrim dismissal,
 * is reported back as OnPaymentSheetClosed so the flag can follow. While the flag is set, the
 * status bar takes the scrim colour.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PaymentBottomSheet(
    state: RegistryPaymentViewModel.ViewState.Content,
    onInteract: (RegistryPaymentViewModel.Interaction) -> Unit
) {
    // skipHalfExpanded makes show() go straight to full expansion. The sheet starts hidden
    // whatever the incoming state is, until the effect below runs.
    val sheetState =
        rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val focusManager = LocalFocusManager.current
    val systemUiController = rememberSystemUiController()
    val isDarkIcons = MaterialTheme.colors.isLight
    val sheetScrimColor = ModalBottomSheetDefaults.scrimColor
    // Status bar colour when no sheet is open: neutral800 under a light theme and neutral100 under
    // a dark one. Icon darkness follows the same isLight flag.
    val statusBarsBackgroundColor =
        if (isDarkIcons) MaterialTheme.colors.colorNeutral800 else MaterialTheme.colors.colorNeutral100

    fun setStatusBarColor(color: Color) {
        systemUiController.setStatusBarColor(
            color = color,
            darkIcons = isDarkIcons
        )
    }

    // SideEffect runs after every successful composition, so the status bar colour is reapplied on
    // each recomposition and tracks the open flag.
    SideEffect {
        if (state.isPaymentSheetOpen) {
            setStatusBarColor(sheetScrimColor)
        } else {
            setStatusBarColor(statusBarsBackgroundColor)
        }
    }
    // Runs on first composition and on each change of the open flag. Focus is cleared first, then
    // show() or hide() animates the sheet. A flag change during an animation cancels the running
    // effect and starts the other one.
    LaunchedEffect(state.isPaymentSheetOpen) {
        focusManager.clearFocus()
        if (state.isPaymentSheetOpen) {
            sheetState.show()
        } else {
            sheetState.hide()
        }
    }
    // Fires whenever the sheet settles on a new value. Reaching Hidden, whether from hide() above
    // or from a user swipe or scrim tap, sends OnPaymentSheetClosed. Because the initial value is
    // Hidden, this also sends it once on first composition.
    LaunchedEffect(sheetState.currentValue) {
        if (sheetState.currentValue == ModalBottomSheetValue.Hidden) {
            onInteract(RegistryPaymentViewModel.Interaction.OnPaymentSheetClosed)
        }
    }
    val shape = RoundedCornerShape(
        topStart = 16.dp,
        topEnd = 16.dp
    )
    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetShape = shape,
        sheetContent = {
            Column(modifier = Modifier.fillMaxWidth()) {
                Spacer(modifier = Modifier.height(8.dp))
                // Small rounded bar, 43 by 4dp, centred at the top of the sheet as a drag handle.
                Box(
                    modifier = Modifier
                        .size(width = 43.dp, height = 4.dp)
                        .background(
                            MaterialTheme.colors.colorSnackbarDivider,
                            shape = RoundedCornerShape(20.dp)
                        )
                        .align(Alignment.CenterHorizontally)
                )
                // The title follows the sheet type. The else branch covers Account and any other
                // value and shows the account title.
                Text(
                    text = stringResource(
                        when (state.paymentSheetType) {
                            is RegistryPaymentViewModel.PaymentSheetType.Income -> R.string.services_payroll_project_payment_field_income_code_label
                            is RegistryPaymentViewModel.PaymentSheetType.Priority -> R.string.services_payroll_project_payment_field_priority
                            is RegistryPaymentViewModel.PaymentSheetType.Purpose -> R.string.services_payroll_project_payment_field_purpose
                            else -> R.string.services_payroll_project_payment_account
                        }
                    ),
                    style = MaterialTheme.typography.title_M_24_Medium,
                    color = MaterialTheme.colors.colorNeutral100,
                    modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 16.dp)
                )

                // Scrollable, so long code or account lists fit inside the sheet.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                ) {
                    when (state.paymentSheetType) {
                        is RegistryPaymentViewModel.PaymentSheetType.Income -> {
                            // Each income row sends OnIncomeCodeSelected with its model. The
                            // checkmark goes on any row whose id equals the selected income id, so
                            // duplicate ids would all be checked.
                            state.incomeCodes.forEach { model ->
                                RowCell(
                                    modifier = Modifier
                                        .heightIn(min = 52.dp)
                                        .padding(horizontal = 8.dp, vertical = 10.dp),
                                    title = stringResource(
                                        R.string.services_payroll_project_payment_field_income_code_value,
                                        model.id
                                    ),
                                    subtitleCustom = {
                                        Text(text = model.description.firstOrNull().orEmpty())
                                    },
                                    startIcon = UikitDrawableIds.rowIcon,
                                    onClick = {
                                        onInteract(
                                            RegistryPaymentViewModel.Interaction.OnIncomeCodeSelected(
                                                model
                                            )
                                        )
                                    },
                                    showBottomDivider = false,
                                    endIcon = FrameworkR.drawable.ic_check_24dp.takeIf {
                                        state.fields.income.id == model.id
                                    },
                                    colors = RowCellColors.default().copy(
                                        subtitleEnabled = MaterialTheme.colors.textLightPrimary
                                    )
                                )
                            }
                        }

                        is RegistryPaymentViewModel.PaymentSheetType.Priority -> {
                            // Priority rows mirror the income rows, use the same title format
                            // string, and check the row that matches the selected priority id.
                            state.priorityCodes.forEach { model ->
                                RowCell(
                                    modifier = Modifier
                                        .heightIn(min = 52.dp)
                                        .padding(horizontal = 8.dp, vertical = 10.dp),
                                    title = stringResource(
                                        R.string.services_payroll_project_payment_field_income_code_value,
                                        model.id
                                    ),
                                    subtitleCustom = {
                                        Text(text = model.description.firstOrNull().orEmpty())
                                    },
                                    startIcon = UikitDrawableIds.rowIcon,
                                    onClick = {
                                        onInteract(
                                            RegistryPaymentViewModel.Interaction.OnPriorityCodeSelected(
                                                model
                                            )
                                        )
                                    },
                                    showBottomDivider = false,
                                    endIcon = FrameworkR.drawable.ic_check_24dp.takeIf {
                                        state.fields.priority.id == model.id
                                    },
                                    colors = RowCellColors.default().copy(
                                        subtitleEnabled = MaterialTheme.colors.textLightPrimary
                                    )
                                )
                            }
                        }

                        is RegistryPaymentViewModel.PaymentSheetType.Account -> {
                            // A null account list draws no rows. Every account row uses the
                            // generic currency icon, unlike the selector in Content, and the
                            // checkmark compares the whole account with the selected one rather
                            // than an id.
                            state.accounts?.forEach { account ->
                                RowCell(
                                    modifier = Modifier
                                        .heightIn(min = 52.dp)
                                        .padding(start = 8.dp, top = 10.dp, end = 20.dp, bottom = 10.dp),
                                    title = emptyString(),
                                    titleCustom = {
                                        Text(
                                            text = account.typeTitle + " " +
                                                    DigitsUtil.formatAndCutAccountNumber(account.number)
                                        )
                                    },
                                    subtitleCustom = {
                                        Text(
                                            text = CurrencyUtils.combineWithCurrency(
                                                account.currency,
                                                account.amount.toBigDecimalOrNull() ?: BigDecimal.ZERO
                                            )
                                        )
                                    },
                                    startIcon = FrameworkR.drawable.ic_cur_other,
                                    onClick = {
                                        onInteract(
                                            RegistryPaymentViewModel.Interaction.OnPaymentAccountSelected(
                                                account
                                            )
                                        )
                                    },
                                    showBottomDivider = false,
                                    endIcon = FrameworkR.drawable.ic_check_24dp.takeIf {
                                        account == state.fields.paymentAccount
                                    },
                                    colors = RowCellColors.default().copy(
                                        subtitleEnabled = MaterialTheme.colors.textLightPrimary
                                    )
                                )
                            }
                        }

                        is RegistryPaymentViewModel.PaymentSheetType.Purpose -> {
                            // The purpose sheet offers no choices, only a fixed description text.
                            Text(
                                text = stringResource(R.string.services_payroll_project_payment_field_purpose_description),
                                style = MaterialTheme.typography.text_L_17_Regular,
                                color = MaterialTheme.colors.textLightPrimary,
                                modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp)
                            )
                        }

                        else -> {}
                    }
                }
            }
        },
    ) {
        Scaffold {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
            }
        }
    }
}

/**
 * Top-level screen: handles back presses and taps, and renders the view state. Content gets the
 * app bar plus the form and footer in one padded column. Error shows the error cell with a retry
 * that sends OnErrorRetryClicked. Loading shows a full-screen loader, and any other state draws
 * nothing.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun RegistryPaymentScreen(
    state: RegistryPaymentViewModel.ViewState,
    onInteract: (RegistryPaymentViewModel.Interaction) -> Unit
) {
    val focusManager = LocalFocusManager.current
    // The toolbar arrow calls onBackPressed on this dispatcher, which reaches the enabled
    // BackHandler below, so both the arrow and the system back end in OnBackClicked. Without an
    // owner, the arrow does nothing.
    val backPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    BackHandler {
        onInteract(RegistryPaymentViewModel.Interaction.OnBackClicked)
    }
    Scaffold(
        modifier = Modifier.pointerInput(Unit) {
            // A tap on the screen clears focus, which lets the user leave a text field by tapping
            // outside it.
            detectTapGestures(
                onTap = {
                    focusManager.clearFocus()
                }
            )
        },
        topBar = {
            if (state is RegistryPaymentViewModel.ViewState.Content) {
                AppBar(
                    title = stringResource(R.string.services_payroll_project_salary_pay_title),
                    onBackPressed = { backPressedDispatcher?.onBackPressed() },
                )
            }
        }
    ) {
        when (state) {
            is RegistryPaymentViewModel.ViewState.Content ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            start = 20.dp,
                            end = 20.dp
                        )
                ) {
                    Spacer(modifier = Modifier.height(8.dp))
                    Content(
                        state,
                        onInteract
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Footer(
                        state,
                        onInteract,
                        focusManager
                    )
                }

            is RegistryPaymentViewModel.ViewState.Error -> ErrorScreenCell(
                state.type,
                { onInteract(RegistryPaymentViewModel.Interaction.OnErrorRetryClicked) }
            )

            RegistryPaymentViewModel.ViewState.Loading -> FullScreenLoader()

            else -> {}
        }
    }
}


/**
 * Renders Content and Footer directly, without the Scaffold and app bar, in light and dark
 * variants. Because isShowErrorSnackbar is true, the footer shows the snackbar and the send button
 * does not accept clicks. With resident code REZ, the purpose field has no info icon and no code
 * check.
 */
@Composable
@Preview(name = "Light", backgroundColor = 0x20ffffff)
@Preview(
    name = "Dark",
    backgroundColor = 0xFF000000,
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
private fun RegistryPaymentScreenPreview() {
    val state = RegistryPaymentViewModel.ViewState.Content(
        data = RegistryPaymentData(
            "registryId",
            "123",
            BigDecimal.ONE,
            "810",
            "1234123412",
            ResidentCode.REZ,
            false,
            emptyString()
        ),
        accounts = emptyList(),
        fields = RegistryPaymentViewModel.Fields(
            purpose = TextFieldValue(
                text = "Выплата сотрудникам и\u00a0ещё\u00a0пара длинных строк"
            ),
            number = TextFieldValue(
                text = "1234"
            ),
            income = DictionaryModel(
                id = "1",
                description = listOf("Выплата зарплаты и\u00a0иных доходов…",)
            ),
            priority = DictionaryModel(
                id = "3",
                description = listOf()
            )
        ),
        isShowErrorSnackbar = true,
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = 20.dp,
                end = 20.dp
            )
    ) {
        Spacer(modifier = Modifier.height(32.dp))
        Spacer(modifier = Modifier.height(8.dp))
        Content(state, {})
        Spacer(modifier = Modifier.height(8.dp))
        Footer(state, {}, LocalFocusManager.current)
    }
}
