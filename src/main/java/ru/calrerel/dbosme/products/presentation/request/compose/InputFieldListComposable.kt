/*
 * Renders InputField items as a column of single-line text fields and controls when their errors
 * appear. Each item goes to the private per-field renderer with IME action Next, or Done for the
 * last, so the keyboard steps through the fields in order. A field reads its value and error from
 * the item's states and sends edits back through onValueChanged. Each new non-null continueUUID
 * reveals every error and focuses the first invalid field.
 */
package ru.calrerel.dbosme.products.presentation.request.compose

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.framework.compose.components.OldTextField
import ru.calrerel.dbosme.products.presentation.request.InputField

@Composable
fun List<InputField>.Render(
    isEnabled: Boolean,
    isTextActive: Boolean? = null,
    continueUUID: String?,
    scrollToBottom: () -> Unit,
    modifier: Modifier = Modifier,
) {

    val focusManager = LocalFocusManager.current
    // On each new continue attempt: show all errors and focus the first invalid field
    LaunchedEffect(continueUUID) {
        // Null means no continue attempt yet, so errors stay hidden; a new id reruns the effect
        // even when the errors are unchanged.
        if (continueUUID != null) {
            focusManager.clearFocus()
            scrollToBottom()
            // Stays true until the first item with an error is focused: with A valid and B, C
            // invalid, only B gets focus while all three show errors.
            var isFocused = true
            this@Render.forEach { item ->
                item.showError.value = true
                if (isFocused && item.errorStringRes.value != null) {
                    item.focusRequester.requestFocus()
                    isFocused = false
                }
            }
        }
    }

    Column(modifier = modifier) {
        this@Render.forEachIndexed { index, item ->
            Spacer(
                Modifier
                    .height(if (index == 0) 12.dp else 18.dp)
            )
            item.Render(
                isEnabled,
                isTextActive,
                imeAction = if (index != this@Render.lastIndex) {
                    ImeAction.Next
                } else {
                    ImeAction.Done
                },
            )
        }
    }
}

@Composable
private fun InputField.Render(
    isEnabled: Boolean,
    isTextActive: Boolean?,
    imeAction: ImeAction
) {
    val focusManager = LocalFocusManager.current

    val label = stringResource(labelStringRes)

    val currentValue by this.currentValue
    // A pending error stays unstyled until showError is set.
    val isError = showError.value && errorStringRes.value != null
    val errorValue = if (showError.value) {
        errorStringRes.value?.let {
            stringResource(it)
        }
    } else null

    // Holds cursor and selection across recompositions; the item stores text only.
    var textFieldValue by remember {
        mutableStateOf(TextFieldValue(currentValue, TextRange(currentValue.length)))
    }
    // If an edit to "125" leaves currentValue at "12", the field shows "12" with the cursor at
    // offset 2, its end; matching text keeps the local selection.
    val fieldValue = if (textFieldValue.text == currentValue) {
        textFieldValue
    } else {
        TextFieldValue(currentValue, TextRange(currentValue.length))
    }

    // Edits update the local value first, then pass the text on, which may change currentValue for
    // the check above.
    OldTextField(
        label = label,
        value = fieldValue,
        onValueChange = {
            textFieldValue = it
            onValueChanged(it.text)
        },
        modifier = Modifier.focusRequester(focusRequester),
        helperText = errorValue,
        isError = isError,
        singleLine = true,
        keyboardOptions = KeyboardOptions(
            keyboardType = keyboardType,
            imeAction = imeAction
        ),
        keyboardActions = KeyboardActions(
            onDone = { focusManager.clearFocus() },
            onNext = { focusManager.moveFocus(FocusDirection.Down) }
        ),
        visualTransformation = visualTransformation
            ?: VisualTransformation.None,
        enabled = isEnabled,
    )
}
