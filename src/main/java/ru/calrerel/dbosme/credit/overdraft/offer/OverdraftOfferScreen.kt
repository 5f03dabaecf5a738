/*
 * Draws an offer screen for an overdraft, a product with id FullApproveVkl, or a credit, chosen by
 * the product id in the view state. OverdraftOfferScreen picks a loader, an error cell or the
 * loaded layout from the state. The loaded layout is a scrolling body (title, rate, term chips,
 * amount field and slider) above a fixed footer. The composables keep no state of their own: every
 * term, amount and retry action goes out through onViewEvent, and the parent sends back a new
 * state. Tapping the agreement link goes through the separate onAgreementClicked callback instead.
 */
package ru.calrerel.dbosme.credit.overdraft.offer

import android.annotation.SuppressLint
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import java.math.BigDecimal
import kotlin.ranges.ClosedFloatingPointRange
import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.components.Chip
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.LargeSlider
import ru.calrerel.dbosme.framework.compose.components.OldTextField
import ru.calrerel.dbosme.framework.compose.components.button_cell.ButtonCell3
import ru.calrerel.dbosme.framework.compose.components.text.input.visual_transformation.AmountVisualTransformation
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.colorRed100
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_S_12_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Bold
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.products.api.domain.model.OfferProduct
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Used as both the tag and the value of the annotation around the agreement link, so the click
 * handler can find the link's span by position.
 */
private const val OFFER_CLICKABLE_TEXT_TAG = "CLICKABLE_TEXT"

