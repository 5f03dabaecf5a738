/*
 * Compose renderers that turn payment form field models into input cells, cards and selectors.
 * Each renderer reads the field's `.value` holders (current value, enabled, error flags) during
 * composition and sends user actions back through the field's own callbacks, such as
 * `onValueChanged` or `onClick`. Many click handlers first call `disableTouchEventsForDelay` when
 * the hosting context implements `TouchEventDisabler`, and only then invoke the callback. The
 * purpose-of-payment renderer is the most involved. It builds a suffix transformation from the
 * field mode, mirrors the filtered text into `purposeOfPayment` and checks it against 210
 * characters. In Zhku mode it turns presses on the read-only cell into mode clicks.
 */
package ru.calrerel.dbosme.payment.presentation.common.field

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import java.math.BigDecimal

import ru.calrerel.dbosme.framework.R as FrameworkR
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.base.TouchEventDisabler
import ru.calrerel.dbosme.framework.base.getDrawable
import ru.calrerel.dbosme.framework.compose.components.InputCell
import ru.calrerel.dbosme.framework.compose.components.InputCellConfig
import ru.calrerel.dbosme.framework.compose.components.PickedItemCard
import ru.calrerel.dbosme.framework.compose.components.SingleLineInputCell
import ru.calrerel.dbosme.framework.compose.components.date.SingleDateInputCell
import ru.calrerel.dbosme.framework.compose.components.source_selection.SourceSelection
import ru.calrerel.dbosme.framework.compose.components.source_selection.SourceSelectionConfig
import ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation.SuffixVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.payment.R
import ru.calrerel.dbosme.payment.presentation.budget.field.TaxDocumentDateField
import ru.calrerel.dbosme.payment.presentation.budget.field.TaxPeriodField
import ru.calrerel.dbosme.payment.presentation.common.model.ZhkuError

/**
 * The arrow appears only when there is more than one account to choose from. With a single account
 * no end icon is shown, which matches the selector's onClick ignoring taps in that case.
 */
private fun getSelectorEndIcon(isMultiple: Boolean): Int? =
    if (isMultiple) FrameworkR.drawable.ic_curved_arrow_down_24dp else null

@Composable
internal fun TitleFieldPaymentRender(payment: TitleFieldPayment) {
    // When hidden, no Text is composed at all, so the title takes no space in the form.
    if (payment.isVisible.value) {
        val modifierWithLayout = Modifier
            .fillMaxWidth()
            .heightIn(min = 24.dp)
            .wrapContentHeight(Alignment.CenterVertically)
            .padding(top = 36.dp, bottom = 12.dp)

        Text(
            text = payment.currentValue.value,
            modifier = modifierWithLayout,
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.title_S_20_Medium
        )
    }
}

/**
 * Renders the purpose-of-payment cell. Its suffix, separator, error source, read-only state, icon
 * and icon action all switch on `field.mode.value`.
 */
