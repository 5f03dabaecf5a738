/*
 * Draws the deposit refill screen in Compose from a view state that the caller owns, and sends
 * user actions back through callbacks. RefillDepositScreen picks one of three layouts: an error
 * screen with retry, a full-screen loader, or the refill form. The form stacks an account row, an
 * amount field, info cards and a continue button. Most actions go out as RefillDepositEvent
 * through onNewEvent, but tapping the account row goes to a separate callback that receives the
 * whole accounts state. The amount error flag both disables the button and moves focus and the
 * keyboard to the amount field.
 */
package ru.calrerel.dbosme.deposit.refill

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.calrerel.dbosme.deposit.R
import ru.calrerel.dbosme.deposit.common.presentation.DepositAccountCell
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.OldTextField
import ru.calrerel.dbosme.framework.compose.components.text.input.filter.AmountTextValueFilter
import ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation.AmountVisualTransformation
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.utils.exhaustive

import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant

/**
 * Renders the screen for the current state and holds no state of its own, so the caller must pass
 * a new state to change what is shown.
 */
@Composable
fun RefillDepositScreen(
    state: RefillDepositViewState,
    onNewEvent: (RefillDepositEvent) -> Unit,
    onSelectAccountClicked: (RefillDepositViewState.RefillAccountsState) -> Unit
) {
    // The when is used as an expression and has no else branch, so the compiler only accepts it if
    // every state type is matched.
    when (state) {
        is RefillDepositViewState.LoadError -> {
            // Retry only emits OnRetryClicked, and this composable does nothing else on retry.
            ErrorScreenCell(
                type = state.errorScreenType,
                onRetryClick = { onNewEvent(RefillDepositEvent.OnRetryClicked) }
            )
        }
        // Loading is compared by equality rather than with is, because it is used as a single
        // object value.
        RefillDepositViewState.Loading -> {
            FullScreenLoader()
        }
        is RefillDepositViewState.RefillViewState -> {
            RefillForm(state, onNewEvent, onSelectAccountClicked)
        }
    }.exhaustive
}

@Composable
private fun RefillForm(
    state: RefillDepositViewState.RefillViewState,
    onNewEvent: (RefillDepositEvent) -> Unit,
    onSelectAccountClicked: (RefillDepositViewState.RefillAccountsState) -> Unit
) {
    Column(Modifier.fillMaxWidth()) {
        AccountPicker(
            state = state.accountsState,
            onSelectAccountClicked = onSelectAccountClicked
        )
        AmountPicker(
            state = state.amountState,
            onNewEvent = onNewEvent
        )
        // This weighted spacer takes up any height left in the column, pushing the info cards and
        // the button towards the bottom when the parent gives a bounded height.
        Spacer(modifier = Modifier.weight(1f))
        Spacer(modifier = Modifier.height(16.dp))
        // The deposit rate text is inserted into a localized template, so this card is always
        // shown.
        InfoCard(text = stringResource(R.string.deposit_rate_information, state.depositRateText))
        val informationText = state.informationText
        // Copying the value into a local val lets it be smart-cast to non-null, and the extra card
        // and its spacer appear only when the text exists.
        if (informationText != null) {
            Spacer(modifier = Modifier.height(16.dp))
            InfoCard(text = informationText)
        }
        Spacer(modifier = Modifier.height(20.dp))
        // The button is enabled exactly when no amount error is shown, so an invalid amount blocks
        // continuing until the state clears the flag.
        ContinueButton(
            onClick = { onNewEvent(RefillDepositEvent.OnContinueClicked) },
            isEnabled = !state.amountState.showAmountError
        )
        Spacer(modifier = Modifier.height(20.dp))
    }
}

@Composable
private fun ContinueButton(onClick: () -> Unit, isEnabled: Boolean) {
    // Only the button is wrapped in UiKitTheme, so the rest of the form keeps the surrounding
    // MaterialTheme.
    UiKitTheme {
        Column(modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 8.dp)) {
            AnimatedButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = onClick,
                text = stringResource(R.string.deposit_refill_confirm_button_label),
                heightState = ButtonSize.MEDIUM,
                buttonTypeState = ButtonVariant.PRIMARY,
                enabled = isEnabled
            )
        }
    }
}

