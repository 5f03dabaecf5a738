/*
 * Shows a form where the user edits a city and a street-and-house line for one of the recipient
 * subjects, then returns the result through onSaveClicked. The typed values live in
 * AddressSheetViewModel, not in local state, so the fields read and write model.city and
 * model.streetAndHouse directly. An effect keyed on address loads those fields whenever a
 * different address arrives. A second effect, plus a tap handler on the column, clears focus when
 * the keyboard closes or the user taps outside a field. Saving builds a new Address from the
 * current field texts and pairs it with the subject that was passed in.
 */
package ru.calrerel.dbosme.swift.presentation.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import ru.calrerel.dbosme.framework.compose.components.SingleLineInputCell
import ru.calrerel.dbosme.framework.compose.helpers.KeyboardState
import ru.calrerel.dbosme.framework.compose.helpers.rememberKeyboardState
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Bold
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.swift.R
import ru.calrerel.dbosme.swift.presentation.model.Address
import ru.calrerel.dbosme.swift.presentation.model.RecipientSubject
import ru.calrerel.dbosme.swift.presentation.viewmodel.AddressSheetViewModel
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant

/**
 * The default viewModel() gives the sheet a model tied to the current ViewModelStoreOwner, so
 * typed text survives recomposition and is not reset on every redraw.
 */
@Composable
fun AddressSheet(
    address: Address?,
    subject: RecipientSubject,
    modifier: Modifier = Modifier,
    model: AddressSheetViewModel = viewModel(),
    onSaveClicked: (subject: RecipientSubject, address: Address) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    // Delegated with by, so the keyboard-state effect below restarts each time the keyboard opens
    // or closes.
    val keyboardState by rememberKeyboardState()

    // Keyed on address, so a new or changed address overwrites whatever the user typed. A null
    // address loads both fields with emptyString(), and a TextFieldValue built from a String puts
    // the cursor at the end of the text.
    LaunchedEffect(address) {
        model.city = TextFieldValue(address?.city ?: emptyString())
        model.streetAndHouse = TextFieldValue(address?.streetAndHouse ?: emptyString())
    }
    // Without this, a field could keep focus after the user hides the keyboard with the system
    // back gesture.
    LaunchedEffect(keyboardState) {
        if (keyboardState == KeyboardState.CLOSED) {
            focusManager.clearFocus()
        }
    }

    // Tap detection on the whole column clears focus when the user taps empty space. imePadding
    // lifts the content above the on-screen keyboard.
    Column(
        modifier = modifier
            .pointerInput(Unit) { detectTapGestures(onTap = { focusManager.clearFocus() }) }
            .padding(horizontal = 20.dp)
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            text = when (subject) {
                RecipientSubject.ORGANIZATION -> stringResource(R.string.swift_recipient_address)
                RecipientSubject.INTERMEDIARY_BANK -> stringResource(R.string.swift_intermediary_bank_address)
                RecipientSubject.DESTINATION_BANK -> stringResource(R.string.swift_recipient_bank_address)
            },
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.title_M_24_Bold,
        )
        // Only onDone is wired here, and it moves focus down to the street field.
        SingleLineInputCell(
            label = stringResource(R.string.swift_city),
            value = model.city,
            onValueChange = { model.city = it },
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next,
            ),
            keyboardActions = KeyboardActions(
                onDone = { focusManager.moveFocus(FocusDirection.Down) },
            ),
            hint = stringResource(R.string.swift_city)
        )
        // The last field uses ImeAction.Done, and its onDone clears focus, which closes the
        // keyboard.
        SingleLineInputCell(
            label = stringResource(R.string.swift_street_house),
            value = model.streetAndHouse,
            onValueChange = { model.streetAndHouse = it },
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(
                onDone = { focusManager.clearFocus() },
            ),
            hint = stringResource(R.string.swift_street_house)
        )
        UiKitTheme {
            // Passes the raw field texts as typed. No trimming or emptiness check happens in this
            // composable.
            AnimatedButton(
                onClick = {
                    onSaveClicked(subject, Address(model.city.text, model.streetAndHouse.text))
                },
                text = stringResource(R.string.swift_save),
                heightState = ButtonSize.MEDIUM,
                modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                buttonTypeState = ButtonVariant.PRIMARY
            )
        }
        // This spacer reserves the navigation bar inset so the save button is not drawn under the
        // system navigation.
        Spacer(modifier = Modifier.navigationBarsPadding())
    }
}
