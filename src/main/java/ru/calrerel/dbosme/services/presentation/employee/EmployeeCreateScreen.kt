/*
 * Renders the employee-creation step of a payroll flow. A nullable success flag in the view state
 * picks one of three screens: a success result, a failure result with a call option, or the entry
 * form. The form keeps the name and account text as local Compose state and tells the caller after
 * every edit whether both are filled. When the button is pressed, it passes both strings to
 * onSendClick. The button's appearance comes from the state's sendButtonSate, so reacting to
 * onTextFieldsChanged is up to the caller.
 */
package ru.calrerel.dbosme.services.presentation.employee

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import ru.telvolin.money.uikit.UikitColorIds
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.components.OldTextField
import ru.calrerel.dbosme.framework.compose.components.button_cell.ButtonCell3
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.services.R
import ru.calrerel.dbosme.services.presentation.PayrollProjectViewModel
import ru.calrerel.dbosme.services.presentation.ResultScreen

@Composable
fun EmployeeCreateScreen(
    state: PayrollProjectViewModel.ViewState.EmployeeCreate,
    onSendClick: (String, String) -> Unit,
    onBackPressed: () -> Unit,
    onTextFieldsChanged: (Boolean) -> Unit,
    onCallClick: () -> Unit
) {
    // isResultSuccess is a nullable Boolean, so null (no send result yet) falls through to the
    // else branch and shows the form.
    when (state.isResultSuccess) {
        true -> ResultScreen(
            icon = R.drawable.ic_success,
            title = R.string.services_payroll_project_employee_create_success_title,
            onCloseClicked = onBackPressed
        )
        // Only the failure result offers onCallClick, and both result screens close through
        // onBackPressed.
        false -> ResultScreen(
            icon = ru.calrerel.dbosme.framework.R.drawable.ic_fail_squircle_big,
            title = R.string.services_payroll_project_employee_create_failure_title,
            description = R.string.services_payroll_project_failure_text,
            onCloseClicked = onBackPressed,
            onCallClicked = onCallClick
        )
        else -> Content(
            state = state,
            onSendClick = onSendClick,
            onBackPressed = onBackPressed,
            onTextFieldsChanged = onTextFieldsChanged
        )
    }
}

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
private fun Content(
    state: PayrollProjectViewModel.ViewState.EmployeeCreate,
    onSendClick: (String, String) -> Unit,
    onBackPressed: () -> Unit,
    onTextFieldsChanged: (Boolean) -> Unit
) {
    // remember keeps the typed text across recompositions while Content stays in composition. Once
    // a result screen replaces it, these values are lost.
    var fio by remember { mutableStateOf(emptyString()) }
    var billNumber by remember { mutableStateOf(emptyString()) }
    val focusManager = LocalFocusManager.current

    // Returns true only when both fields are non-empty, so a name of "A" with an empty account
    // gives false. Whitespace counts as content.
    fun getFieldsChanged(): Boolean {
        return fio.isNotEmpty() && billNumber.isNotEmpty()
    }

    Scaffold { _ ->
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            AppBar(title = stringResource(R.string.services_payroll_project_employee_create_title), onBackPressed = onBackPressed)
            // Each edit stores the new text first and then reports the combined check, so the flag
            // the caller receives reflects the text just typed.
            TextField(fio, R.string.services_payroll_project_employee_field_fio, {
                fio = it
                onTextFieldsChanged(getFieldsChanged())
            }, KeyboardType.Text)
            TextField(billNumber, R.string.services_payroll_project_payment_field_account_number, {
                billNumber = it
                onTextFieldsChanged(getFieldsChanged())
            }, KeyboardType.Number)
            // The weighted spacer takes the leftover height, which pushes the button to the bottom
            // of the column.
            Spacer(modifier = Modifier.weight(1f))
            ButtonCell3(
                text = stringResource(R.string.services_payroll_project_add_text),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 16.dp),
                state = state.sendButtonSate,
                onClick = {
                    focusManager.clearFocus()
                    onSendClick(fio, billNumber)
                }
            )
        }
    }
}

/**
 * Draws only an empty full-screen surface in the neutral background color.
 */
@Composable
private fun Preview() {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colors.colorNeutral800
    ) {
    }
}

@Composable
private fun TextField(
    text: String,
    labelText: Int,
    onTextChange: (String) -> Unit,
    keyboardType: KeyboardType
) {
    OldTextField(
        label = stringResource(labelText),
        value = TextFieldValue(text, TextRange(text.length)),
        onValueChange = { onTextChange(it.text) },
        modifier = Modifier
            .padding(top = 18.dp)
            .padding(horizontal = 20.dp),
        textStyle = MaterialTheme.typography.text_L_17_Regular.copy(
            color = colorResource(id = UikitColorIds.inputTextColor)
        ),
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        singleLine = true
    )
}
