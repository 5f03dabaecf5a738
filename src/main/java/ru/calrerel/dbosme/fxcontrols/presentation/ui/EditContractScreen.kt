/*
 * Renders the form for creating or editing a currency-control contract inside a parent Column,
 * reading every value from the view model's UiState.Success and sending every user action back
 * through that state's callbacks. The file holds no contract data of its own. Each field
 * composable reads state.ui.currentContract, and the screen redraws when a new state arrives.
 * Small factory functions build the event lambdas. The click factories first call
 * disableTouchEventsForDelay when the Context implements TouchEventDisabler, and the text
 * factories ask the focused field to scroll into view. The file-wide opt-in allows Foundation APIs
 * marked experimental.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package ru.calrerel.dbosme.fxcontrols.presentation.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.calrerel.dbosme.framework.base.TouchEventDisabler
import ru.calrerel.dbosme.framework.compose.components.CheckboxCell
import ru.calrerel.dbosme.framework.compose.components.SelectDropdown
import ru.calrerel.dbosme.framework.compose.components.SingleLineInputCell
import ru.calrerel.dbosme.framework.compose.components.date.SingleDate
import ru.calrerel.dbosme.framework.compose.components.date.SingleDateInputCell
import ru.calrerel.dbosme.framework.compose.components.text.input.filter.AmountTextValueFilter
import ru.calrerel.dbosme.framework.compose.components.text.input.filter.NumbersTextValueFilter
import ru.calrerel.dbosme.framework.compose.components.text.input.focus_transformation.AmountFocusChangeTextValueTransformation
import ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation.AmountVisualTransformation
import ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation.RealNumberVisualTransformation
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorRed100
import ru.calrerel.dbosme.framework.compose.theme.colorSnackbarDivider
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.fxcontrols.R
import ru.calrerel.dbosme.fxcontrols.api.domain.model.ContractType
import ru.calrerel.dbosme.fxcontrols.presentation.model.AmountValidationState
import ru.calrerel.dbosme.fxcontrols.presentation.model.Contract
import ru.calrerel.dbosme.fxcontrols.presentation.model.DateTag
import ru.calrerel.dbosme.fxcontrols.presentation.model.Info
import ru.calrerel.dbosme.fxcontrols.presentation.model.Screen
import ru.calrerel.dbosme.fxcontrols.presentation.model.SelectDropdownType
import ru.calrerel.dbosme.fxcontrols.presentation.ui.visual_transformation.UnkVisualTransformation
import ru.calrerel.dbosme.fxcontrols.presentation.viewmodel.FxControlsViewModel

/**
 * Places the fields in a fixed order and then a button block whose content depends on isNew. The
 * ColumnScope receiver is required for Modifier.weight at the spacer below. Fields with their own
 * visibility flags (another-bank checkbox, non-resident block, obligations checkbox, registration
 * switch) animate in and out in place, so the order here is also the order the user sees.
 */
