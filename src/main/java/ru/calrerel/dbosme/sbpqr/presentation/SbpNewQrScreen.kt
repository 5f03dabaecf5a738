/*
 * Shows the new-QR flow by switching on the incoming ViewState: a centred spinner, the entry form,
 * a success or failure result screen, or an error screen. The form composable only displays values
 * held in ViewState.Form and sends every edit and click back through the form's action lambdas, so
 * the owner of the state decides what the fields contain. Before handing input on, the form cuts
 * the name and payment destination text to fixed lengths, and the amount field uses a
 * digit-limiting filter. A tap anywhere on the scaffold clears focus. The account and merchant
 * selectors become clickable, and show an arrow, only when there is more than one option.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import android.annotation.SuppressLint
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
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
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.telvolin.design.compose.enums.EnabledState
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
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
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.sbpqr.R
import ru.calrerel.dbosme.sbpqr.presentation.SbpNewQrViewModel.ViewState
import ru.calrerel.dbosme.framework.R as FrameworkR

/**
 * Limit on the integer digits of the amount, passed to AmountTextValueFilter as integerMaxLength
 * rather than applied with take() like the other two limits.
 */
const val AMOUNT_INT_MAX_LENGTH = 10
/**
 * The payment destination text is cut to this many characters before
 * changePaymentDestinationAction sees it, so pasting 200 characters keeps only the first 139.
 */
private const val DESCRIPTION_MAX_LENGTH = 139
/**
 * Cap on the product name, applied the same way as DESCRIPTION_MAX_LENGTH: a 120-character paste
 * reaches changeProductNameAction as 100 characters.
 */
private const val NAME_MAX_LENGTH = 100

