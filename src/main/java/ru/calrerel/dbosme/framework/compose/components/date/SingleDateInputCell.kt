/*
 * A date input cell that keeps the raw digits of a date as its editable text and shows them
 * through a mask with day, month and year placeholder symbols. Each edit is reported upward as an
 * empty, partial or filled SingleDate. The caller's date is the source of truth, but the
 * composable keeps its own saveable TextFieldValue. That value is re-seeded from date.digitsOnly
 * only when the incoming date differs, so the cursor position survives the round trip through the
 * parent. Focus, filtering, hint, icon and keyboard handling are delegated to SingleLineInputCell.
 */
package ru.calrerel.dbosme.framework.compose.components.date

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.components.InputCellConfig
import ru.calrerel.dbosme.framework.compose.components.SingleLineInputCell
import ru.calrerel.dbosme.framework.compose.components.text.input.focus_transformation.FocusChangeTextValueTransformation
import ru.calrerel.dbosme.framework.compose.components.text.input.focus_transformation.SingleLineFocusChangeTextValueTransformation
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.telvolin.design.icons.IconResources

@Composable
fun SingleDateInputCell(
    label: String,
    date: SingleDate,
    onDateChanged: (SingleDate) -> Unit,
    modifier: Modifier = Modifier,
    config: InputCellConfig = InputCellConfig.Mid2023.copy(
        getIconColor = { InputCellConfig.Mid2023.getIconColor() },
    ),
    daySymbol: String = stringResource(R.string.framework_day_char),
    monthSymbol: String = stringResource(R.string.framework_month_char),
    yearSymbol: String = stringResource(R.string.framework_year_char),
    placeholderColor: Color = MaterialTheme.colors.colorNeutral400,
    helperText: String? = null,
    hasError: Boolean = false,
    hasFocus: MutableState<Boolean> = remember { mutableStateOf(false) },
    focusChangeTransformation: FocusChangeTextValueTransformation? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = config.getTextStyle(),
    imeAction: ImeAction = ImeAction.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    cursorBrush: Brush = SolidColor(Color.Unspecified),
    hint: String? = null,
    isLoading: Boolean = false,
    isShowLabelForced: Boolean = false,
    icon: Int = IconResources.ic_24_close,
    showClearIcon: Boolean = true,
    valueAfterClean: String = emptyString(),
    useBringIntoViewRequester: Boolean = false,
    onOpenCalendarClicked: (() -> Unit)? = null,
) {
    // Remembered with no keys, so one filter instance lives for the whole time this cell stays in
    // composition.
    val dateUnderlyingTextValueFilter = remember {
        SingleDateTextValueFilter()
    }

    // Keyed on the symbols and placeholder color, so a new mask is built only when one of them
    // changes.
    val visualTransformation = remember(
        daySymbol,
        monthSymbol,
        yearSymbol,
        placeholderColor,
    ) {
        SingleDateVisualTransformation(
            daySymbol,
            monthSymbol,
            yearSymbol,
            placeholderColor,
        )
    }

    // TextFieldValue.Saver keeps both the text and the selection, so they survive configuration
    // changes. It starts empty and is filled by the sync block below on first composition.
    var internalState by rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(emptyString()))
    }

    // Re-sync the internal value only when the external date changes
    val textFieldValue by remember(date) {
        // The state is written during composition, and only when the date key changes. The check
        // skips echoes of the user's own edit: if the parent returns a date whose digitsOnly
        // equals the current text, the user's selection is kept. Any other external value replaces
        // the text and puts the cursor at its end.
        if (date.digitsOnly != internalState.text) {
            internalState = TextFieldValue(
                text = date.digitsOnly,
                selection = TextRange(date.digitsOnly.length),
            )
        }
        // derivedStateOf reads internalState on each access, so textFieldValue follows later
        // keystrokes and not only the value captured when date last changed.
        derivedStateOf {
            internalState
        }
    }

    // An empty, unfocused field drops the mask, so it looks blank instead of showing
    // day/month/year placeholders.
    val dateUnderlyingTextFieldVisualTransformation =
        if (internalState.text.isEmpty() && !hasFocus.value) {
            VisualTransformation.None
        } else {
            visualTransformation
        }

    // The hint is shown only while the field is unfocused.
    val shownHint = if (!hasFocus.value) {
        hint
    } else {
        null
    }

    // onOpenCalendarClicked serves both as the trailing icon action and as the click handler when
    // the cell is read-only.
    SingleLineInputCell(
        label = label,
        value = textFieldValue,
        onValueChange = { value ->
            internalState = value

            when {
                // Clearing the text always reports SingleDate.Empty, even if the date is already
                // empty.
                value.text.isEmpty() -> {
                    onDateChanged(SingleDate.Empty)
                }

                // A change that alters only the selection leaves the text equal to
                // date.digitsOnly, falls to the else branch and sends no callback.
                value.text != date.digitsOnly -> {
                    // The value passed up is the masked display string, not the raw digits in
                    // value.text.
                    val filteredValue =
                        visualTransformation.filter(AnnotatedString(value.text)).text.text
                    // The date counts as filled only when the raw digit count reaches
                    // DATE_DIGITS_COUNT. Any shorter input is reported as Partial.
                    if (value.text.length == SingleDateVisualTransformation.DATE_DIGITS_COUNT) {
                        onDateChanged(SingleDate.Filled(filteredValue))
                    } else {
                        onDateChanged(SingleDate.Partial(filteredValue))
                    }
                }

                else -> Unit
            }
        },
        modifier = modifier,
        config = config,
        helperText = helperText,
        hasError = hasError,
        hasFocus = hasFocus,
        valueFilter = dateUnderlyingTextValueFilter,
        focusChangeTransformation = focusChangeTransformation ?: remember { SingleLineFocusChangeTextValueTransformation() },
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        keyboardOptions = KeyboardOptions(
            autoCorrect = false,
            keyboardType = KeyboardType.Number,
            imeAction = imeAction,
        ),
        keyboardActions = keyboardActions,
        onTextLayout = onTextLayout,
        cursorBrush = cursorBrush,
        visualTransformation = dateUnderlyingTextFieldVisualTransformation,
        hint = shownHint,
        isLoading = isLoading,
        isShowLabelForced = isShowLabelForced,
        icon = icon,
        onIconClick = onOpenCalendarClicked,
        showClearIcon = showClearIcon,
        valueAfterClean = valueAfterClean,
        useBringIntoViewRequester = useBringIntoViewRequester,
        onClickIfReadonly = onOpenCalendarClicked,
    )
}
