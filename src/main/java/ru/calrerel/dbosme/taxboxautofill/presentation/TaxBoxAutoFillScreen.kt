/*
 * Draws one of three states from the view model and sends every user action back as a ViewEvent.
 * It holds no state of its own, so the checkboxes and the rate field show only what the model
 * says. The loaded form lists the accounts with checkboxes, then the rate field with its helper
 * text. Below them are buttons chosen from the tax-box status and from whether a rate is already
 * in effect.
 */
package ru.calrerel.dbosme.taxboxautofill.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.SingleLineInputCell
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.taxbox.R
import ru.calrerel.dbosme.taxbox.presentation.TaxBoxStatus
import ru.calrerel.dbosme.taxboxautofill.presentation.TaxBoxAutofillViewModel.ViewEvent
import ru.calrerel.dbosme.taxboxautofill.presentation.TaxBoxAutofillViewModel.ViewState
import ru.calrerel.dbosme.taxboxautofill.presentation.model.RateError
import ru.calrerel.dbosme.taxboxautofill.presentation.model.TaxBoxAutofillUiModel

/**
 * Tax-box autofill settings: the accounts to reserve from and a 1–20 % rate. While the tax box is
 * not active the settings are only saved back to it; otherwise they are connected, changed or
 * disconnected by SMS signing.
 */
@Composable
fun TaxBoxAutoFillScreen(state: ViewState, onViewEvent: (ViewEvent) -> Unit) {
    // The back button sends OnBackPressed; the bar has no elevation and uses the background color.
    Scaffold(
        topBar = {
            TopAppBar(
                title = ComposableSingletonsTaxBoxAutofillScreenKt.toolbarTitle,
                navigationIcon = {
                    IconButton(onClick = { onViewEvent(ViewEvent.OnBackPressed) }, content = ComposableSingletonsTaxBoxAutofillScreenKt.backIcon)
                },
                backgroundColor = MaterialTheme.colors.background,
                elevation = 0.dp,
            )
        }
    ) { padding ->
        when (state) {
            // Only the loaded form gets the scaffold padding; the loader and the error cell ignore
            // it. The error cell's retry asks for a reload, and its close acts like back.
            ViewState.Loading -> FullScreenLoader()
            is ViewState.Error -> ErrorScreenCell(
                state.type,
                onRetryClick = { onViewEvent(ViewEvent.OnRetryLoading) },
                onCloseClick = { onViewEvent(ViewEvent.OnBackPressed) },
            )
            is ViewState.Loaded -> Loaded(state.model, onViewEvent, Modifier.padding(padding))
        }
    }
}

@Composable
private fun Loaded(model: TaxBoxAutofillUiModel, onViewEvent: (ViewEvent) -> Unit, modifier: Modifier) {
    // An absent percent shows as an empty field.
    val rate = model.status.percent.orEmpty()
    // A current rate, not the typed percent, decides whether autofill counts as connected.
    val connected = model.status.currentRate != null
    Column(
        modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(R.string.tax_box_autofill_description), style = MaterialTheme.typography.text_L_17_Regular)
        Text(stringResource(R.string.tax_box_autofill_payment_from), style = MaterialTheme.typography.text_M_14_Regular)
        // Each checkbox shows the model's flag and only reports the new value with its account, so
        // a tap changes nothing on screen until the model changes.
        model.newAccountList.forEach { account ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(
                    checked = account.isActivated,
                    onCheckedChange = { onViewEvent(ViewEvent.OnAccountsListChanged(account, it)) },
                )
                Column {
                    Text(account.formattedNumber, style = MaterialTheme.typography.text_L_17_Regular)
                    Text(account.balance, style = MaterialTheme.typography.text_M_14_Regular, color = MaterialTheme.colors.colorNeutral300)
                }
            }
        }
        // The value is rebuilt each time with the cursor at the end: rate 15 gives selection 2, so
        // after each update the cursor sits at the end.
        SingleLineInputCell(
            label = stringResource(R.string.tax_box_autofill_rate),
            value = TextFieldValue(rate, TextRange(rate.length)),
            onValueChange = { onViewEvent(ViewEvent.OnRateChanged(it.text)) },
            modifier = Modifier.fillMaxWidth(),
            hasError = model.rateError != null,
            helperText = stringResource(
                when (model.rateError) {
                    RateError.MIN_ERROR -> R.string.tax_box_autofill_min_error_text
                    RateError.MAX_ERROR -> R.string.tax_box_autofill_max_error_text
                    null -> R.string.tax_box_autofill_rate_help_messase
                }
            ),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )
        // Any status other than ACTIVATED gets only the save button. When the status is ACTIVATED,
        // no current rate shows connect, while a current rate such as 5 shows change plus a
        // disconnect button.
        if (model.status.taxBoxStatus != TaxBoxStatus.ACTIVATED) {
            Button(R.string.tax_box_autofill_save_button, model.buttonChangeActivate) { onViewEvent(ViewEvent.OnSaveClicked) }
        } else {
            Button(
                if (connected) R.string.tax_box_autofill_change_save else R.string.tax_box_autofill_connect_button,
                model.buttonChangeActivate,
            ) { onViewEvent(ViewEvent.OnConnectClicked) }
            if (connected) {
                // Disconnect is always enabled; the other buttons follow buttonChangeActivate.
                Button(R.string.tax_box_autofill_disconnect_button, true, ButtonVariant.GHOST) { onViewEvent(ViewEvent.OnDisconnectClicked) }
            }
        }
    }
}

/**
 * Each button is wrapped in its own UiKitTheme, full width and medium height; the variant defaults
 * to primary.
 */
@Composable
private fun Button(text: Int, enabled: Boolean, variant: ButtonVariant = ButtonVariant.PRIMARY, onClick: () -> Unit) {
    UiKitTheme {
        AnimatedButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = onClick,
            text = stringResource(text),
            heightState = ButtonSize.MEDIUM,
            buttonTypeState = variant,
            enabled = enabled,
        )
    }
}
