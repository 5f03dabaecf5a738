/*
 * Renders a credit offer details screen from the view model's state and reports each user action
 * back as an Interaction through the single onInteract callback. The top-level composable picks a
 * layout by state: a full-screen loader, the loaded offer, or a failure or success result. In the
 * loaded layout, Content fills the space above Footer and scrolls, while Footer stays pinned at
 * the bottom. The screen keeps no state of its own beyond scroll positions, so selected terms,
 * amounts and sending flags change only when the view model supplies a new state.
 */
package ru.calrerel.dbosme.credit.credits.offers

import android.annotation.SuppressLint
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import java.math.BigDecimal
import ru.telvolin.design.compose.AnimatedButton
import ru.telvolin.design.compose.enums.ButtonSize
import ru.telvolin.design.compose.enums.ButtonVariant
import ru.telvolin.design.compose.enums.EnabledState
import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.credit.credits.offers.CreditsOfferInfoViewModel.Interaction
import ru.calrerel.dbosme.framework.compose.components.AppBar
import ru.calrerel.dbosme.framework.compose.components.Chip
import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader
import ru.calrerel.dbosme.framework.compose.components.MessageWithPhoneNumber
import ru.calrerel.dbosme.framework.compose.components.ResultScreenButtonData
import ru.calrerel.dbosme.framework.compose.components.ResultScreenCell
import ru.calrerel.dbosme.framework.compose.components.ResultType
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.textLightPrimary
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Medium
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.products.api.domain.model.OfferProduct

/**
 * Serves as both the annotation tag and its value; the tap handler in Footer looks annotations up
 * by this tag only, so both uses must match this constant.
 */
private const val CLICKABLE_TEXT_TAG = "CLICKABLE_TEXT"