@Composable
internal fun ColumnScope.EditContractScreen(
    state: FxControlsViewModel.UiState.Success,
    isNew: Boolean,
) {
    AnotherBankRegistrationCheckbox(uiStateSuccess = state)
    ContractType(uiStateSuccess = state)
    ContractNumber(uiStateSuccess = state)
    ContractDate(uiStateSuccess = state)
    ContractCurrency(uiStateSuccess = state)
    NonResidentInfo(uiStateSuccess = state)
    ContractAmountInput(uiStateSuccess = state)
    ObligationsLessThan600kCheckbox(uiStateSuccess = state)
    OperationCode(uiStateSuccess = state)
    Spacer(Modifier.height(2.dp))
    ContractRegistration(uiStateSuccess = state)
    // The weighted spacer takes whatever height the parent Column has left over, which pushes the
    // button block to the bottom. If the content is taller than the column, it gets no extra
    // space.
    Spacer(modifier = Modifier.weight(1f))
    // Only the button block is wrapped in UiKitTheme; the fields above render with the surrounding
    // theme.
    UiKitTheme {
        // animateContentSize animates the block's height when its content changes, for example
        // when it switches between one button and the save/cancel pair.
        Column(
            modifier = Modifier
                .padding(top = 16.dp, bottom = 32.dp)
                .animateContentSize(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // New contract: one primary button. Its label is send when obligationsLessThan600k is
            // true and next when it is false. Both labels call the same onActionButtonClicked, so
            // what the click leads to is decided outside this screen.
            if (isNew) {
                AnimatedButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(
                        if (state.ui.currentContract.obligationsLessThan600k) {
                            R.string.fx_controls_send
                        } else {
                            R.string.fx_controls_next
                        }
                    ),
                    onClick = state.onActionButtonClicked,
                    heightState = ButtonSize.MEDIUM,
                    buttonTypeState = ButtonVariant.PRIMARY
                )
            } else {
                // Save is enabled only when both isCurrentContractChanged() and isValid() return
                // true. For example, an unchanged valid contract or a changed invalid one leaves
                // the button disabled.
                AnimatedButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.fx_controls_save),
                    onClick = state.onSaveContractClicked,
                    heightState = ButtonSize.MEDIUM,
                    buttonTypeState = ButtonVariant.PRIMARY,
                    enabled = state.ui.isCurrentContractChanged() &&
                        state.ui.currentContract.isValid()
                )
                // Cancel is always enabled, but cancelContractClicked only acts when the current
                // screen is Screen.Contract.
                AnimatedButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.fx_controls_cancel),
                    onClick = cancelContractClicked(state),
                    heightState = ButtonSize.MEDIUM,
                    buttonTypeState = ButtonVariant.GHOST
                )
            }
        }
    }
}

/**
 * The checkbox shows only while hasMtsRegistration is false. Its value also switches the
 * contract-number label and shows or hides the non-resident block.
 */
@Composable
private fun AnotherBankRegistrationCheckbox(
    uiStateSuccess: FxControlsViewModel.UiState.Success,
) {
    AnimatedVisibility(
        visible = !uiStateSuccess.ui.currentContract.hasMtsRegistration,
        enter = fadeIn(initialAlpha = 0f) + expandVertically(),
        exit = shrinkVertically() + fadeOut(targetAlpha = 0f)
    ) {
        CheckboxRow(
            text = stringResource(R.string.fx_controls_another_bank_ragistration),
            isChecked = uiStateSuccess.ui.currentContract.isAnotherBankRegistrationChecked,
            onCheckedChanged = anotherBankRegistrationCheckedChanged(
                uiStateSuccess = uiStateSuccess
            )
        )
    }
}

/**
 * Amount field. The filter and the two transformations are remembered, so the same instances
 * survive recomposition. The field stays disabled until a currency is chosen. With a currency, a
 * new AmountVisualTransformation is built from it on each recomposition; without one, the
 * remembered RealNumberVisualTransformation is used. Any validation state other than OK turns on
 * error styling, but helper text appears only for LESS_THAN_MIN. Other failing states show the
 * error colour with no message.
 */
