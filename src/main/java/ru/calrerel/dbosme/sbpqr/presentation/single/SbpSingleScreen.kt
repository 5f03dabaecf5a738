/*
 * Draws the screen for creating a single SBP QR code from the view state that SbpSingleViewModel
 * supplies. SbpSingleScreen picks one layout per state: a spinner, the entry form, a failure
 * result or an error cell with retry and close. The form shows the chosen account, the chosen
 * merchant, an amount input, an info block and an add button. Every user action goes to a lambda
 * carried by the Form state. The composables themselves keep only focus, scroll and
 * bring-into-view helpers, so each new state from the view model redraws the screen.
 */
package ru.calrerel.dbosme.sbpqr.presentation.single

import android.annotation.SuppressLint
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Scaffold
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import kotlinx.coroutines.launch
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.Spinners
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.telvolin.design.compose.enums.EnabledState
import ru.calrerel.dbosme.framework.base.TouchEventDisabler
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.InputCell
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.compose.components.RowCellItem
import ru.calrerel.dbosme.framework.compose.components.source_selection.SourceSelection
import ru.calrerel.dbosme.framework.compose.components.source_selection.SourceSelectionConfig
import ru.calrerel.dbosme.framework.compose.components.text.input.filter.AmountTextValueFilter
import ru.calrerel.dbosme.framework.compose.components.text.input.focus_transformation.AmountFocusChangeTextValueTransformation
import ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation.AmountVisualTransformation
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.sbpqr.R
import ru.calrerel.dbosme.sbpqr.presentation.getSelectorEndIcon

/**
 * Form layout for the Form state. The loading flag disables the account, merchant and amount
 * controls while a request is running. The add button's own enabled flag comes from
 * addButtonEnabled.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun SbpNewSingleQrFormScreen(
    form: SbpSingleViewModel.ViewState.Form
) {
    // The owner can be absent, so this can be null. Every use goes through a safe call, so back
    // presses then do nothing.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val coroutineScope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    // Both requesters are remembered so the same instances survive recomposition. The
    // LaunchedEffect and the amount field's modifiers must point at one shared object.
    val focusRequester = remember { FocusRequester() }
    val bringIntoViewRequesterAmount = remember { BringIntoViewRequester() }
    // SpaceBetween, together with the weighted scrolling column inside, keeps the button column
    // pinned at the bottom.
    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.SpaceBetween) {
        AppBar(title = stringResource(id = R.string.sbp_qr_single_title),
            onBackPressed = { backDispatcher?.onBackPressed() })
        // weight(1f) gives this column all the height the app bar and button leave over. Only this
        // middle part scrolls.
        Column(Modifier.weight(1f).verticalScroll(state = rememberScrollState())) {
            // The account block appears only when an account is selected. Inside run, typeTitle
            // and number are read from that account.
            form.selectedAccount?.run {
                // A click handler exists only when there are at least two accounts to choose from.
                // With one account onClick is null, and getSelectorEndIcon gets false.
                val selectAccountAction = when {
                    form.accounts.size > 1 -> {
                        {
                            (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                            form.selectAccountAction()
                        }
                    }
                    else -> null
                }
                SourceSelection(
                    value = form.selectedAccountAmountWithCurrency,
                    imagePainter = painterResource(ru.calrerel.dbosme.framework.R.drawable.ic_cur_rub),
                    modifier = Modifier.padding(
                        start = 20.dp,
                        top = 8.dp,
                        end = 20.dp
                    ),
                    description = typeTitle + " " + DigitsUtil.formatAndCutAccountNumber(
                        value = number
                    ),
                    endIcon = getSelectorEndIcon(form.accounts.size > 1),
                    onClick = selectAccountAction,
                    title = stringResource(id = R.string.sbp_qr_new_screen_account_title),
                    config = SourceSelectionConfig.InForm,
                    isEnabled = form.loading.not()
                )
            }
            // Same rule as for accounts, based on count. With 0 or 1 merchants the row is not
            // clickable; with 2 or more, tapping runs the merchant selection action.
            val selectMerchantVoid: (() -> Unit)? = when (form.merchants.size) {
                0, 1 -> null
                else -> {
                    {
                        (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                        form.selectMerchantAction()
                    }
                }
            }
            // The merchant row is drawn only when a merchant is selected, so an empty merchant
            // list with no selection shows no row.
            form.selectedMerchant?.also {
                RowCellItem(
                    value = it.brandName,
                    title = stringResource(id = R.string.sbp_qr_new_screen_merchant_title),
                    onClick = selectMerchantVoid,
                    endIcon = getSelectorEndIcon(form.merchants.size > 1),
                    isEnabled = form.loading.not()
                )
            }
            // The key true never changes. Focus is therefore requested once, when the form first
            // enters composition, and not on each recomposition. The requester must already be
            // attached to the amount input through its modifier.
            LaunchedEffect(true) { focusRequester.requestFocus() }
            // A null amountErrorResId gives no helper text and hasError false. A non-null id gives
            // both the message and the error styling.
            val amountError = form.amountErrorResId?.let { stringResource(id = it) }
            val amountErrorState = amountError != null
            // Amount entry. The filter caps the integer part at 10 digits, the keyboard is
            // numeric, and Next moves focus down. The focus-change and visual transformations
            // handle how the amount is edited and shown.
            InputCell(label = stringResource(id = R.string.sbp_qr_new_qr_amount_title),
                value = form.amountTextFieldValue,
                onValueChange = { newValue ->
                    // Keep the amount field visible while it is being edited
                    coroutineScope.launch { bringIntoViewRequesterAmount.bringIntoView() }
                    form.changeAmountAction(
                        newValue
                    )
                },
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .padding(PaddingValues(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 4.dp))
                    .bringIntoViewRequester(bringIntoViewRequesterAmount),
                helperText = amountError,
                hasError = amountErrorState,
                valueFilter = AmountTextValueFilter(integerMaxLength = 10),
                focusChangeTransformation = AmountFocusChangeTextValueTransformation(),
                enabled = form.loading.not(),
                textStyle = MaterialTheme.typography.text_L_17_Regular.copy(
                    color = MaterialTheme.colors.colorNeutral100
                ),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
                visualTransformation = AmountVisualTransformation(),
                hint = emptyString()
            )
            // The order of modifiers matters here. The padding before background gives the outer
            // margins. The padding after background sets the space inside the rounded grey box
            // around the text.
            Text(
                text = stringResource(R.string.sbp_qr_new_single_info_text),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(top = 28.dp)
                    .background(
                        color = MaterialTheme.colors.colorNeutral700,
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                style = MaterialTheme.typography.text_M_14_Regular,
                color = MaterialTheme.colors.colorNeutral100
            )
        }
        // This column sits outside the scrolling area, so the add button stays visible however
        // long the form grows.
        Column {
            UiKitTheme {
                // The click first clears focus, which takes it away from the amount field, and
                // then calls addQrAction.
                AnimatedButton(
                    modifier = Modifier
                        .padding(
                            start = 20.dp, top = 18.dp, end = 20.dp, bottom = 24.dp
                        )
                        .fillMaxWidth(),
                    onClick = {
                        focusManager.clearFocus()
                        form.addQrAction()
                    },
                    heightState = ButtonSize.LARGE,
                    enabledState = if (form.loading) EnabledState.ENABLED else EnabledState.DISABLED,
                    buttonTypeState = ButtonVariant.PRIMARY,
                    text = stringResource(id = R.string.sbp_qr_add),
                    enabled = form.addButtonEnabled,
                )
            }
        }
    }
}

/**
 * Entry point for the screen. Each recomposition with a new ViewState switches the whole content
 * to the matching layout.
 */