/**
 * The content lambda ignores the Scaffold padding, which this suppression allows; the top bar
 * appears only in the Loaded state, so other states take the whole screen.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
internal fun CreditsOfferInfoScreen(
    state: CreditsOfferInfoViewModel.ViewState,
    onInteract: (Interaction) -> Unit
) {
    // Can be null when no dispatcher owner is provided; the app bar's back action then does
    // nothing.
    val onBackpressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Scaffold(
        topBar = {
            if (state is CreditsOfferInfoViewModel.ViewState.Loaded) {
                AppBar(
                    title = stringResource(id = R.string.credits_offers_info_title),
                    onBackPressed = { onBackpressedDispatcher?.onBackPressed() }
                )
            }
        },
        content = {
            when (state) {
                // Loading shows only a spinner, and its empty lambda gives the loader no action.
                CreditsOfferInfoViewModel.ViewState.Loading -> {
                    FullScreenLoader {}
                }
                is CreditsOfferInfoViewModel.ViewState.Loaded -> {
                    // Content is weighted inside this column, so it takes all the height Footer
                    // does not need and the footer stays at the bottom.
                    Column(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // Content and Footer are called in this order so the button and agreement
                        // text come below the scrollable offer details.
                        Content(state, onInteract)
                        Footer(state, onInteract)
                    }
                }
                is CreditsOfferInfoViewModel.ViewState.SaveError -> {
                    // A failed save offers three exits, each sent as its own interaction: calling
                    // the phone number in the message, going to the main screen, or retrying.
                    ResultScreenCell(
                        type = ResultType.Fail,
                        title = stringResource(id = R.string.credits_inquiry_error_title),
                        description = MessageWithPhoneNumber(stringResource(R.string.credits_inquiry_sms_fail_text)) {
                            onInteract(Interaction.OnCallClicked)
                        },
                        closeButton = ResultScreenButtonData(
                            text = stringResource(id = ru.calrerel.dbosme.framework.R.string.framework_action_go_to_main)
                        ) {
                            onInteract(Interaction.OnCloseClicked)
                        },
                        actionButton = ResultScreenButtonData.retry {
                            onInteract(Interaction.OnRetryClicked)
                        }
                    )
                }
                // A successful save has only a close button, which sends the same OnCloseClicked
                // as the failure screen's main-screen button.
                CreditsOfferInfoViewModel.ViewState.SaveSuccess -> {
                    ResultScreenCell(
                        type = ResultType.Success,
                        title = stringResource(id = R.string.credits_offers_save_success_title),
                        description = stringResource(id = R.string.credits_inquiry_success_description),
                        closeButton = ResultScreenButtonData.close {
                            onInteract(Interaction.OnCloseClicked)
                        },
                    )
                }
                else -> {
                    // no-op
                }
            }
        }
    )
}

@Composable
private fun Footer(
    state: CreditsOfferInfoViewModel.ViewState.Loaded,
    onInteract: (Interaction) -> Unit
) {
    // Captured here because focus must be cleared inside the click handler, where composition
    // locals cannot be read.
    val focus = LocalFocusManager.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp)
    ) {
        UiKitTheme {
            // The click is accepted only when nothing is being sent and the amount has no error,
            // so the same request cannot be sent twice while one is in progress.
            AnimatedButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = 16.dp),
                text = stringResource(R.string.credits_overdraft_offer_button_label),
                enabledState = if (state.isSending) EnabledState.ENABLED else EnabledState.DISABLED,
                heightState = ButtonSize.LARGE,
                buttonTypeState = if (state.isSending) ButtonVariant.SECONDARY else ButtonVariant.PRIMARY,
                enabled = !state.isSending && !state.showAmountError,
                onClick = {
                    focus.clearFocus()
                    onInteract(Interaction.OnSendClicked)
                },
            )
        }
        // Only this phrase is marked for taps; the prefix before it stays plain text.
        val clickableTerms = stringResource(R.string.credits_overdraft_offer_conditions_footer_clickable_text)
        // The string becomes prefix, a space, then the styled terms, with the annotation opened
        // just before the terms and closed right after them.
        val clickableText = buildAnnotatedString {
            append(stringResource(R.string.credits_overdraft_offer_conditions_footer_prefix))
            // Appended before the annotation is pushed, so tapping the space between prefix and
            // terms does not open the agreement.
            append(' ')
            pushStringAnnotation(tag = CLICKABLE_TEXT_TAG, annotation = CLICKABLE_TEXT_TAG)
            withStyle(SpanStyle(color = MaterialTheme.colors.colorBlue100)) {
                append(clickableTerms)
            }
            // Closes the annotation range; without pop it would stay open to the end of the text.
            pop()
        }
        // Its onClick receives the character offset of the tap, and querying annotations from that
        // offset to itself returns something only when the tap falls inside the terms phrase, so
        // taps on the prefix are ignored.
        ClickableText(
            modifier = Modifier.fillMaxWidth(),
            text = clickableText,
            style = MaterialTheme.typography.text_M_14_Regular.merge(
                TextStyle(
                    color = MaterialTheme.colors.colorNeutral100,
                    textAlign = TextAlign.Center
                )
            ),
            onClick = {
                if (clickableText.getStringAnnotations(CLICKABLE_TEXT_TAG, it, it).firstOrNull() != null) {
                    onInteract(Interaction.OnAgreementClicked)
                }
            }
        )
    }
}

@Composable
private fun ColumnScope.Content(
    state: CreditsOfferInfoViewModel.ViewState.Loaded,
    onInteract: (Interaction) -> Unit
) {
    // Remembered across recompositions so the scroll position survives state updates such as a new
    // amount or term.
    val scrollState = rememberScrollState()
    // Weight applies within the ColumnScope this function extends, so Content takes the height
    // Footer leaves and scrolls its own contents vertically.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .weight(1f)
            .verticalScroll(scrollState)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 20.dp)
        ) {
            // The title comes from the product id; five ids have their own strings, and any other
            // id, including unknown ones, falls back to the generic credit title.
            Text(
                modifier = Modifier
                    .padding(vertical = 20.dp),
                text = stringResource(
                    id = when (state.offerInfo.product) {
                        OfferProduct.FullApproveOverdraft.id -> R.string.credits_offers_fa_overdraft_title
                        OfferProduct.PreApproveOverdraft.id -> R.string.credits_overdraft
                        OfferProduct.FullApproveVkl.id -> R.string.credits_offers_fa_vkl_title
                        OfferProduct.PreApproveVkl.id -> R.string.credits_vkl
                        OfferProduct.FullApproveCredit.id -> R.string.credits_offers_fa_credit_title
                        else -> R.string.credits_credit
                    }
                ),
                color = MaterialTheme.colors.textLightPrimary,
                style = MaterialTheme.typography.title_S_20_Medium
            )

            // The description is shown as it comes from the offer, without local formatting.
            Text(
                text = state.offerInfo.description,
                color = MaterialTheme.colors.textLightPrimary,
                style = MaterialTheme.typography.text_L_17_Regular,
            )
            Text(
                modifier = Modifier
                    .padding(
                        top = 32.dp,
                        bottom = 8.dp
                    ),
                text = stringResource(R.string.credits_offers_info_params),
                color = MaterialTheme.colors.textLightPrimary,
                style = MaterialTheme.typography.title_S_20_Medium
            )

            Text(
                modifier = Modifier.padding(top = 16.dp),
                text = stringResource(R.string.credits_overdraft_offer_rate_label),
                color = MaterialTheme.colors.colorNeutral300,
                style = MaterialTheme.typography.text_M_14_Regular
            )

            // The rate is made from a prefix, the minimum rate with a comma as the decimal
            // separator, and a suffix; for example 12.5 becomes "12,5".
            Text(
                modifier = Modifier.padding(top = 4.dp),
                text = stringResource(R.string.credits_credit_offer_rate_text_prefix) +
                    state.offerInfo.minRate.toString().replace(".", ",") +
                    stringResource(R.string.credits_overdraft_offer_rate_text),
                color = MaterialTheme.colors.textLightPrimary,
                style = MaterialTheme.typography.text_M_14_Medium
            )

            Text(
                modifier = Modifier.padding(top = 24.dp),
                text = stringResource(R.string.credits_overdraft_offer_term_label),
                color = MaterialTheme.colors.colorNeutral300,
                style = MaterialTheme.typography.text_M_14_Regular
            )

            // Receives the term list and the selected index from the state and reports an index
            // rather than a month count, so the view model must map it back into its terms list.
            TermPicker(
                months = state.terms,
                selectedMonthIndex = state.selectedMonthIndex,
                onNewMonthSelected = {
                    onInteract(Interaction.OnMonthSelected(it))
                }
            )
        }

        // Sits outside the padded inner column, so it gets its own horizontal padding to line up
        // with the text above.
        AmountPicker(
            modifier = Modifier.padding(horizontal = 20.dp),
            helperText = stringResource(R.string.credits_credit_amount_label),
            amount = state.textAmount,
            minAmount = DigitsUtil.formatAmountWithLetters(state.offerInfo.minSum),
            midAmount = DigitsUtil.formatAmountWithLetters(
                state.offerInfo.minSum.add(state.offerInfo.maxSum).divide(BigDecimal(2))
            ),
            maxAmount = DigitsUtil.formatAmountWithLetters(state.offerInfo.maxSum),
            sliderAmount = state.sliderAmount,
            amountRange = state.sliderRange,
            onSliderAmountChanged = {
                onInteract(Interaction.OnSliderAmountChanged(it))
            },
            onTextAmountChanged = {
                onInteract(Interaction.OnAmountChanged(it))
            },
            isEnabled = !state.isSending
        )
    }
}

@Composable
private fun TermPicker(
    months: List<Int>,
    selectedMonthIndex: Int,
    onNewMonthSelected: (index: Int) -> Unit
) {

    // Horizontal scroll state for the chip row, remembered so the row keeps its offset when the
    // selection changes.
    val scrollState = rememberScrollState()

    // Scrolls to the scroll state's current position when it appears
    LaunchedEffect(Unit) {
        scrollState.scrollTo(scrollState.value)
    }

    Row(
        modifier = Modifier
            .padding(top = 10.dp)
            .horizontalScroll(scrollState)
    ) {
        // Read once outside the loop, because plural strings are taken from its resources for
        // every chip.
        val context = LocalContext.current
        // Each chip is created in list order, and its position in the list is the index sent back
        // when it is tapped.
        months.forEachIndexed { index, it ->
            val monthText = context.resources.getQuantityString(
                R.plurals.credits_details_term_months,
                it,
                it
            )
            // The month count is passed both as the plural quantity and as the format argument, so
            // for example 12 selects the matching plural form and fills in the number 12.
            Chip(
                text = monthText,
                selected = selectedMonthIndex == index,
                style = MaterialTheme.typography.text_M_14_Regular,
                onClick = {
                    onNewMonthSelected(index)
                }
            )
            // Added after every chip, including the last, so the row ends with an 8 dp gap.
            Spacer(modifier = Modifier.width(8.dp))
        }
    }
}

/**
 * Renders the screen with any given state and a callback that ignores every interaction, so each
 * layout can be shown without a view model.
 */
@Composable
private fun OffersInfoScreenPreview(
    state: CreditsOfferInfoViewModel.ViewState
) {
    CreditsOfferInfoScreen(state) {}
}
