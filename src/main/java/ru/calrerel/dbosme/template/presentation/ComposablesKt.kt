/*
 * Renders the template creation screen in Compose from a view state owned by
 * TemplateCreateComposeViewModel. TemplateCreateScreen wraps the content in a Scaffold with an app
 * bar and picks a body by state: a loader, an error cell with retry, or the success form. The
 * success form shows a name input and, only when a new template is being created, a choice between
 * two script types, with a bottom button to move on. User input goes back out through callbacks
 * carried on the state, so these composables keep no data of their own.
 */
package ru.calrerel.dbosme.template.presentation

import android.annotation.SuppressLint
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import ru.telvolin.design.compose.enums.EnabledState
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.InputCell
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.template.R
import ru.calrerel.dbosme.template.api.model.TemplateType
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.telvolin.money.uikit.compose.components.radio.RadioButtonDS

@Composable
private fun NameField(
    name: TextFieldValue,
    hasNameError: Boolean,
    onNameChanged: (TextFieldValue) -> Unit,
) {
    // Held so the keyboard's Done action can drop focus, which hides the soft keyboard.
    val focusManager = LocalFocusManager.current
    val title = stringResource(R.string.template_input_hint)
    val placeholder = stringResource(R.string.template_edit_hint)
    // The helper line under the field switches to the error text whenever hasNameError is true, so
    // the error message and the red error styling always appear together.
    val helperText = stringResource(
        if (hasNameError) {
            R.string.template_helper_error_text
        } else {
            R.string.template_helper_text
        }
    )

    InputCell(
        label = title,
        value = name,
        onValueChange = onNameChanged,
        modifier = Modifier
            .fillMaxWidth()
            .padding(0.dp, 8.dp),
        helperText = helperText,
        hasError = hasNameError,
        hint = placeholder,
        keyboardOptions = KeyboardOptions(
            autoCorrect = false,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
    )
}

@Composable
private fun RadioButtonElement(
    checked: Boolean,
    text: String,
    onClick: () -> Unit
) {
    // Only the radio button itself gets onClick; tapping the label text does not change the
    // selection.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The theme wraps just the radio button, so the label text keeps the surrounding
        // MaterialTheme colours and typography.
        UiKitTheme {
            RadioButtonDS(
                selected = checked,
                onClick = onClick
            )
        }
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = text,
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.text_L_17_Regular
        )
    }
}

@Composable
@Suppress("LongMethod")
private fun SuccessScreen(
    state: TemplateCreateComposeViewModel.ViewState.Success
) {
    // SpaceBetween with the weighted inner column pushes the Next button to the bottom of the
    // screen, whatever the form's height.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        // weight(1f) lets the form take all the space the button does not use.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            NameField(
                name = state.ui.name,
                hasNameError = state.ui.hasNameError,
                onNameChanged = state.onNameChanged
            )
            // The script-type choice is shown only in CREATE_NEW mode; in any other mode the form
            // holds just the name field.
            if (state.ui.mode == TemplateType.CREATE_NEW) {
                Spacer(modifier = Modifier.height(36.dp))
                Text(
                    text = stringResource(R.string.template_type_title),
                    style = MaterialTheme.typography.title_S_20_Medium
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Both options call the same callback, each with its own ScriptType. Each option
                // counts as checked only when chosenRadioButton equals its type, so if the state
                // holds neither type, both buttons show as unchecked.
                state.onRadioButtonClicked.let { onClicked ->
                    RadioButtonElement(
                        checked = state.ui.chosenRadioButton == ScriptType.PAYMENT,
                        text = stringResource(R.string.payment_type_company)
                    ) { onClicked(ScriptType.PAYMENT) }
                    RadioButtonElement(
                        checked = state.ui.chosenRadioButton == ScriptType.TAX_PAYMENT,
                        text = stringResource(R.string.payment_type_budget)
                    ) { onClicked(ScriptType.TAX_PAYMENT) }
                }
            }
        }
        UiKitTheme {
            val focusManager = LocalFocusManager.current
            val onNextButtonClick = state.onNextButtonClick
            // The click handler clears focus before calling onNextButtonClick, so the keyboard
            // closes and any pending edit ends before the next step runs.
            AnimatedButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    focusManager.clearFocus()
                    onNextButtonClick()
                },
                text = stringResource(ru.calrerel.dbosme.framework.R.string.framework_action_next),
                enabledState = EnabledState.DISABLED,
                heightState = ButtonSize.LARGE,
                buttonTypeState = ButtonVariant.PRIMARY
            )
        }
    }
}

@Composable
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
fun TemplateCreateScreen(
    state: TemplateCreateComposeViewModel.ViewState,
    title: String
) {
    // The dispatcher is null when no back-press owner is provided, and then the back and close
    // actions do nothing.
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Scaffold(
        topBar = {
            AppBar(
                title = title,
                onBackPressed = { dispatcher?.onBackPressed() }
            )
        }
    ) {
        // Any ViewState subtype other than these three leaves the body empty and shows only the
        // app bar.
        when (state) {
            is TemplateCreateComposeViewModel.ViewState.Loading -> {
                FullScreenLoader()
            }
            is TemplateCreateComposeViewModel.ViewState.Success -> {
                SuccessScreen(state = state)
            }
            is TemplateCreateComposeViewModel.ViewState.Error -> {
                ErrorScreenCell(
                    type = state.type,
                    onRetryClick = state.onRetryLoading,
                    onCloseClick = { dispatcher?.onBackPressed() }
                )
            }
            else -> Unit
        }
    }
}

@Composable
private fun TemplateCreateScreenPreview(state: TemplateCreateComposeViewModel.ViewState) {
    // Renders the whole screen with a fixed title for whatever state it is given.
    TemplateCreateScreen(
        state = state,
        title = "Редактирование шаблона"
    )
}