@Composable
private fun AccountPicker(
    state: RefillDepositViewState.RefillAccountsState,
    onSelectAccountClicked: (RefillDepositViewState.RefillAccountsState) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            modifier = Modifier.padding(horizontal = 20.dp),
            text = stringResource(id = R.string.deposit_refill_account_label),
            style = MaterialTheme.typography.text_M_14_Regular,
            color = MaterialTheme.colors.colorNeutral300
        )
        // The account can only be changed when there is more than one to choose from
        val isEnabled = state.availableAccounts.size > 1
        // The click modifier comes before the padding, so the padded area is part of the touch
        // target, and the current accounts state is passed out with the click.
        Row(
            modifier = Modifier
                .noRippleClickable(enabled = isEnabled) { onSelectAccountClicked(state) }
                .padding(horizontal = 20.dp, vertical = 0.dp)
                .padding(top = 12.dp, bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            DepositAccountCell(
                model = state.selectedAccount,
                modifier = Modifier.weight(1f)
            )
            // The arrow is decorative, so it has no content description, and it is drawn even when
            // the row cannot be clicked.
            Image(
                painter = painterResource(
                    id = ru.calrerel.dbosme.framework.R.drawable.ic_arrow_right_grey
                ),
                contentDescription = null
            )
        }
        Divider(
            modifier = Modifier.padding(horizontal = 20.dp),
            color = MaterialTheme.colors.colorNeutral600
        )
        Spacer(modifier = Modifier.height(8.dp))
    }
}

@Composable
private fun AmountPicker(
    state: RefillDepositViewState.RefillAmountState,
    onNewEvent: (RefillDepositEvent) -> Unit
) {
    // remember keeps one filter across recompositions, and the filter limits the integer part of
    // the amount to 9 characters.
    val filter = remember { AmountTextValueFilter(integerMaxLength = 9) }
    val focusManager = LocalFocusManager.current
    val amountFocusRequester = FocusRequester()
    val keyboardController = LocalSoftwareKeyboardController.current
    // The effect is keyed on the error flag, so it runs again only when the flag changes. When the
    // flag turns true, the field takes focus and the keyboard is requested; when it turns false,
    // nothing happens. The keyboard controller can be null, in which case only focus is requested.
    LaunchedEffect(state.showAmountError) {
        if (state.showAmountError) {
            amountFocusRequester.requestFocus()
            keyboardController?.show()
        }
    }
    Column {
        Spacer(modifier = Modifier.height(10.dp))
        // The field value is rebuilt from state.value on every recomposition, with the cursor
        // placed after the last character. As a result, typing only shows up once the caller sends
        // back an updated state, and the cursor cannot stay in the middle of the text.
        OldTextField(
            modifier = Modifier
                .focusRequester(amountFocusRequester)
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            value = TextFieldValue(state.value, TextRange(state.value.length)),
            onValueChange = { value ->
                filter.filter(value)?.let {
                    // A null result from the filter drops the keystroke without sending an event.
                    // Otherwise only the filtered text is sent, and any text from the keyboard
                    // that the filter rejects never reaches the state.
                    onNewEvent(RefillDepositEvent.OnAmountInputChanged(it.text))
                }
            },
            label = stringResource(id = R.string.deposit_refill_amount_label),
            helperText = stringResource(
                id = R.string.deposit_refill_amount_range,
                state.formattedMinAmount,
                state.formattedMaxAmount
            ),
            isError = state.showAmountError,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
            visualTransformation = AmountVisualTransformation()
        )
        Spacer(modifier = Modifier.height(8.dp))
    }
}

@Composable
private fun InfoCard(text: String) {
    // Zero elevation and the neutral background draw the card flat, and it stretches to full width
    // with the same 20dp side margin as the rest of the form.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        shape = RoundedCornerShape(12.dp),
        backgroundColor = MaterialTheme.colors.colorNeutral700,
        elevation = 0.dp
    ) {
        Text(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            text = text,
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.text_M_14_Regular
        )
    }
}

/**
 * The preview shows only the Loading state with empty callbacks, so it draws just the full-screen
 * loader.
 */
@Preview(showBackground = true)
@Composable
private fun RefillDepositScreenPreview() {
    Surface {
        RefillDepositScreen(
            state = RefillDepositViewState.Loading,
            onNewEvent = {},
            onSelectAccountClicked = {}
        )
    }
}