@Composable
internal fun PurposeOfPaymentFieldRender(field: PurposeOfPaymentField) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current

    // This is read here rather than inside `remember`, because `MaterialTheme.colors` can only be
    // read from composable code and the `remember` calculation is not composable.
    val colorNeutral400 = MaterialTheme.colors.colorNeutral400

    // инициализация визуального трансформера
    val ndsSuffixTransformation = remember(field.mode.value) {
        // The transformation is rebuilt only when the mode changes. Budget and Zhku always get the
        // NDS-free suffix. Requisites uses the with-NDS string, with `formattedNds` substituted,
        // for `NdsType.Nds`, and the NDS-free string otherwise.
        val suffixString = when (val mode = field.mode.value) {
            PurposeOfPaymentField.Mode.Budget -> context.getString(R.string.payment_nds_free)
            is PurposeOfPaymentField.Mode.Zhku -> context.getString(R.string.payment_nds_free)
            is PurposeOfPaymentField.Mode.Requisites -> {
                when (val ndsType = mode.ndsType) {
                    is PurposeOfPaymentField.NdsType.Nds -> context.getString(R.string.payment_with_nds, ndsType.formattedNds)
                    PurposeOfPaymentField.NdsType.NdsFree -> context.getString(R.string.payment_nds_free)
                }
            }
        }
        val separator: String
        // The separator is "///" in Zhku mode and ", " in Budget and Requisites mode.
        separator = if (field.mode.value is PurposeOfPaymentField.Mode.Zhku) "///" else ", "

        // First-character case adaptation of the suffix is switched on only for Requisites mode
        // with an Nds type. The NDS-free variants leave the suffix as written.
        val isCommonSeparation = field.mode.value is PurposeOfPaymentField.Mode.Requisites
                && (field.mode.value as PurposeOfPaymentField.Mode.Requisites).ndsType is PurposeOfPaymentField.NdsType.Nds

        // Zhku passes a null suffix color, while the other modes colour the suffix with neutral
        // 400.
        val startAnnotation: Color?
        startAnnotation = if (field.mode.value is PurposeOfPaymentField.Mode.Zhku) null else colorNeutral400

        SuffixVisualTransformation(
            suffix = suffixString,
            delimiter = separator,
            adaptSuffixFirstCharCase = isCommonSeparation,
            suffixColor = startAnnotation
        )
    }

    // Runs `field.validate()` on first composition and again each time the mode value changes.
    LaunchedEffect(key1 = field.mode.value) {
        field.validate()
    }

    // назначение платежа без суффикса трансформера
    LaunchedEffect(
        key1 = field.currentValue.value.text,
        ndsSuffixTransformation
    ) {
        // Runs on first composition and again whenever the raw text or the transformation instance
        // changes. A mode switch therefore re-derives `purposeOfPayment` even if the user typed
        // nothing. The counter and the 210 limit below are measured on this filtered value, not on
        // the raw input.
        val filteredValue = ndsSuffixTransformation.filter(AnnotatedString(field.currentValue.value.text)).text.text
        field.purposeOfPayment.value = filteredValue
    }

    // A counter string such as "57/210", rebuilt only when `purposeOfPayment` changes.
    val testName = remember(field.purposeOfPayment.value) {
        "${field.purposeOfPayment.value.length}/210"
    }

    // True only above 210 characters. For example, a length of 211 gives true and drives the error
    // state, while exactly 210 gives false.
    val hasMaxLengthError by remember(field.purposeOfPayment.value) {
        derivedStateOf { field.purposeOfPayment.value.length > 210 }
    }

    // в режиме ЖКУ нажатие на поле вызывает обработчик режима
    val outerInteractionSource = remember { MutableInteractionSource() }
    // The press collector exists only while the mode is Zhku. Leaving Zhku drops this
    // LaunchedEffect from composition, which cancels the collection.
    val currentMode = field.mode.value
    if (currentMode is PurposeOfPaymentField.Mode.Zhku) {
        LaunchedEffect(key1 = outerInteractionSource) {
            outerInteractionSource.interactions.collect {
                if (it is PressInteraction.Press) {
                    // The mode is re-read at press time. The effect is keyed on an interaction
                    // source that never changes, so `currentMode` captured at launch could carry a
                    // stale `outerValidatingError`.
                    val latestMode = field.mode.value
                    if (latestMode is PurposeOfPaymentField.Mode.Zhku) latestMode.onClick(latestMode.outerValidatingError)
                    // Clearing focus after the press stops the read-only cell from staying
                    // focused.
                    focusManager.clearFocus()
                }
            }
        }
    }

    // In Zhku mode the error flag comes only from `outerValidatingError`. In the other modes it is
    // set by exceeding 210 characters or by `field.hasError`.
    InputCell(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),

        label = stringResource(field.labelStringRes),

        value = field.currentValue.value,
        config = InputCellConfig.Mid2023,
        onValueChange = field::onValueChanged,

        hasError = when (val mode = field.mode.value) {
            is PurposeOfPaymentField.Mode.Zhku -> mode.outerValidatingError != null
            else -> hasMaxLengthError || field.hasError.value
        },

        helperText = run {
            // In Budget and Requisites mode, the counter wins over a non-empty error text while
            // the limit is exceeded. Within the limit, a non-empty error text replaces the
            // counter.
            when (val mode = field.mode.value) {
                PurposeOfPaymentField.Mode.Budget,
                is PurposeOfPaymentField.Mode.Requisites -> {
                    when {
                        //TODO надо по нормальному придумать ошибку 210 символов
                        hasMaxLengthError -> testName
                        field.error.value.isNotEmpty() -> field.error.value
                        else -> testName
                    }
                }

                is PurposeOfPaymentField.Mode.Zhku -> {
                    // Zhku mode has no helper text when there is no outer error. Otherwise each
                    // ZhkuError value maps to its own string resource.
                    mode.outerValidatingError?.let { error ->

                        when (error) {
                            ZhkuError.NO_ID -> stringResource(R.string.payment_zhku_error_no_id)
                            ZhkuError.NO_PERIOD -> stringResource(R.string.payment_zhku_error_no_period)
                            ZhkuError.NO_ID_AND_PERIOD -> stringResource(R.string.payment_zhku_error_no_id_and_period)
                        }
                    }
                }
            }
        },

        valueFilter = field.valueFilter,
        focusChangeTransformation = field.focusChangeTransformation,
        enabled = field.isEnabled.value,

        keyboardOptions = KeyboardOptions(
            keyboardType = field.keyboardType,
            imeAction = field.imeAction
        ),
        keyboardActions = KeyboardActions(
            onDone = { focusManager.clearFocus() },
            onNext = { focusManager.moveFocus(FocusDirection.Next) }
        ),

        readOnly = field.mode.value is PurposeOfPaymentField.Mode.Zhku,

        visualTransformation = ndsSuffixTransformation,

        interactionSource = outerInteractionSource,

        icon = when (field.mode.value) {
            is PurposeOfPaymentField.Mode.Zhku -> FrameworkR.drawable.ic_curved_arrow_right_24dp

            else -> FrameworkR.drawable.ic_info_squircle_small
        },

        onIconClick = when (val mode = field.mode.value) {
            is PurposeOfPaymentField.Mode.Zhku -> {
                { mode.onClick(mode.outerValidatingError) }
            }
            else -> field.onIconClick?.let { onIconClick ->
                {
                    (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                    // Outside Zhku mode the handler is null when `field.onIconClick` is null. In
                    // Zhku mode the icon always repeats the cell-press action with the current
                    // outer error.
                    onIconClick(field)
                }
            }
        }
    )
}