/**
 * The Scaffold content lambda ignores the padding it is given, which is why the lint check is
 * turned off.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun OverdraftOfferScreen(
    state: OverdraftOfferViewState,
    onViewEvent: (OverdraftOfferViewEvent) -> Unit,
    onAgreementClicked: () -> Unit,
) {
    // Both back actions call this dispatcher through a safe call, so with no owner in the
    // composition, back from the app bar or the error cell does nothing.
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    // The top bar is drawn only in the Loaded state, so the loader and the error cell fill the
    // screen without an app bar.
    Scaffold(
        topBar = {
            if (state is OverdraftOfferViewState.Loaded) {
                // The title follows the same three-way product choice as the body header:
                // overdraft, the FullApproveVkl product, and any other id falls back to the credit
                // title.
                AppBar(
                    title = stringResource(
                        id = when (state.productId) {
                            OfferProduct.FullApproveOverdraft.id -> R.string.credits_overdraft_offer_title
                            OfferProduct.FullApproveVkl.id -> R.string.credits_vkl_offer_title
                            else -> R.string.credits_credit_title
                        }
                    ),
                    onBackPressed = { onBackPressedDispatcher?.onBackPressed() },
                )
            }
        },
    ) {
        // The when over the state's subtypes picks exactly one body for each frame.
        when (state) {
            is OverdraftOfferViewState.Loading -> FullScreenLoader()
            is OverdraftOfferViewState.LoadError -> ErrorScreenCell(
                type = state.type,
                onRetryClick = { onViewEvent(OverdraftOfferViewEvent.OnRetryClicked) },
                onCloseClick = { onBackPressedDispatcher?.onBackPressed() },
            )
            is OverdraftOfferViewState.Loaded -> LoadedOverdraftOffer(state, onViewEvent, onAgreementClicked)
        }
    }
}

@Composable
private fun LoadedOverdraftOffer(
    state: OverdraftOfferViewState.Loaded,
    onViewEvent: (OverdraftOfferViewEvent) -> Unit,
    onAgreementClicked: () -> Unit,
) {
    // Content and footer share one full-size column, so the footer stays at the bottom while only
    // the content scrolls.
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // weight(1f) gives the content all height the footer does not use, and verticalScroll lets
        // it scroll inside that space.
        OverdraftOfferContent(
            state, onViewEvent,
            Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
        )

        // Sending is enabled only when the form is valid and the user may also sign, so a false
        // userCanSign keeps the button disabled even for a valid amount.
        OverdraftOfferFooter(
            state.isSendButtonEnabled && state.userCanSign,
            onSendClicked = { onViewEvent(OverdraftOfferViewEvent.OnSendClicked) },
            onAgreementClicked = onAgreementClicked,
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp)
        )
    }
}

@Composable
private fun OverdraftOfferContent(
    state: OverdraftOfferViewState.Loaded,
    onViewEvent: (OverdraftOfferViewEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
    ) {
        // As in the app bar, any product id other than the two full-approve offers gets the credit
        // header.
        val titleText = stringResource(
            id = when (state.productId) {
                OfferProduct.FullApproveOverdraft.id -> R.string.credits_overdraft_offer_header
                OfferProduct.FullApproveVkl.id -> R.string.credits_vkl_offer_header
                else -> R.string.credits_credit_header
            }
        )
        Text(
            text = titleText,
            modifier = Modifier
                .padding(top = 20.dp)
                .padding(horizontal = 20.dp),
            style = MaterialTheme.typography.title_M_24_Bold,
            color = MaterialTheme.colors.colorNeutral100,
        )
        // Only the two full-approve products show a description. Because of this guard, the inner
        // else can only be the FullApproveVkl case.
        if (state.productId == OfferProduct.FullApproveOverdraft.id ||
            state.productId == OfferProduct.FullApproveVkl.id
        ) {
            Text(
                text = stringResource(
                    id = when (state.productId) {
                        OfferProduct.FullApproveOverdraft.id -> R.string.credits_overdraft_offer_description
                        else -> R.string.credits_vkl_offer_description
                    }
                ),
                modifier = Modifier
                    .padding(top = 16.dp)
                    .padding(horizontal = 20.dp),
                style = MaterialTheme.typography.text_L_17_Regular,
                color = MaterialTheme.colors.colorNeutral100,
            )
        }
        Text(
            text = stringResource(R.string.credits_overdraft_offer_rate_label),
            modifier = Modifier
                .padding(top = 32.dp)
                .padding(horizontal = 20.dp),
            style = MaterialTheme.typography.text_M_14_Regular,
            color = MaterialTheme.colors.colorNeutral300,
        )
        // stripTrailingZeros with toPlainString drops padding zeros without scientific notation,
        // and the dot becomes a comma. For example, 12.50 becomes "12,5" and 10.00 becomes "10",
        // not "1E+1".
        Text(
            text = stringResource(R.string.credits_credit_offer_rate_text_prefix) +
                state.info.minRate.stripTrailingZeros().toPlainString().replace('.', ',') +
                stringResource(R.string.credits_overdraft_offer_rate_text),
            modifier = Modifier
                .padding(top = 4.dp)
                .padding(horizontal = 20.dp),
            style = MaterialTheme.typography.text_L_17_Regular,
            color = MaterialTheme.colors.colorNeutral100,
        )
        Text(
            text = stringResource(R.string.credits_overdraft_offer_term_label),
            modifier = Modifier
                .padding(top = 20.dp)
                .padding(horizontal = 20.dp),
            style = MaterialTheme.typography.text_M_14_Regular,
            color = MaterialTheme.colors.colorNeutral300,
        )
        // The picker reports the chip's index, not its month count, so the state must look months
        // up by selectedMonthIndex in the same list.
        TermPicker(
            months = state.info.months,
            selectedMonthIndex = state.selectedMonthIndex,
            onNewMonthSelected = { index ->
                onViewEvent(OverdraftOfferViewEvent.OnNewMonthSelected(index = index))
            },
        )
        // Limits are turned into display strings here, and AmountPicker uses them for both the
        // error helper text and the range labels under the slider. The numeric slider range comes
        // separately from the state.
        AmountPicker(
            textAmount = state.textAmount,
            minAmount = DigitsUtil.formatMoneyWithoutPenny(BigDecimal.valueOf(state.info.minAmount)),
            maxAmount = DigitsUtil.formatMoneyWithoutPenny(BigDecimal.valueOf(state.info.maxAmount)),
            amountHasError = state.showAmountError,
            onTextAmountChanged = { text ->
                onViewEvent(OverdraftOfferViewEvent.OnAmountChanged(newAmount = text))
            },
            sliderAmount = state.sliderValue,
            amountRange = state.sliderRange,
            isCredit = state.productId == OfferProduct.FullApproveCredit.id,
            onSliderAmountChanged = { newValue ->
                onViewEvent(OverdraftOfferViewEvent.OnSliderAmountChanged(newAmount = newValue))
            },
        )
    }
}

@Composable
private fun ColumnScope.TermPicker(
    months: List<Int>,
    selectedMonthIndex: Int,
    onNewMonthSelected: (Int) -> Unit,
) {
    // The scroll state is remembered across recompositions, so the initial scroll to the end is
    // not undone when the state changes.
    val scrollState = rememberScrollState()
    // Start with the chip row scrolled to its end
    LaunchedEffect(key1 = Unit) {
        // Because the key is Unit, this runs once when the picker enters composition. It does not
        // run again when the months or the selection change.
        scrollState.scrollTo(scrollState.maxValue)
    }
    Row(
        modifier = Modifier
            .padding(top = 8.dp)
            .horizontalScroll(scrollState),
    ) {
        // Together with the 8dp spacer before each chip, this gives a 20dp leading inset, matching
        // the 20dp trailing spacer and the horizontal padding of the other rows.
        Spacer(Modifier.width(12.dp))
        months.forEachIndexed { i, month ->
            Spacer(Modifier.width(8.dp))
            val context = LocalContext.current
            // The plural string is chosen by the month count and also filled with it, so 1, 3 and
            // 12 months each get the correct word form.
            Chip(
                text = context.resources.getQuantityString(
                    R.plurals.credits_details_term_months, month, month
                ),
                selected = selectedMonthIndex == i,
                style = MaterialTheme.typography.text_M_14_Regular,
                onClick = { onNewMonthSelected(i) },
            )
        }
        Spacer(Modifier.width(20.dp))
    }
}

@Composable
private fun ColumnScope.AmountPicker(
    textAmount: String,
    minAmount: String,
    maxAmount: String,
    amountHasError: Boolean,
    onTextAmountChanged: (String) -> Unit,
    sliderAmount: Float,
    amountRange: ClosedFloatingPointRange<Float>,
    isCredit: Boolean = false,
    onSliderAmountChanged: (Float) -> Unit,
) {
    // The label is chosen once per composition from isCredit, which defaults to the overdraft
    // label.
    val amountLabel = stringResource(
        when (isCredit) {
            true -> R.string.credits_credit_amount_label
            else -> R.string.credits_overdraft_offer_amount_label
        }
    )
    // An error message is shown only when the state marks the amount as invalid. The message then
    // depends on which side of the range the typed text falls.
    val helperText = when (amountHasError) {
        true -> {
            // Text that is not a plain float counts as 0. With a range of 10000..500000, "600000"
            // gets the high-limit message with maxAmount, while "5000", an empty field or any
            // unparseable text gets the low-limit message with minAmount.
            val textValue = textAmount.toFloatOrNull() ?: 0f
            if (textValue > amountRange.endInclusive) {
                stringResource(R.string.credits_overdraft_offer_amount_helper_text_error_high, maxAmount)
            } else {
                stringResource(R.string.credits_overdraft_offer_amount_helper_text_error_low, minAmount)
            }
        }
        else -> null
    }
    // The cursor is rebuilt at the end of the text on each recomposition, because only the raw
    // string is kept in state. AmountVisualTransformation changes only how the digits are
    // displayed, and onValueChange passes up the raw text.
    OldTextField(
        label = amountLabel,
        value = TextFieldValue(textAmount, TextRange(textAmount.length)),
        onValueChange = { onTextAmountChanged(it.text) },
        modifier = Modifier
            .padding(top = 30.dp)
            .padding(horizontal = 20.dp)
            .fillMaxWidth(),
        helperText = helperText,
        isError = amountHasError,
        keyboardOptions = KeyboardOptions(
            autoCorrect = false,
            keyboardType = KeyboardType.Number,
        ),
        visualTransformation = AmountVisualTransformation(),
    )
    // The slider has no local value: each drag sends a Float event, and the thumb moves only when
    // the state returns a new sliderValue inside sliderAmount's range.
    LargeSlider(
        value = sliderAmount,
        onValueChange = onSliderAmountChanged,
        modifier = Modifier
            .padding(top = 20.dp)
            .padding(horizontal = 20.dp),
        valueRange = amountRange,
        colors = SliderDefaults.colors(
            thumbColor = MaterialTheme.colors.colorNeutral800,
            activeTrackColor = MaterialTheme.colors.colorRed100,
            inactiveTrackColor = MaterialTheme.colors.colorNeutral600,
        ),
    )
    // SpaceBetween puts the minimum label at the left edge and the maximum at the right, under the
    // slider's ends.
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = stringResource(R.string.credits_overdraft_offer_amount_rub, minAmount),
            style = MaterialTheme.typography.text_S_12_Regular,
            color = MaterialTheme.colors.colorNeutral300,
        )
        Text(
            text = stringResource(
                R.string.credits_overdraft_offer_amount_rub,
                maxAmount,
            ),
            style = MaterialTheme.typography.text_S_12_Regular,
            color = MaterialTheme.colors.colorNeutral300,
        )
    }
}

@Composable
private fun OverdraftOfferFooter(
    isSendEnabled: Boolean,
    onSendClicked: () -> Unit,
    onAgreementClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        // The button has only NORMAL and DISABLED states, chosen from the combined flag the caller
        // passes in.
        ButtonCell3(
            text = stringResource(R.string.credits_overdraft_offer_button_label),
            modifier = Modifier.fillMaxWidth(),
            state = when (isSendEnabled) {
                true -> ButtonCell3.ButtonState.NORMAL
                else -> ButtonCell3.ButtonState.DISABLED
            },
            onClick = onSendClicked,
        )
        Spacer(Modifier.height(16.dp))
        // The prefix, a space and the link text are joined into one annotated string so they wrap
        // as one centred paragraph.
        val agreementText = buildAnnotatedString {
            append(stringResource(R.string.credits_overdraft_offer_conditions_footer_prefix))
            append(' ')
            // The annotation and the blue style cover only the link text, and pop() closes the
            // annotation so nothing added later would become clickable.
            pushStringAnnotation(
                OFFER_CLICKABLE_TEXT_TAG,
                OFFER_CLICKABLE_TEXT_TAG,
            )
            withStyle(style = SpanStyle(color = MaterialTheme.colors.colorBlue100)) {
                append(
                    stringResource(
                        R.string.credits_overdraft_offer_conditions_footer_clickable_text
                    )
                )
            }
            pop()
        }
        // ClickableText reports a character offset for every tap. Only offsets inside the tagged
        // span return an annotation, so taps on the prefix are ignored.
        ClickableText(
            text = agreementText,
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.text_M_14_Regular.merge(
                TextStyle(
                    color = MaterialTheme.colors.colorNeutral100,
                    textAlign = TextAlign.Center,
                )
            ),
            onClick = { position ->
                agreementText
                    .getStringAnnotations(OFFER_CLICKABLE_TEXT_TAG, position, position)
                    .firstOrNull()
                    ?.let {
                        onAgreementClicked()
                    }
            },
        )
    }
}

/**
 * A public wrapper that draws the full screen for any given state with no-op callbacks, so each
 * state can be shown without a real event handler.
 */
@Composable
fun OfferInfoScreenPreview(state: OverdraftOfferViewState) {
    OverdraftOfferScreen(
        state = state,
        onViewEvent = {},
        onAgreementClicked = {}
    )
}