@Composable
private fun ContractAmountInput(
    uiStateSuccess: FxControlsViewModel.UiState.Success,
) {
    val focusManager = LocalFocusManager.current
    // integerMaxLength = 18 is passed to the filter that screens what the user types into the
    // field.
    val filter = remember { AmountTextValueFilter(integerMaxLength = 18) }
    val focusChangeTransformation = remember { AmountFocusChangeTextValueTransformation() }
    val defaultVisualTransformation = remember { RealNumberVisualTransformation() }
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // The same MutableState is handed to the input cell and read by amountInputChanged. The
    // scroll-into-view request therefore depends on whatever focus value the cell stores there.
    val hasFocus = remember { mutableStateOf(false) }
    val currency = uiStateSuccess.ui.currentContract.currency
    SingleLineInputCell(
        label = stringResource(R.string.fx_controls_contract_amount),
        value = uiStateSuccess.ui.currentContract.amountInput,
        onValueChange = amountInputChanged(
            uiStateSuccess = uiStateSuccess,
            hasFocus = hasFocus,
            coroutineScope = coroutineScope,
            bringIntoViewRequester = bringIntoViewRequester
        ),
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = 8.dp
            )
            .bringIntoViewRequester(bringIntoViewRequester),
        hasError = uiStateSuccess.ui.currentContract.amountValidationState != AmountValidationState.OK,
        helperText = if (uiStateSuccess.ui.currentContract.amountValidationState == AmountValidationState.LESS_THAN_MIN) {
            // The minimum is inserted with toString(), so it appears in the message in that form,
            // without the amount formatting used in the field.
            stringResource(R.string.fx_controls_amount_less_than_min, Contract.AMOUNT_INPUT_MINIMUM.toString())
        } else {
            null
        },
        hasFocus = hasFocus,
        valueFilter = filter,
        focusChangeTransformation = focusChangeTransformation,
        enabled = currency != null,
        hint = stringResource(R.string.fx_controls_contract_amount_hint),
        keyboardOptions = KeyboardOptions(
            autoCorrect = false,
            keyboardType = KeyboardType.Decimal,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(
            onDone = {
                focusManager.clearFocus()
            }
        ),
        visualTransformation = currency?.let(::AmountVisualTransformation) ?: defaultVisualTransformation
    )
}

/**
 * Currency dropdown. isLoading is true while the contract's selectDropdownType is CURRENCY, so
 * only the dropdown whose selection was started shows loading. The text is the currency's
 * shortName, or null when no currency is set.
 */
@Composable
private fun ContractCurrency(
    uiStateSuccess: FxControlsViewModel.UiState.Success,
) {
    val context = LocalContext.current
    SelectDropdown(
        modifier = Modifier.fillMaxWidth(),
        isLoading = uiStateSuccess.ui.currentContract.selectDropdownType == SelectDropdownType.CURRENCY,
        text = uiStateSuccess.ui.currentContract.currency?.shortName,
        label = stringResource(R.string.fx_controls_contract_currency),
        placeholder = stringResource(R.string.fx_controls_contract_currency),
        onClick = currencyClicked(
            context = context,
            uiStateSuccess = uiStateSuccess
        )
    )
}

/**
 * Contract start date. Label and hint use the same string. The error and the "incorrect date"
 * helper appear only for a SingleDate.Filled whose isValid is false, so any date that is not
 * Filled never shows an error. Typed changes and the calendar button both use
 * DateTag.CONTRACT_START.
 */
@Composable
private fun ContractDate(
    uiStateSuccess: FxControlsViewModel.UiState.Success,
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val label = stringResource(R.string.fx_controls_contract_start_date)
    val hint = stringResource(R.string.fx_controls_contract_start_date)
    SingleDateInputCell(
        label = label,
        date = uiStateSuccess.ui.currentContract.date,
        onDateChanged = dateChanged(
            uiStateSuccess = uiStateSuccess
        ),
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        imeAction = ImeAction.Done,
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
        hasError = uiStateSuccess.ui.currentContract.date.let { it is SingleDate.Filled && !it.isValid },
        helperText = uiStateSuccess.ui.currentContract.date.let { date ->
            if (date is SingleDate.Filled && !date.isValid) {
                stringResource(R.string.fx_controls_incorrect_date)
            } else {
                null
            }
        },
        hint = hint,
        onOpenCalendarClicked = dateClicked(
            context = context,
            uiStateSuccess = uiStateSuccess
        )
    )
}

/**
 * Contract number. The label reads fx_controls_unk when another-bank registration is checked and
 * the combined number-or-unk text otherwise. The change callback is passed straight through, with
 * no scroll-into-view step. The NumbersTextValueFilter is created anew on each recomposition,
 * while the visual transformation is remembered.
 */
