/*
 * Renders a labelled input whose label, hint, icon, divider and helper text react to focus, error,
 * enabled and loading state. InputCell adapts its arguments and hands them to OldTextField. The
 * decoration slot defaults to InputCellDecoration, built from the same arguments and the current
 * value of the shared hasFocus state. InputCellDecoration picks animated colours from the config
 * by a fixed priority. It then lays out a label bar, the inner text field with an optional hint,
 * an optional icon, a divider and the helper text. Hint placement depends on the config, which
 * chooses between a vertically centred hint drawn while unfocused and a hint inside the field row;
 * the two conditions exclude each other.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.components.text.input.filter.TextValueFilter
import ru.calrerel.dbosme.framework.compose.components.text.input.focus_transformation.FocusChangeTextValueTransformation
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_S_12_Regular
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.utils.emptyString

/**
 * Defaults may read earlier parameters: textStyle comes from config, and the default decorationBox
 * closes over label, value, hint, hasFocus and the rest. A caller who passes a custom
 * decorationBox therefore gives up all of that decoration. The decoration reads hasFocus.value, so
 * focus styling follows whoever writes that state. isTextEmpty is taken from value itself, not
 * from the blanked value used while loading, and a HintKeeper exists only when hint is non-null.
 */
@Composable
fun InputCell(
    label: String,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    config: InputCellConfig = InputCellConfig.Early2023,
    helperText: String? = null,
    helperTextColor: Color? = null,
    hintSingleLine: Boolean = false,
    hasError: Boolean = false,
    hasFocus: MutableState<Boolean> = remember { mutableStateOf(false) },
    valueFilter: TextValueFilter? = null,
    focusChangeTransformation: FocusChangeTextValueTransformation? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = config.getTextStyle(),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    cursorBrush: Brush = SolidColor(Color.Black),
    hint: String? = null,
    hintPaddingValues: PaddingValues = PaddingValues(),
    isLoading: Boolean = false,
    icon: Int? = null,
    onIconClick: (() -> Unit)? = null,
    isShowLabelForced: Boolean = false,
    decorationBox: @Composable (innerTextField: @Composable () -> Unit) -> Unit = { innerTextField ->
        InputCellDecoration(
            label = label,
            helperText = helperText,
            customHelperTextColor = helperTextColor,
            isError = hasError,
            isEnabled = enabled,
            hasFocus = hasFocus.value,
            isTextEmpty = value.text.isEmpty(),
            config = config,
            hintKeeper = hint?.let { HintKeeper(hint, value, hintSingleLine) },
            hintPaddingValues = hintPaddingValues,
            innerTextField = innerTextField,
            isLoading = isLoading,
            icon = icon,
            onIconClick = onIconClick,
            isShowLabelForced = isShowLabelForced
        )
    }
) {

    // Text colour animates between the style colour and the config's disabled colour whenever
    // enabled flips; the State object, not its current value, is handed on to OldTextField.
    val textColor = animateColorAsState(
        if (enabled) {
            textStyle.color
        } else {
            config.getDisabledTextColor()
        }
    )

    // While loading, the field receives an empty TextFieldValue, so the real text is not
    // displayed; the caller's value object itself is left as it is.
    val labelTextFieldValue = if (isLoading) TextFieldValue(text = emptyString()) else value

    // Arguments are positional, so their order must match OldTextField's parameter list exactly.
    // Editing is switched off both when disabled and while loading, e.g. enabled = true with
    // isLoading = true passes false.
    OldTextField(
        label,
        labelTextFieldValue,
        onValueChange,
        modifier,
        helperText,
        hasError,
        hasFocus,
        valueFilter,
        focusChangeTransformation,
        enabled && !isLoading,
        readOnly,
        textStyle,
        keyboardOptions,
        keyboardActions,
        singleLine,
        maxLines,
        visualTransformation,
        onTextLayout,
        interactionSource,
        cursorBrush,
        hint,
        textColor,
        decorationBox
    )
}

/**
 * Draws everything around the inner text field; every flag is a plain Boolean read during
 * composition, so state changes arrive through recomposition and the colour targets then animate.
 */