/**
 * Shows the bank name as a read-only cell. It is enabled only while both `isEnabled` and
 * `isForcedEnabled` are true.
 */
@Composable
internal fun BankNameFieldRender(field: BankNameField) {
    val focusManager = LocalFocusManager.current
    // The plain string is wrapped in a new TextFieldValue on each composition, because the cell
    // expects a TextFieldValue.
    InputCell(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        label = stringResource(id = field.labelStringRes),
        value = TextFieldValue(field.currentValue.value),
        config = InputCellConfig.Mid2023,
        onValueChange = field::onValueChanged,
        enabled = field.isEnabled.value && field.isForcedEnabled.value,
        readOnly = true,
        keyboardActions = KeyboardActions(
            onDone = { focusManager.clearFocus() },
            onNext = { focusManager.moveFocus(FocusDirection.Next) }
        )
    )
}

/**
 * A general text input whose filtering, transformation, keyboard and icon come from the payment
 * model.
 */
@Composable
internal fun BaseInputTextFieldRender(payment: InputTextFieldValuePayment) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // The error styling needs both `hasError` and a non-empty error text, so a raised flag with an
    // empty message is drawn as normal. A null `visualTransformation` falls back to
    // `VisualTransformation.None`. The icon handler is null when the model has no `onIconClick`.
    InputCell(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        label = stringResource(id = payment.labelStringRes),
        hint = stringResource(id = payment.hintStringRes),
        value = payment.currentValue.value,
        config = InputCellConfig.Mid2023,
        onValueChange = payment::onValueChanged,

        valueFilter = payment.valueFilter,
        focusChangeTransformation = payment.focusChangeTransformation,
        visualTransformation = payment.visualTransformation ?: VisualTransformation.None,

        hasError = payment.hasError.value && payment.error.value != emptyString(),
        helperText = payment.helperText,
        keyboardOptions = KeyboardOptions(keyboardType = payment.keyboardType,
            imeAction = payment.imeAction),
        keyboardActions = KeyboardActions(
            onDone = { focusManager.clearFocus() },
            onNext = { focusManager.moveFocus(FocusDirection.Next) }
        ),
        enabled = payment.isEnabled.value,
        isLoading = payment.isLoading.value,
        icon = payment.icon,
        onIconClick = payment.onIconClick?.let { callback ->
            ({ (context as? TouchEventDisabler)?.disableTouchEventsForDelay(); callback(payment) })
        }
    )
}