@Composable
private fun ContractNumber(
    uiStateSuccess: FxControlsViewModel.UiState.Success,
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val unknownVisualTransformation = remember { UnkVisualTransformation() }
    SingleLineInputCell(
        label = if (uiStateSuccess.ui.currentContract.isAnotherBankRegistrationChecked) {
            stringResource(R.string.fx_controls_unk)
        } else {
            stringResource(R.string.fx_controls_contract_number_or_unk)
        },
        value = uiStateSuccess.ui.currentContract.number,
        onValueChange = uiStateSuccess.onContractNumberChanged,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        onIconClick = infoIconClicked(
            context = context,
            uiStateSuccess = uiStateSuccess
        ),
        valueFilter = NumbersTextValueFilter(18, false),
        visualTransformation = unknownVisualTransformation,
        keyboardOptions = KeyboardOptions(
            autoCorrect = false,
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
        hint = stringResource(R.string.fx_controls_contract_number_or_unk)
    )
}

/**
 * The row shows only while isContractRegistrationVisible is true. The switch gets its own
 * UiKitTheme, separate from the label text beside it.
 */
@Composable
private fun ContractRegistration(
    uiStateSuccess: FxControlsViewModel.UiState.Success,
) {
    AnimatedVisibility(
        visible = uiStateSuccess.ui.currentContract.isContractRegistrationVisible,
        enter = fadeIn(initialAlpha = 0f) + expandVertically(),
        exit = shrinkVertically() + fadeOut(targetAlpha = 0f)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, bottom = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.fx_controls_register_contract),
                modifier = Modifier
                    .heightIn(min = 24.dp)
                    .wrapContentHeight(Alignment.CenterVertically),
                color = MaterialTheme.colors.textLightPrimary,
                style = MaterialTheme.typography.text_L_17_Regular
            )
            // registerContractContent wraps ContractRegistrationSwitch as a lambda so it
            // can be passed as UiKitTheme content.
            UiKitTheme(
                content = registerContractContent(uiStateSuccess = uiStateSuccess)
            )
        }
    }
}

/**
 * Name, country and end date are shown only while another-bank registration is checked. The focus
 * state, coroutine scope and requester are created outside AnimatedVisibility, so they stay
 * remembered while the block is hidden, as long as NonResidentInfo itself stays in composition.
 * Only the name field uses them.
 */
@Composable
private fun NonResidentInfo(
    uiStateSuccess: FxControlsViewModel.UiState.Success,
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val hasFocus = remember { mutableStateOf(false) }
    AnimatedVisibility(
        visible = uiStateSuccess.ui.currentContract.isAnotherBankRegistrationChecked,
        enter = fadeIn(initialAlpha = 0f) + expandVertically(),
        exit = shrinkVertically() + fadeOut(targetAlpha = 0f)
    ) {
        Column {
            SingleLineInputCell(
                label = stringResource(R.string.fx_controls_non_resident_name),
                value = uiStateSuccess.ui.currentContract.nonResident.name,
                onValueChange = nonResidentNameChanged(
                    uiStateSuccess = uiStateSuccess,
                    hasFocus = hasFocus,
                    coroutineScope = coroutineScope,
                    bringIntoViewRequester = bringIntoViewRequester
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp)
                    .bringIntoViewRequester(bringIntoViewRequester),
                keyboardOptions = KeyboardOptions(
                    autoCorrect = false,
                    keyboardType = KeyboardType.Ascii,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                    }
                ),
                onIconClick = nonResidentNameClicked(
                    context = context,
                    uiStateSuccess = uiStateSuccess
                ),
                hasFocus = hasFocus,
                hint = stringResource(R.string.fx_controls_non_resident_name),
            )
            // Country shows loading while selectDropdownType is COUNTRY; its text is the
            // non-resident's country value as stored.
            SelectDropdown(
                modifier = Modifier.fillMaxWidth(),
                isLoading = uiStateSuccess.ui.currentContract.selectDropdownType == SelectDropdownType.COUNTRY,
                text = uiStateSuccess.ui.currentContract.nonResident.country,
                label = stringResource(R.string.fx_controls_non_resident_country),
                placeholder = stringResource(R.string.fx_controls_non_resident_country),
                onClick = nonResidentCountryClicked(
                    context = context,
                    uiStateSuccess = uiStateSuccess
                )
            )
            // End date follows the same error rule as the start date, applies only to
            // SingleDate.Filled values, and tags its events with DateTag.CONTRACT_END.
            SingleDateInputCell(
                label = stringResource(R.string.fx_controls_contract_end_date),
                date = uiStateSuccess.ui.currentContract.nonResident.endDate,
                onDateChanged = nonResidentEndDateChanged(uiStateSuccess = uiStateSuccess),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                imeAction = ImeAction.Next,
                keyboardActions = KeyboardActions(onNext = { focusManager.clearFocus() }),
                hasError = uiStateSuccess.ui.currentContract.nonResident.endDate.let { it is SingleDate.Filled && !it.isValid },
                helperText = uiStateSuccess.ui.currentContract.nonResident.endDate.let {
                    if (it is SingleDate.Filled && !it.isValid) {
                        stringResource(R.string.fx_controls_incorrect_date)
                    } else {
                        null
                    }
                },
                hint = stringResource(R.string.fx_controls_contract_end_date),
                onOpenCalendarClicked = nonResidentEndDateClicked(
                    context = context,
                    uiStateSuccess = uiStateSuccess
                )
            )
        }
    }
}