@Composable
internal fun InputCellDecoration(
    label: String,
    helperText: String?,
    customHelperTextColor: Color? = null,
    isError: Boolean,
    isEnabled: Boolean,
    hasFocus: Boolean,
    isTextEmpty: Boolean,
    config: InputCellConfig,
    hintKeeper: HintKeeper? = null,
    hintPaddingValues: PaddingValues,
    innerTextField: @Composable () -> Unit,
    isLoading: Boolean = false,
    icon: Int? = null,
    onIconClick: (() -> Unit)? = null,
    isShowLabelForced: Boolean = false
) {
    // For each colour, the order of the when branches sets priority: disabled wins over error,
    // which wins over focus or a custom colour. For example, a disabled field with an error still
    // gets the disabled label colour.
    val labelColor: Color = animateColorAsState(
        targetValue = when {
            !isEnabled -> config.getDisabledLabelColor()
            isError -> config.getErrorLabelColor()
            else -> config.getLabelColor()
        }
    ).value
    // Only the divider reacts to focus; error outranks focus, so a focused field with an error
    // keeps the error divider colour.
    val dividerColor: Color = animateColorAsState(
        targetValue = when {
            !isEnabled -> config.getDisabledDividerColor()
            isError -> config.getErrorDividerColor()
            hasFocus -> config.getHasFocusDividerColor()
            else -> config.getDividerColor()
        }
    ).value
    // A caller-supplied helper colour replaces only the default one; it is ignored while the field
    // is disabled or in error.
    val helperTextColor: Color = animateColorAsState(
        targetValue = when {
            !isEnabled -> config.getDisabledHelperTextColor()
            isError -> config.getErrorHelperTextColor()
            customHelperTextColor != null -> customHelperTextColor
            else -> config.getHelperTextColor()
        }
    ).value
    // This animated hint colour is used only by the centred hint; the in-field hint takes its
    // colour from the focused hint text style instead.
    val hintColor = animateColorAsState(
        targetValue = when {
            !isEnabled -> config.getDisabledHintColor()
            else -> config.getHintColor()
        }
    ).value
    val iconColor = animateColorAsState(
        targetValue = when {
            !isEnabled -> config.getDisabledIconColor()
            isError -> config.getErrorIconColor()
            else -> config.getIconColor()
        }
    ).value
    // The label bar icon colour depends only on the enabled flag, not on error or focus.
    val lockIconColor = animateColorAsState(
        targetValue = when {
            isEnabled -> config.getLabelBarIconColor()
            else -> config.getDisabledLabelBarIconColor()
        }
    ).value

    // animateContentSize smooths height changes, such as the helper text appearing or the loading
    // placeholder replacing the field.
    Column(
        modifier = Modifier.animateContentSize(),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.framework_dimen_4))
    ) {
        Row(
            modifier = Modifier.padding(bottom = dimensionResource(R.dimen.framework_dimen_3)),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.framework_dimen_8)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weighted box takes all row width left after the optional icon; its children
            // stack, so the centred hint and the progress indicator overlap the label column.
            Box(
                modifier = Modifier
                    .weight(1f),
                contentAlignment = Alignment.CenterStart
            ) {
                // Loading placeholder over the field while the label is not forced
                if (isLoading && !isShowLabelForced) {
                    UiKitTheme {
                        CircularProgressIndicator()
                    }
                }
                // Centred hint: with no focus and preferHint false, it shows the label text in
                // place of the label that LabelBar blanks in the same state. It draws nothing
                // while loading, without a HintKeeper, or once text is present.
                if (config.alignHintCenterVertically && !hasFocus && !isShowLabelForced) {
                    Hint(
                        isLoading = isLoading,
                        hintKeeper = hintKeeper,
                        hasFocus = hasFocus,
                        labelText = label,
                        hintTextStyle = config.getHintTextStyle(),
                        textColor = hintColor,
                        hintPaddingValues = hintPaddingValues,
                        preferHintThanLabelIfUnfocused = false
                    )
                }
                Column(
                    verticalArrangement = Arrangement.Center
                ) {
                    LabelBar(
                        textColor = labelColor,
                        isLoading = isLoading,
                        hasFocus = hasFocus,
                        isTextEmpty = isTextEmpty,
                        showLockIconWhenTextIsEmpty = config.showLockIconWhenTextIsEmpty,
                        text = label,
                        icon = R.drawable.ic_lock,
                        iconColor = lockIconColor,
                        isShowTextForced = isShowLabelForced
                    )
                    // With a forced label, the indicator sits under the label instead of
                    // overlapping it. Its minimum height matches InputField's, so the row keeps
                    // its height, and innerTextField is not composed in this case.
                    if (isLoading && isShowLabelForced) {
                        // Loading placeholder under the forced label
                        Box(modifier = Modifier.heightIn(min = dimensionResource(R.dimen.framework_dimen_24))) {
                            UiKitTheme {
                                CircularProgressIndicator()
                            }
                        }
                    } else {
                        // canItShowHint is the exact negation of the centred-hint condition above,
                        // so at most one hint is composed. With align true, unfocused and not
                        // forced, only the centred hint appears, and focusing switches to this
                        // one. With a forced label, preferHint is true, so an unfocused field
                        // shows the hint here because the label is already in the bar.
                        InputField(
                            labelText = label,
                            isLoading = isLoading,
                            hasFocus = hasFocus,
                            hintKeeper = hintKeeper,
                            hintPaddingValues = hintPaddingValues,
                            hintTextStyle = config.getFocusedHintTextStyle(),
                            canItShowHint = hasFocus || !config.alignHintCenterVertically || isShowLabelForced,
                            preferHintThanLabelIfUnfocused = isShowLabelForced,
                            innerTextField = innerTextField
                        )
                    }
                }
            }
            // The optional trailing icon takes its colour from iconColor's priority and its tap
            // handling from the private Icon below.
            if (icon != null)
                Icon(
                    onClick = onIconClick,
                    color = iconColor,
                    icon = icon,
                    isEnabled = isEnabled
                )
        }
        // The divider and helper text sit outside the row, so the row's bottom padding is the gap
        // between text and divider.
        Divider(
            color = dividerColor
        )
        if (helperText != null) {
            Text(
                helperText,
                style = MaterialTheme.typography.text_S_12_Regular,
                color = helperTextColor
            )
        }
    }
}