@Composable
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
internal fun SbpSingleScreen(state: SbpSingleViewModel.ViewState) {
    val backActionDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val focusManager = LocalFocusManager.current
    // With the key Unit the tap detector is installed once. A tap anywhere on the scaffold that no
    // child consumes clears focus.
    Scaffold(modifier = Modifier.pointerInput(Unit) { detectTapGestures { focusManager.clearFocus() } }) {
        when (state) {
            // Loading is compared by equality instead of a type check, and shows only a centred
            // large spinner.
            SbpSingleViewModel.ViewState.Loading -> Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) { UiKitTheme { Spinners.PreviewLargeAlt() } }

            is SbpSingleViewModel.ViewState.Form -> SbpNewSingleQrFormScreen(state)

            is SbpSingleViewModel.ViewState.Unsuccess -> {
                // Failure result with a close button only. No data from the state is used.
                ResultScreenCell(
                    type = ResultType.Fail,
                    title = stringResource(id = R.string.sbp_qr_new_unsuccess_title),
                    description = stringResource(id = R.string.sbp_qr_new_unsuccess_description),
                    closeButton = ResultScreenButtonData.close {
                        // Closing goes through the back dispatcher, the same path as the form's
                        // app bar arrow. It does nothing when no dispatcher exists.
                        backActionDispatcher?.onBackPressed()
                    })
            }

            is SbpSingleViewModel.ViewState.Error -> {
                // The error type and the retry and close callbacks come from the state. The
                // framework string ids are passed as the default title, description and retry
                // button text.
                ErrorScreenCell(
                    type = state.error.type, onRetryClick = state.onRetryAction,
                    onCloseClick = state.onCloseAction,
                    generalErrDefaultTitleId = ru.calrerel.dbosme.framework.R.string.framework_error_cannot_load_data,
                    generalErrDefaultDescriptionId = ru.calrerel.dbosme.framework.R.string.framework_error_sorry_retry_pls,
                    retryBtnTextId = ru.calrerel.dbosme.framework.R.string.framework_action_retry
                )
            }

            else -> {}
        }
    }
}