/**
 * The operation-code dropdown shows the stored code as text and shows loading while
 * selectDropdownType is OPERATION_CODE.
 */
@Composable
private fun OperationCode(
    uiStateSuccess: FxControlsViewModel.UiState.Success,
) {
    val context = LocalContext.current
    SelectDropdown(
        modifier = Modifier.fillMaxWidth(),
        isLoading = uiStateSuccess.ui.currentContract.selectDropdownType == SelectDropdownType.OPERATION_CODE,
        text = uiStateSuccess.ui.currentContract.operationCode,
        label = stringResource(R.string.fx_controls_operation_code),
        placeholder = stringResource(R.string.fx_controls_operation_code),
        onClick = operationCodeClicked(
            context = context,
            uiStateSuccess = uiStateSuccess
        )
    )
}

/**
 * Shown only while isObligationsLessThan600kCheckboxVisible is true. The checked value is the same
 * field that chooses the send or next label on the new-contract button.
 */
@Composable
private fun ObligationsLessThan600kCheckbox(
    uiStateSuccess: FxControlsViewModel.UiState.Success,
) {
    AnimatedVisibility(
        visible = uiStateSuccess.ui.currentContract.isObligationsLessThan600kCheckboxVisible,
        enter = fadeIn(initialAlpha = 0f) + expandVertically(),
        exit = shrinkVertically() + fadeOut(targetAlpha = 0f)
    ) {
        CheckboxRow(
            text = stringResource(R.string.fx_controls_obligations_less_than_600k),
            isChecked = uiStateSuccess.ui.currentContract.obligationsLessThan600k,
            onCheckedChanged = obligationsLessThan600kChanged(
                uiStateSuccess = uiStateSuccess
            )
        )
    }
}

/**
 * Shared checkbox styling for both checkbox rows. Neither caller passes isEnabled, so every
 * checkbox on this screen uses the default of true. Top vertical alignment keeps the box level
 * with the first line of a label that wraps.
 */
@Composable
private fun CheckboxRow(
    isChecked: Boolean,
    text: String,
    isEnabled: Boolean = true,
    onCheckedChanged: (Boolean) -> Unit,
) {
    CheckboxCell(
        isChecked = isChecked,
        label = text,
        textStyle = MaterialTheme.typography.text_L_17_Regular,
        paddingValues = PaddingValues(vertical = 8.dp),
        enabled = isEnabled,
        boxColors = CheckboxDefaults.colors(
            checkedColor = MaterialTheme.colors.colorRed100,
            uncheckedColor = MaterialTheme.colors.colorSnackbarDivider
        ),
        verticalAlignment = Alignment.Top,
        onCheckChanged = onCheckedChanged
    )
}

/**
 * Each factory returns a lambda instead of handling the event directly. The Context is captured
 * when the lambda is built, and disableTouchEventsForDelay runs only if that Context implements
 * TouchEventDisabler; any other Context goes straight to the callback. The start-date calendar
 * uses CONTRACT_START, the same tag dateChanged sends.
 */
