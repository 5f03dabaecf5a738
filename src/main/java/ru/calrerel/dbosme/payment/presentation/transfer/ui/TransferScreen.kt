/*
 * Renders the transfer payment screen from the view model's UiState. It shows a centred spinner
 * while loading, a full-screen error cell, or a form with debit and credit account pickers, an
 * amount field and a next button. TransferScreen picks the branch from the state and from the
 * Success model's currentError. TransferScreenContent lays out the form and derives the button's
 * enabled flag from the field states held in the ui model. A dialog error is shown as a modal card
 * launched from an effect, while the form stays drawn underneath, and back actions go through the
 * activity's OnBackPressedDispatcher.
 */
package ru.calrerel.dbosme.payment.presentation.transfer.ui

import android.annotation.SuppressLint
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.telvolin.design.BlurUtils
import ru.telvolin.design.ModalCard
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.telvolin.design.compose.enums.EnabledState
import ru.calrerel.dbosme.framework.R.drawable
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.payment.R
import ru.calrerel.dbosme.payment.presentation.common.field.TitleFieldPayment
import ru.calrerel.dbosme.payment.presentation.transfer.TransferPaymentViewModel
import ru.calrerel.dbosme.payment.presentation.transfer.TransferPaymentViewModel.UiState.Success
import ru.calrerel.dbosme.payment.presentation.transfer.model.TransferError.TransferDialogError
import ru.calrerel.dbosme.payment.presentation.transfer.model.TransferError.TransferFullScreenError

/**
 * The scaffold's content padding is discarded by the `_ ->` lambda, hence the lint suppression.
 * Any UiState other than Loading and Success draws an empty body with no app bar.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun TransferScreen(
    state: TransferPaymentViewModel.UiState,
    modifier: Modifier = Modifier,
) {
    // Null when no dispatcher owner is provided, in which case both back actions on this screen do
    // nothing.
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val focusManager = LocalFocusManager.current

    Scaffold(
        modifier = Modifier.pointerInput(Unit) {
            // A tap on the scaffold clears focus, so a focused input such as the amount field
            // gives it up.
            detectTapGestures(
                onTap = {
                    focusManager.clearFocus()
                },
            )
        },
        topBar = {
            if (state is Success && state.ui.currentError !is TransferFullScreenError) {
                // Shown only for Success without a full-screen error, so the error cell has the
                // screen to itself.
                AppBar(
                    title = stringResource(R.string.payment_transfer_screen_title),
                    navigationIcon = drawable.ic_back2,
                    onBackPressed = { onBackPressedDispatcher?.onBackPressed() },
                )
            }
        },
    ) {_ ->
        when (state) {
            TransferPaymentViewModel.UiState.Loading -> Box(
                modifier = modifier,
                contentAlignment = Alignment.Center,
            ) {
                UiKitTheme {
                    CircularProgressIndicator()
                }
            }

            is Success -> {
                val currentError = state.ui.currentError
                // Any other value, including no error at all, shows the plain form.
                when (currentError) {
                    is TransferFullScreenError -> ErrorScreenCell(
                        currentError.type,
                        currentError.onRetry,
                        { onBackPressedDispatcher?.onBackPressed() },
                    )

                    is TransferDialogError -> {
                        // Runs on every recomposition, but the card is shown only when the error
                        // value changes, because the effect inside is keyed on it.
                        showDialogError(currentError)
                        // The form stays rendered behind the modal card.
                        TransferScreenContent(state, modifier)
                    }

                    else -> TransferScreenContent(state, modifier)
                }
            }

            else -> {}
        }
    }
}

@Composable
private fun TransferScreenContent(
    success: Success,
    modifier: Modifier = Modifier,
    contentPaddingValues: PaddingValues = PaddingValues(horizontal = 20.dp),
) {
    val ui = success.ui

    // The remember keys rebuild the derived state when the debit value, the credit value or the
    // amount error flag changes. Example: with both accounts selected, amount text "100" and no
    // error, the result still depends on haveSignRight. Clearing the amount text makes it false.
    val isNextButtonEnabled by remember(
        ui.debitAccountField.currentValue.value,
        ui.creditAccountField.currentValue.value,
        ui.amountField.hasError.value,
    ) {
        derivedStateOf {
            ui.debitAccountField.currentValue.value.selectedAccountIdx != null &&
                ui.creditAccountField.currentValue.value.selectedAccountIdx != null &&
                ui.amountField.currentValue.value.text.isNotEmpty() &&
                !ui.amountField.hasError.value &&
                ui.haveSignRight
        }
    }

    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(contentPaddingValues),
    ) {
        TitleFieldPayment(stringResource(R.string.payment_debit_account)).Render()

        ui.debitAccountField.Render()

        TitleFieldPayment(stringResource(R.string.payment_credit_account)).Render()

        ui.creditAccountField.Render()

        Spacer(modifier = Modifier.height(32.dp))

        ui.amountField.Render()

        Spacer(modifier = Modifier.weight(1f))

        UiKitTheme {
            // enabledState follows isPerformingTransfer, while the separate enabled parameter
            // follows the form check above.
            AnimatedButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp, bottom = 12.dp),
                onClick = success.onNextButtonClicked,
                text = stringResource(R.string.payment_next_button_title),
                heightState = ButtonSize.MEDIUM,
                enabledState = if (ui.isPerformingTransfer) {
                    EnabledState.ENABLED
                } else {
                    EnabledState.DISABLED
                },
                buttonTypeState = ButtonVariant.PRIMARY,
                enabled = isNextButtonEnabled,
            )
        }
    }
}

/**
 * Needs the composition's context to be an AppCompatActivity, because the card is shown through
 * its support fragment manager. With any other context, nothing is displayed and the error stays
 * set.
 */
@Composable
private fun showDialogError(
    error: TransferDialogError,
) {
    val activity = LocalContext.current as? AppCompatActivity
    val fragmentManager = activity?.supportFragmentManager

    // Keyed on the error object, so recompositions with the same error do not stack cards, while a
    // new error shows a new one.
    LaunchedEffect(error) {
        if (activity != null && fragmentManager != null) {
            // A missing title or description becomes an empty string. Cancelling calls onClose and
            // removes the activity's blur, while the primary button calls only onClose.
            ModalCard.ModalCardBuilder(
                title = error.type.title ?: emptyString(),
                message = error.type.description ?: emptyString(),
                primaryButtonText = activity.getString(error.closeTextResId),
                cancelAction = {
                    error.onClose()
                    BlurUtils.removeBlur(activity)
                },
                primaryButtonClickListener = { error.onClose() },
            )
                .build()
                .show(fragmentManager, ModalCard.TAG)
        }
    }
}