/**
 * A single-line selector that cannot be typed into: `onValueChange` is a no-op and `readOnly` is
 * set.
 */
@Composable
internal fun SelectTextFieldPaymentRender(payment: SelectTextFieldPayment) {
    val context = LocalContext.current
    // A tap on the read-only cell goes to `onClickIfReadonly`, which passes the current text to
    // `payment.onClick`. The info icon has its own optional handler.
    SingleLineInputCell(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        label = stringResource(id = payment.labelStringRes),
        hint = stringResource(id = payment.hintStringRes),
        value = payment.currentValue.value,
        config = InputCellConfig.Mid2023,
        onValueChange = {},

        visualTransformation = payment.visualTransformation,

        hasError = payment.hasError.value && payment.error.value != emptyString(),
        helperText = payment.helperText,
        enabled = payment.isEnabled.value,
        icon = payment.icon,
        onIconClick = payment.onInfoIconClick?.let { callback ->
            ({ (context as? TouchEventDisabler)?.disableTouchEventsForDelay(); callback(payment) })
        },
        readOnly = true,
        onClickIfReadonly = {
            (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
            payment.onClick(payment.currentValue.value.text)
        }
    )
}

/**
 * Shows the chosen payer's name on a card, using the fixed payer label.
 */
@Composable
internal fun SelectPayerRequisitesFieldRender(field: SelectPayerRequisitesField) {
    val context = LocalContext.current
    val modifier = Modifier
        .fillMaxWidth()
        .padding(top = 8.dp, bottom = 20.dp)
    // Tapping the card suppresses touches for a delay, then calls `onSenderClick`.
    PickedItemCard(
        modifier = modifier,

        label = stringResource(R.string.payment_payer),
        itemName = field.currentValue.value.name,

        icon = FrameworkR.drawable.ic_info,
        iconColor = MaterialTheme.colors.colorNeutral100,

        onClick = {
            (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
            field.onSenderClick()
        },
    )
}

/**
 * Shows the selected account as balance, type and shortened number, or a "choose from the list"
 * placeholder when no account is selected.
 */
@Composable
internal fun SelectAccountFieldRender(payment: SelectAccountFieldPayment) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current

    // Read once per composition. The tap handler checks the account count on this snapshot but
    // passes the freshly read `currentValue` to `onClick`.
    val accountFieldData = payment.currentValue.value

    // The currency image falls back to the ruble icon when the code is unknown or has no drawable.
    // The balance string combines the currency with `account.amount` converted to BigDecimal.
    accountFieldData.selectedAccount?.let { account ->
                SourceSelection(
                    modifier = Modifier
                        .fillMaxWidth(),
                    value = CurrencyUtils.combineWithCurrency(account.currency, BigDecimal(account.amount)),
                    description = "${account.typeTitle} ${DigitsUtil.formatAndCutAccountNumber(account.number)}",
                    endIcon = getSelectorEndIcon(accountFieldData.accounts.size > 1),
                    imagePainter = CurrencyCode.fromCode(
                        account.currency
                    )?.getDrawable()?.let { painterResource(it) } ?: painterResource(FrameworkR.drawable.ic_cur_rub),
                    isEnabled = payment.isEnabled.value,
                    onClick = {
                        (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                        focusManager.clearFocus()
                        if (accountFieldData.accounts.size > 1) {
                            // Only forwarded with two or more accounts. With one account, a tap
                            // just suppresses touches and clears focus.
                            payment.onClick?.invoke(payment.currentValue.value)
                        }
                    },
                    config = SourceSelectionConfig.InForm
                )
        }
        ?: SourceSelection(
            modifier = Modifier
                .fillMaxWidth(),
            value = stringResource(R.string.payment_choose_from_the_list),
            endIcon = FrameworkR.drawable.ic_curved_arrow_down_24dp,
            isEnabled = payment.isEnabled.value,
            onClick = payment.onClick?.let { callback ->
                ({
                    (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                    // In the placeholder branch the callback runs before focus is cleared, and the
                    // whole handler is null when `payment.onClick` is null.
                    callback(payment.currentValue.value)
                    focusManager.clearFocus()
                })
            },

            config = SourceSelectionConfig.InForm,
        )
}
/**
 * A tax-period input built like the general text input, but forced to a single line and with no
 * icon or loading state.
 */
@Composable
internal fun TaxPeriodFieldRender(field: TaxPeriodField) {
    val focusManager = LocalFocusManager.current

    // `hasError` again needs a non-empty error text, and a null visual transformation falls back
    // to None.
    InputCell(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        label = stringResource(id = field.labelStringRes),
        hint = stringResource(id = field.hintStringRes),
        value = field.currentValue.value,
        config = InputCellConfig.Mid2023,
        onValueChange = field::onValueChanged,

        valueFilter = field.valueFilter,
        focusChangeTransformation = field.focusChangeTransformation,
        visualTransformation = field.visualTransformation ?: VisualTransformation.None,

        hasError = field.hasError.value && field.error.value != emptyString(),
        helperText = field.helperText,
        keyboardOptions = KeyboardOptions(
            keyboardType = field.keyboardType,
            imeAction = field.imeAction
        ),
        keyboardActions = KeyboardActions(
            onDone = { focusManager.clearFocus() },
            onNext = { focusManager.moveFocus(FocusDirection.Next) }
        ),
        enabled = field.isEnabled.value,
        singleLine = true
    )
}

/**
 * A date input for the document date with an optional calendar action.
 */
@Composable
internal fun DocumentDateFieldRender(field: TaxDocumentDateField) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // текст ошибки показывается вместо подсказки, если он не пустой
    val errorString = if (field.hasError.value) field.error.value else null
    // The helper text shows the error text only when `hasError` is set and the message is
    // non-empty. Otherwise it shows the helper string resource.
    SingleDateInputCell(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        label = stringResource(id = field.labelStringRes),
        hint = stringResource(id = field.hintStringRes),
        date = field.currentValue.value,
        onDateChanged = field::onDateChanged,

        helperText = if (!errorString.isNullOrEmpty()) errorString else stringResource(id = field.helperText),
        hasError = field.hasError.value && field.error.value != emptyString(),
        enabled = field.isEnabled.value,
        imeAction = field.imeAction,
        keyboardActions = KeyboardActions(
            onDone = { focusManager.clearFocus() },
            onNext = { focusManager.moveFocus(FocusDirection.Next) }
        ),
        onOpenCalendarClicked = {
            field.onOpenCalendarClicked?.let { callback ->
                (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                // When `onOpenCalendarClicked` is null, tapping the calendar does nothing, not
                // even suppressing touches. Otherwise the callback receives the current date
                // value.
                callback(field.currentValue.value)
            }
        }
    )
}