/**
 * Shows either the hint or the label text in hint style, only when not loading, a HintKeeper
 * exists and its stored value's text is empty; otherwise it composes nothing.
 */
@Composable
private fun Hint(
    isLoading: Boolean,
    hintKeeper: HintKeeper?,
    hasFocus: Boolean,
    labelText: String,
    hintTextStyle: TextStyle,
    textColor: Color,
    hintPaddingValues: PaddingValues,
    preferHintThanLabelIfUnfocused: Boolean
) {
    // The hint is chosen when focused or when preferHintThanLabelIfUnfocused is set, the label
    // otherwise. hintPaddingValues apply only while unfocused, and a single-line HintKeeper limits
    // the text to one line.
    if (!isLoading && hintKeeper != null && hintKeeper.textFieldValue.text.isEmpty()) Text(
        text = if (hasFocus || preferHintThanLabelIfUnfocused) hintKeeper.hint else labelText,
        modifier = Modifier
            .padding(if (hasFocus) PaddingValues() else hintPaddingValues),
        style = hintTextStyle,
        color = textColor,
        maxLines = if (hintKeeper.hintSingleLine) 1 else Int.MAX_VALUE
    )
}

/**
 * Wraps the trailing icon in a tap target; the inner call with painter and tint named arguments
 * resolves to the Material Icon overload, not to this function.
 */
@Composable
private fun Icon(
    isEnabled: Boolean,
    icon: Int,
    color: Color,
    onClick: (() -> Unit)?,
) {
    // Remembered so the interaction source survives recomposition; with indication null, taps show
    // no visual feedback.
    val interactionSource = remember { MutableInteractionSource() }

    // The 32 dimension box gives a fixed touch area around the icon. Clicks are disabled when the
    // field is disabled or no handler is given, so onClick is not invoked in either case.
    Box(
        modifier = Modifier
            .size(dimensionResource(R.dimen.framework_dimen_32))
            .clickable(
                indication = null,
                interactionSource = interactionSource,
                enabled = isEnabled && onClick != null
            ) { onClick?.invoke() },
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painterResource(icon),
            tint = color,
            contentDescription = null,
        )
    }
}

/**
 * Hosts innerTextField in a start-aligned box at least 24 dimension high and draws the hint over
 * it when canItShowHint allows.
 */
@Composable
private fun InputField(
    labelText: String,
    isLoading: Boolean,
    hasFocus: Boolean,
    hintKeeper: HintKeeper?,
    hintPaddingValues: PaddingValues,
    hintTextStyle: TextStyle,
    canItShowHint: Boolean,
    preferHintThanLabelIfUnfocused: Boolean,
    innerTextField: @Composable () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = dimensionResource(R.dimen.framework_dimen_24)),
        contentAlignment = Alignment.CenterStart
    ) {
        // Composed first, so the hint drawn next lies on top of the text field in the same box.
        innerTextField()
        if (canItShowHint)
            Hint(
                isLoading,
                hintKeeper,
                hasFocus,
                labelText,
                hintTextStyle = hintTextStyle,
                textColor = hintTextStyle.color,
                hintPaddingValues = hintPaddingValues,
                preferHintThanLabelIfUnfocused = preferHintThanLabelIfUnfocused
            )
    }
}

/**
 * Shows the label with its icon in one row; the label text is blanked rather than removed, so the
 * row keeps its 20 dimension minimum height and the layout does not jump.
 */
@Composable
private fun LabelBar(
    text: String,
    textColor: Color,
    @DrawableRes icon: Int,
    iconColor: Color,
    isLoading: Boolean,
    hasFocus: Boolean,
    isTextEmpty: Boolean,
    showLockIconWhenTextIsEmpty: Boolean,
    isShowTextForced: Boolean = false
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.framework_dimen_2)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label is hidden while loading, and also when unfocused with empty text; where a hint
        // is set, Hint shows the label text in that state. isShowTextForced overrides both cases.
        // For example, not loading, unfocused, empty and not forced gives an empty string.
        Text(
            text =
            when {
                isLoading && !isShowTextForced -> emptyString()
                !hasFocus && isTextEmpty && !isShowTextForced -> emptyString()
                else -> text
            },
            modifier = Modifier
                .heightIn(min = dimensionResource(R.dimen.framework_dimen_20))
                .wrapContentHeight(Alignment.CenterVertically),
            style = MaterialTheme.typography.text_M_14_Regular,
            color = textColor
        )
        // The icon appears whenever text is present, and for empty text only if the config's
        // showLockIconWhenTextIsEmpty is set; isTextEmpty reflects the caller's value even while
        // loading.
        if (showLockIconWhenTextIsEmpty || !isTextEmpty) {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                tint = iconColor
            )
        }
    }
}
