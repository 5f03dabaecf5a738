/*
 * Wraps BasicTextField as a controlled field. Each edit passes through the optional filter before
 * it reaches onValueChange, and the caller has to hand the accepted value back as value. Focus
 * lives in a MutableState that the caller may hoist and share, and the default decoration reads
 * it. A real focus change can also emit a rewritten value through the same onValueChange. On each
 * recomposition the default decoration takes the label, helper text, error flag, focus and whether
 * the text is empty from the current arguments. A caller's own decorationBox therefore has to read
 * hasFocus itself to react to focus.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import ru.calrerel.dbosme.framework.compose.components.text.input.filter.TextValueFilter
import ru.calrerel.dbosme.framework.compose.components.text.input.focus_transformation.FocusChangeTextValueTransformation
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular

/**
 * Text field under InputCell: a value the filter rejects is dropped, focus changes are recorded in
 * hasFocus and may rewrite the value through focusChangeTextValueTransformation. Without a
 * decorationBox of its own, the field is drawn in InputCell's decoration with its label always shown
 * and the helper text below, in the error colours when isError is set.
 */
@Composable
fun OldTextField(
    label: String,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    helperText: String? = null,
    isError: Boolean = false,
    hasFocus: MutableState<Boolean> = remember { mutableStateOf(false) },
    textValueFilter: TextValueFilter? = null,
    focusChangeTextValueTransformation: FocusChangeTextValueTransformation? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = MaterialTheme.typography.text_L_17_Regular,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    cursorBrush: Brush = SolidColor(Color.Black),
    hint: String? = null,
    textColor: State<Color> = remember { mutableStateOf(textStyle.color) },
    decorationBox: @Composable (innerTextField: @Composable () -> Unit) -> Unit = { innerTextField ->
        InputCellDecoration(
            label = label,
            helperText = helperText,
            isError = isError,
            isEnabled = enabled,
            hasFocus = hasFocus.value,
            isTextEmpty = value.text.isEmpty(),
            config = InputCellConfig.Early2023,
            hintKeeper = hint?.let { HintKeeper(it, value) },
            hintPaddingValues = PaddingValues(),
            innerTextField = innerTextField,
            isShowLabelForced = true
        )
    }
) {
    // The field shows only what the caller passes as value, so when the filter returns null the
    // keystroke is dropped and the text stays as it was. With no filter, every edit goes straight
    // through to onValueChange.
    BasicTextField(
        value = value,
        onValueChange = { new ->
            val filtered = if (textValueFilter == null) new else textValueFilter.filter(new)
            filtered?.let(onValueChange)
        },
        modifier = modifier.onFocusChanged { state ->
            if (hasFocus.value != state.isFocused) {
                // The inequality check skips focus callbacks that repeat the current state, such
                // as the first one when the field starts unfocused. The transformation therefore
                // runs only on a real change, and the shared hasFocus state is updated before it
                // runs.
                hasFocus.value = state.isFocused
                // The transformation sees value from the composition that built this modifier, and
                // a null result leaves the text as it is.
                focusChangeTextValueTransformation?.transform(value, state.isFocused)?.let(onValueChange)
            }
        },
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle.copy(color = textColor.value),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        visualTransformation = visualTransformation,
        onTextLayout = onTextLayout,
        interactionSource = interactionSource,
        cursorBrush = cursorBrush,
        decorationBox = decorationBox
    )
}