private fun dateClicked(
    context: Context,
    uiStateSuccess: FxControlsViewModel.UiState.Success,
): () -> Unit = {
    if (context is TouchEventDisabler) {
        context.disableTouchEventsForDelay()
    }
    uiStateSuccess.onDateClicked(DateTag.CONTRACT_START)
}

/**
 * Typed start-date edits carry CONTRACT_START, so the view model can tell them apart from end-date
 * edits arriving through the same onDateChanged.
 */
private fun dateChanged(
    uiStateSuccess: FxControlsViewModel.UiState.Success,
): (SingleDate) -> Unit = {
    uiStateSuccess.onDateChanged(it, DateTag.CONTRACT_START)
}

/**
 * Same pattern as dateClicked, but for the non-resident end date, tagged CONTRACT_END.
 */
private fun nonResidentEndDateClicked(
    context: Context,
    uiStateSuccess: FxControlsViewModel.UiState.Success,
): () -> Unit = {
    if (context is TouchEventDisabler) {
        context.disableTouchEventsForDelay()
    }
    uiStateSuccess.onDateClicked(DateTag.CONTRACT_END)
}

/**
 * End-date edits share onDateChanged with the start date and are told apart only by CONTRACT_END.
 */
private fun nonResidentEndDateChanged(
    uiStateSuccess: FxControlsViewModel.UiState.Success,
): (SingleDate) -> Unit = {
    uiStateSuccess.onDateChanged(it, DateTag.CONTRACT_END)
}

/**
 * Passes CURRENCY to onSelecting, the same value the currency dropdown compares against
 * selectDropdownType for its loading state.
 */
private fun currencyClicked(
    context: Context,
    uiStateSuccess: FxControlsViewModel.UiState.Success,
): () -> Unit = {
    if (context is TouchEventDisabler) {
        context.disableTouchEventsForDelay()
    }
    uiStateSuccess.onSelecting(SelectDropdownType.CURRENCY)
}

/**
 * Passes COUNTRY to onSelecting, which the country dropdown checks for its loading state.
 */
private fun nonResidentCountryClicked(
    context: Context,
    uiStateSuccess: FxControlsViewModel.UiState.Success,
): () -> Unit = {
    if (context is TouchEventDisabler) {
        context.disableTouchEventsForDelay()
    }
    uiStateSuccess.onSelecting(SelectDropdownType.COUNTRY)
}

/**
 * Passes OPERATION_CODE to onSelecting; the operation-code dropdown checks it for loading.
 */
private fun operationCodeClicked(
    context: Context,
    uiStateSuccess: FxControlsViewModel.UiState.Success,
): () -> Unit = {
    if (context is TouchEventDisabler) {
        context.disableTouchEventsForDelay()
    }
    uiStateSuccess.onSelecting(SelectDropdownType.OPERATION_CODE)
}

/**
 * The name field's icon opens info tagged NON_RESIDENT_NAME, after the same touch-disabling check
 * used for the dropdowns.
 */
private fun nonResidentNameClicked(
    context: Context,
    uiStateSuccess: FxControlsViewModel.UiState.Success,
): () -> Unit = {
    if (context is TouchEventDisabler) {
        context.disableTouchEventsForDelay()
    }
    uiStateSuccess.onInfoIconClicked(Info.NON_RESIDENT_NAME)
}

/**
 * The new value is forwarded before the scroll request, and a request is launched on every
 * keystroke while hasFocus is true. When focus is false, only the value is forwarded.
 */
private fun nonResidentNameChanged(
    uiStateSuccess: FxControlsViewModel.UiState.Success,
    hasFocus: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    bringIntoViewRequester: BringIntoViewRequester,
): (TextFieldValue) -> Unit = {
    uiStateSuccess.onNonResidentNameChanged(it)
    // Keep the focused field visible while the user is typing
    if (hasFocus.value) {
        // bringIntoView is a suspend function, so it runs in a coroutine. The scope comes from
        // rememberCoroutineScope and is cancelled when the calling composable leaves composition.
        coroutineScope.launch {
            bringIntoViewRequester.bringIntoView()
        }
    }
}

/**
 * Passes the flag to the UiState callback, like the text and selection handlers.
 */