/**
 * The scaffold's content lambda receives paddingValues but never applies it, and this annotation
 * keeps lint from flagging that.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
internal fun SbpNewQrScreen(state: ViewState) {
    // This is nullable, so if no back-dispatcher owner is provided, the failure screen's close
    // button does nothing.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val focusManager = LocalFocusManager.current

    // The Unit key never changes, so the tap detector is installed once and survives state
    // changes. A tap that reaches the scaffold drops focus from any text field.
    Scaffold(modifier = Modifier.pointerInput(Unit) {
        detectTapGestures(onTap = { focusManager.clearFocus() })
    }) { paddingValues ->
        when (state) {
            // Loading has no callbacks; only the spinner is shown until the state changes.
            ViewState.Loading -> {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    UiKitTheme {
                        CircularProgressIndicator()
                    }
                }
            }

            is ViewState.Form -> {
                SbpNewQrFormScreen(state)
            }

            is ViewState.Result.Success -> {
                // On success, closing calls the state's navigateToMainFragment. On failure,
                // closing instead goes back through the back dispatcher.
                ResultScreenCell(
                    type = ResultType.Success,
                    title = stringResource(id = R.string.sbp_qr_new_success_title),
                    closeButton = ResultScreenButtonData.close {
                        state.navigateToMainFragment()
                    },
                )
            }

            is ViewState.Result.Unsuccess -> {
                ResultScreenCell(
                    type = ResultType.Fail,
                    title = stringResource(id = R.string.sbp_qr_new_unsuccess_title),
                    description = stringResource(id = R.string.sbp_qr_new_unsuccess_description),
                    closeButton = ResultScreenButtonData.close {
                        backDispatcher?.onBackPressed()
                    },
                )
            }

            is ViewState.Error -> {
                // The error's type picks the error variant. The framework string ids supply the
                // default title, description and retry label, and retry and close are delegated to
                // the state's own lambdas.
                ErrorScreenCell(
                    type = state.error.type,
                    onRetryClick = state.onRetryAction,
                    onCloseClick = state.onCloseAction,
                    generalErrDefaultTitleId = FrameworkR.string.framework_error_cannot_load_data,
                    generalErrDefaultDescriptionId = FrameworkR.string.framework_error_sorry_retry_pls,
                    retryBtnTextId = FrameworkR.string.framework_action_retry,
                )
            }

            else -> Unit
        }
    }
}

/**
 * Opt-in is needed for BringIntoViewRequester and its modifier, which belong to the experimental
 * foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun SbpNewQrFormScreen(form: ViewState.Form) {
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val focusManager = LocalFocusManager.current
    // This scope is tied to the form's composition. onValueChange is not a suspend function, so
    // the suspending bringIntoView calls are launched here.
    val coroutineScope = rememberCoroutineScope()
    // The layout has three parts: the app bar at the top, a weighted scrolling column in the
    // middle and the add button at the bottom. SpaceBetween keeps the button pinned at the bottom
    // edge.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        AppBar(
            title = stringResource(id = R.string.sbp_qr_multiple_title),
            onBackPressed = { backDispatcher?.onBackPressed() }
        )

        // weight(1f) gives the scrolling area all the height left over, so the fields scroll while
        // the button stays visible.
        Column(
            Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            // The context is read only so it can be cast to TouchEventDisabler in the click
            // handlers. If the host is not one, the cast yields null and the touch-blocking step
            // is skipped.
            val context = LocalContext.current

            // With zero or one account this is null, which makes the selector non-clickable. With
            // two or more, touches are first disabled for a delay through the host, and then
            // selectAccountAction opens the choice.
            val accountOnClick = if (form.accounts.size > 1) {
                {
                    (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                    form.selectAccountAction.invoke()
                }
            } else null
            // With no selected account the whole selector is left out. The description joins the
            // account's typeTitle with its number after DigitsUtil.formatAndCutAccountNumber.
            form.selectedAccount?.let { account ->
                SourceSelection(
                    modifier = Modifier.padding(
                        start = 20.dp, top = 8.dp, end = 20.dp
                    ),
                    value = form.selectedAccountAmountWithCurrency,
                    imagePainter = painterResource(id = FrameworkR.drawable.ic_cur_rub),
                    description = "${account.typeTitle} ${DigitsUtil.formatAndCutAccountNumber(account.number)}",
                    endIcon = getSelectorEndIcon(form.accounts.size > 1),
                    onClick = accountOnClick,
                    title = stringResource(id = R.string.sbp_qr_new_screen_account_title),
                    isEnabled = !form.loading,
                    config = SourceSelectionConfig.InForm
                )
            }

            // This follows the same rule as accounts: one merchant gives a null click handler and
            // no arrow, while two or more make the row open selectMerchantAction.
            val merchantOnClick = if (form.merchants.size > 1) {
                {
                    (context as? TouchEventDisabler)?.disableTouchEventsForDelay()
                    form.selectMerchantAction.invoke()
                }
            } else null
            // The row shows only the merchant's brandName and disappears when no merchant is
            // selected.
            form.selectedMerchant?.let { merchant ->
                RowCellItem(
                    value = merchant.brandName,
                    title = stringResource(id = R.string.sbp_qr_new_screen_merchant_title),
                    endIcon = getSelectorEndIcon(form.merchants.size > 1),
                    onClick = merchantOnClick,
                    isEnabled = !form.loading
                )
            }

            Text(
                text = stringResource(id = R.string.sbp_qr_new_qr_details_title),
                modifier = Modifier.padding(start = 20.dp, top = 36.dp, end = 20.dp, bottom = 12.dp),
                style = MaterialTheme.typography.title_S_20_Medium
            )

            // One style is shared by all three input cells, so a colour or size change here
            // affects them together.
            val textStyle = MaterialTheme.typography.text_L_17_Regular.copy(color = MaterialTheme.colors.colorNeutral100)

            // Only the product name field gets this requester, so it is the only field focused
            // automatically.
            val focusRequester = remember { FocusRequester() }
            // Focus the product name field once the form is shown
            LaunchedEffect(true) {
                // The key is a constant, so this runs once each time the form enters composition
                // and not on every recomposition.
                focusRequester.requestFocus()
            }

            // bringIntoView is launched on each edit to scroll the weighted column until the field
            // being edited is visible.
            val productNameBringIntoViewRequester = remember { BringIntoViewRequester() }
            // copy(text = ...) keeps the incoming selection and composition while replacing only
            // the text with its first NAME_MAX_LENGTH characters.
            InputCell(
                label = stringResource(id = R.string.sbp_qr_new_qr_product_name_title),
                value = form.productNameTextFieldValue,
                onValueChange = {
                    coroutineScope.launch { productNameBringIntoViewRequester.bringIntoView() }
                    form.changeProductNameAction.invoke(it.copy(text = it.text.take(NAME_MAX_LENGTH)))
                },
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .padding(PaddingValues(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 4.dp))
                    .bringIntoViewRequester(productNameBringIntoViewRequester),
                enabled = !form.loading,
                textStyle = textStyle,
                keyboardOptions = KeyboardOptions(
                    autoCorrect = false,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(onNext = {
                    focusManager.moveFocus(FocusDirection.Down)
                }),
                hint = emptyString()
            )

            // A null resource id gives no helper text and also sets hasError to false, so the
            // error look depends only on amountErrorResId.
            val amountErrorText = form.amountErrorResId?.let { stringResource(id = it) }
            val amountBringIntoViewRequester = remember { BringIntoViewRequester() }
            // The amount value is passed on untouched. Limiting is done by valueFilter, display
            // formatting by AmountVisualTransformation, and changes on focus loss by
            // AmountFocusChangeTextValueTransformation.
            InputCell(
                label = stringResource(id = R.string.sbp_qr_new_qr_amount_title),
                value = form.amountTextFieldValue,
                onValueChange = {
                    coroutineScope.launch { amountBringIntoViewRequester.bringIntoView() }
                    form.changeAmountAction.invoke(it)
                },
                modifier = Modifier
                    .padding(PaddingValues(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 4.dp))
                    .bringIntoViewRequester(amountBringIntoViewRequester),
                enabled = !form.loading,
                textStyle = textStyle,
                helperText = amountErrorText,
                hasError = amountErrorText != null,
                visualTransformation = AmountVisualTransformation(),
                valueFilter = AmountTextValueFilter(integerMaxLength = AMOUNT_INT_MAX_LENGTH),
                focusChangeTransformation = AmountFocusChangeTextValueTransformation(),
                keyboardOptions = KeyboardOptions(
                    autoCorrect = false,
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(onNext = {
                    focusManager.moveFocus(FocusDirection.Down)
                }),
                hint = emptyString()
            )

            // This is the last field, so its IME action is Done and clears focus instead of moving
            // down. Its helper text is fixed and does not signal an error.
            val paymentDestinationBringIntoViewRequester = remember { BringIntoViewRequester() }
            InputCell(
                label = stringResource(id = R.string.sbp_qr_new_qr_payment_destination_title),
                value = form.paymentDestinationTextFieldValue,
                onValueChange = {
                    coroutineScope.launch { paymentDestinationBringIntoViewRequester.bringIntoView() }
                    form.changePaymentDestinationAction.invoke(it.copy(text = it.text.take(DESCRIPTION_MAX_LENGTH)))
                },
                modifier = Modifier
                    .padding(PaddingValues(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 4.dp))
                    .bringIntoViewRequester(paymentDestinationBringIntoViewRequester),
                enabled = !form.loading,
                textStyle = textStyle,
                helperText = stringResource(id = R.string.sbp_qr_new_qr_payment_destination_helper_text),
                keyboardOptions = KeyboardOptions(
                    autoCorrect = false,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(onDone = {
                    focusManager.clearFocus()
                }),
                hint = emptyString()
            )
        }

        // This column sits outside the scrolling area, so the add button never scrolls out of
        // view.
        Column(modifier = Modifier) {
            // Clicking drops focus from whichever field was being edited before addQrAction runs.
            UiKitTheme {
                // loadingState is inverted relative to enabled: ENABLED shows the button's loading
                // state while form.loading is true. Whether the button can be pressed comes from
                // addButtonEnabled, not from the loading flag.
                AnimatedButton(
                    text = stringResource(id = R.string.sbp_qr_add),
                    onClick = {
                        focusManager.clearFocus()
                        form.addQrAction.invoke()
                    },
                    modifier = Modifier
                        .padding(start = 20.dp, top = 18.dp, end = 20.dp, bottom = 24.dp)
                        .fillMaxWidth(),
                    heightState = ButtonSize.LARGE,
                    enabledState = if (form.loading) EnabledState.ENABLED else EnabledState.DISABLED,
                    buttonTypeState = ButtonVariant.PRIMARY,
                    enabled = form.addButtonEnabled
                )
            }
        }
    }
}

/**
 * The preview renders only the form composable with no-op actions and a single account. The
 * account selector therefore shows no arrow and cannot be clicked.
 */
@Preview
@Composable
private fun SbpQrScreenPreview() {
    SbpNewQrFormScreen(
        ViewState.Form(
            accounts = listOf(
                AccountEntity(0, "1234769876", "876", "", "810", "", "RKO", "", null)
            ),
            selectedAccountId = 0,
            selectAccountAction = {},
            addQrAction = {},
            changeAmountAction = {},
            changeProductNameAction = {},
            changePaymentDestinationAction = {},
            selectMerchantAction = {}
        )
    )
}

// The dropdown arrow is shown only when there is more than one option to choose from
fun getSelectorEndIcon(isMultiple: Boolean): Int? = if (isMultiple) {
    // Callers pass size > 1 here, which is the same condition they use for a non-null onClick.
    FrameworkR.drawable.ic_curved_arrow_down_24dp
} else {
    // A null value tells the selector to draw no end icon. This lines up with the null click
    // handler the callers pass when there is at most one option.
    null
}