private fun anotherBankRegistrationCheckedChanged(
    uiStateSuccess: FxControlsViewModel.UiState.Success,
): (Boolean) -> Unit = {
    uiStateSuccess.onAnotherBankRegistrationCheckedChanged(it)
}

/**
 * Also passed to its UiState callback. The same field is read for the create button's label.
 */
private fun obligationsLessThan600kChanged(
    uiStateSuccess: FxControlsViewModel.UiState.Success,
): (Boolean) -> Unit = {
    uiStateSuccess.onObligationsLessThan600kCheckedChanged(it)
}

/**
 * The contract-number icon opens info tagged CONTRACT_NUMBER, after the usual touch-disabling
 * check.
 */
private fun infoIconClicked(
    context: Context,
    uiStateSuccess: FxControlsViewModel.UiState.Success,
): () -> Unit = {
    if (context is TouchEventDisabler) {
        context.disableTouchEventsForDelay()
    }
    uiStateSuccess.onInfoIconClicked(Info.CONTRACT_NUMBER)
}

/**
 * Same sequence as nonResidentNameChanged, but for the amount: onAmountTextChanged first, then a
 * scroll request only while the field holds focus.
 */
private fun amountInputChanged(
    uiStateSuccess: FxControlsViewModel.UiState.Success,
    hasFocus: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    bringIntoViewRequester: BringIntoViewRequester,
): (TextFieldValue) -> Unit = {
    uiStateSuccess.onAmountTextChanged(it)
    // Keep the focused field visible while the user is typing
    if (hasFocus.value) {
        coroutineScope.launch {
            bringIntoViewRequester.bringIntoView()
        }
    }
}

/**
 * The returned lambda captures the state at the time it is built, so the switch shows the values
 * of the state passed to ContractRegistration on that recomposition.
 */
private fun registerContractContent(
    uiStateSuccess: FxControlsViewModel.UiState.Success,
): @Composable () -> Unit = {
    ContractRegistrationSwitch(uiStateSuccess)
}

/**
 * Passes CONTRACT_TYPE to onSelecting, the value the contract-type dropdown compares for its
 * loading state.
 */
private fun contractTypeClicked(
    context: Context,
    uiStateSuccess: FxControlsViewModel.UiState.Success,
): () -> Unit = {
    if (context is TouchEventDisabler) {
        context.disableTouchEventsForDelay()
    }
    uiStateSuccess.onSelecting(SelectDropdownType.CONTRACT_TYPE)
}

/**
 * If the current screen is not a Screen.Contract, the safe cast gives null and the click does
 * nothing. Otherwise that screen's mode is passed to onCancelContractEditingClicked.
 */
private fun cancelContractClicked(
    uiStateSuccess: FxControlsViewModel.UiState.Success,
): () -> Unit = {
    (uiStateSuccess.ui.screen as? Screen.Contract)?.let { uiStateSuccess.onCancelContractEditingClicked(it.mode) }
}

/**
 * The four known contract types map to their string resources. Any other value of type, including
 * null if the type allows it, falls to else and gives null text.
 */
@Composable
private fun ContractType(
    uiStateSuccess: FxControlsViewModel.UiState.Success,
) {
    val context = LocalContext.current
    SelectDropdown(
        modifier = Modifier.fillMaxWidth(),
        isLoading = uiStateSuccess.ui.currentContract.selectDropdownType == SelectDropdownType.CONTRACT_TYPE,
        text = when (uiStateSuccess.ui.currentContract.type) {
            ContractType.IMPORT -> stringResource(R.string.fx_controls_import_contract)
            ContractType.EXPORT -> stringResource(R.string.fx_controls_export_contract)
            ContractType.MIXED -> stringResource(R.string.fx_controls_mixed_contract)
            ContractType.CREDIT -> stringResource(R.string.fx_controls_credit_contract)
            else -> null
        },
        label = stringResource(R.string.fx_controls_contract_type),
        placeholder = stringResource(R.string.fx_controls_contract_type),
        onClick = contractTypeClicked(
            context = context,
            uiStateSuccess = uiStateSuccess
        )
    )
}
