/*
 * Draws the credits block of the main screen: one flat card with a title whose arrow turns and,
 * when the block is expanded or force expanded, a list of credit and credit-inquiry cards under
 * the title. MainScreenCredit owns no list or expansion state. The caller passes the elements, the
 * flags and the callbacks, and gets back either the index an element carries or an inquiry's ids.
 * CreditElement and InquiryElement only read their model and raise their click lambdas, and
 * ShowMoreButton ends the list when the caller asks for it. Taps that no inner card takes fall
 * through to the outer card and toggle the list.
 */
package ru.calrerel.dbosme.credit.mainscreen

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.credit.api.domain.ContractClass
import ru.calrerel.dbosme.credit.api.domain.InquiryStatus
import ru.calrerel.dbosme.credit.common.presentation.BalanceType
import ru.calrerel.dbosme.credit.mainscreen.model.CreditListElementUiModel
import ru.calrerel.dbosme.credit.mainscreen.model.CreditsListIndexedUiElement
import ru.calrerel.dbosme.credit.mainscreen.model.CreditsListUiElement
import ru.calrerel.dbosme.credit.mainscreen.model.InquiryListElementUiModel
import ru.calrerel.dbosme.credit.mainscreen.model.PaymentBadge
import ru.calrerel.dbosme.framework.compose.components.TitleContainer
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.colorBlue100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.colorOrange100
import ru.calrerel.dbosme.framework.compose.theme.depositPercentGreen
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_S_12_Medium
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.products.api.domain.model.OfferProduct

/**
 * The product name is the only weighted child in its row, so any positive value gives it all the
 * width left after the amount.
 */
private const val TEXT_WEIGHT = 3f

/**
 * A half turn, which flips the title arrow.
 */
private const val TOP_ROTATION_ANGLE = 180f

/**
 * Stateless entry point: a tap on the card calls onExpandClicked, and the list opens or closes
 * only once the caller passes a new isExpanded back. The given modifier comes first in the card's
 * chain, so caller padding, such as the preview's 20dp sides, sits outside the animated area.
 * Credit taps and sign taps report the index stored in each element, not its position in this
 * list, while cancel and hide report ids.
 */
@Suppress("LongMethod")
@Composable
internal fun MainScreenCredit(
    elements: List<CreditsListIndexedUiElement>,
    isShowMoreButtonVisible: Boolean,
    isExpanded: Boolean,
    onExpandClicked: () -> Unit,
    onCreditElementSelected: (Int) -> Unit,
    onInquiryCancelClicked: (String, String, InquiryStatus) -> Unit,
    onInquirySignClicked: (Int) -> Unit,
    onInquiryHideClicked: (String) -> Unit,
    onShowMoreClicked: () -> Unit,
    modifier: Modifier,
    isForceExpanded: Boolean,
    onForceExpandBlock: () -> Unit?
) {
    // 0 degrees when collapsed and TOP_ROTATION_ANGLE when expanded, animated between the two.
    val topIconAngle by animateFloatAsState(
        label = "",
        targetValue = if (isExpanded) TOP_ROTATION_ANGLE else 0f
    )

    // animateContentSize comes first, so the height change on expand and collapse is animated.
    // Taps that no child consumes toggle the list.
    Card(
        shape = RoundedCornerShape(16.dp),
        backgroundColor = MaterialTheme.colors.colorNeutral700,
        modifier = modifier
            .animateContentSize()
            .fillMaxWidth()
            .wrapContentHeight()
            .noRippleClickable(enabled = true, onClick = onExpandClicked),
        elevation = 0.dp
    ) {
        // The 16dp side padding applies to the title and to every item, so the cards in the list
        // are inset to the title's width.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 20.dp)
        ) {
            // The angle is read on every animation frame, so the arrow turns in step with the
            // expand animation instead of jumping.
            TitleContainer(
                title = stringResource(id = R.string.credits_main_title),
                rotationState = topIconAngle
            )
            // Content shows when either flag is set, but the title arrow follows only isExpanded.
            // A force-expanded, non-expanded list shows its items with the arrow at 0 degrees.
            if (isExpanded || isForceExpanded) {
                Column() {
                    // Runs once each time the list becomes force expanded, not on every
                    // composition of this column.
                    if (isForceExpanded) {
                        LaunchedEffect(isForceExpanded) {
                            // onForceExpandBlock returns Unit? and the result is ignored; the call
                            // is made only for its effect on the caller.
                            onForceExpandBlock()
                        }
                    }
                    // Items are drawn in the order given. An empty list leaves only the title,
                    // plus the show-more button if it is visible.
                    elements.forEach { indexedElement ->
                        val index = indexedElement.index
                        val element = indexedElement.element

                        // The gap comes before every element, including the first, so it also
                        // separates the title or force-expand block from the list.
                        Spacer(modifier = Modifier.height(12.dp))
                        // Elements of any other type render only the 12dp gap.
                        if (element is CreditListElementUiModel) {
                            // The credit card takes the tap with its own handler, so selecting a
                            // credit reports indexedElement.index without also toggling the list.
                            // For example, an element that carries index 5 but sits third in the
                            // list reports 5.
                            CreditElement(element) { onCreditElementSelected(index) }
                        } else if (element is InquiryListElementUiModel) {
                            // Cancel passes the inquiry id, the product id and the status in that
                            // order; sign passes the carried index, and hide passes only the
                            // inquiry id.
                            InquiryElement(
                                element,
                                onCancelClicked = {
                                    onInquiryCancelClicked(element.inquiryId, element.product.id, element.status)
                                },
                                onSignClicked = { onInquirySignClicked(index) },
                                onHideClicked = { onInquiryHideClicked(element.inquiryId) },
                            )
                        }
                    }
                    // The button appears only inside the expanded block, after all elements.
                    if (isShowMoreButtonVisible) ShowMoreButton { onShowMoreClicked() }
                }
            }
        }
    }
}

/**
 * Builds one credit card from top to bottom: a one-line name with a faded end, the contract
 * number, then a payment badge, a payment row and a balance row. Each of the last three is dropped
 * when its model field is null, together with the gap or divider above it.
 */
@Composable
private fun CreditElement(model: CreditListElementUiModel, onClick: () -> Unit) {
    Card(
        shape = RoundedCornerShape(16.dp),
        backgroundColor = MaterialTheme.colors.colorNeutral800,
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable(enabled = true, onClick = onClick),
        elevation = 0.dp
    ) {
        // The padding is inside the card, so the 32dp fade ends at the padded content edge and
        // blends into the card color, which is the same colorNeutral800 the gradient ends with.
        Column(
            modifier = Modifier
                .padding(16.dp)
        ) {
            // IntrinsicSize.Min makes the box as tall as the one-line name, so the fade spacer's
            // fillMaxHeight covers exactly the text.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
            ) {
                // The name is held to one line, and the gradient spacer drawn over its end hides
                // where a long name is cut.
                Text(
                    model.name,
                    color = MaterialTheme.colors.colorNeutral100,
                    style = MaterialTheme.typography.text_M_14_Regular,
                    maxLines = 1
                )
                // Fades out the end of a long name
                Spacer(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .width(32.dp)
                        .fillMaxHeight()
                        .background(
                            brush = Brush.horizontalGradient(
                                listOf(
                                    Color.Transparent,
                                    MaterialTheme.colors.colorNeutral800
                                )
                            ),
                        )
                )
            }
            // A null contract number is shown as an empty text, which still takes one line, so the
            // sections below keep their place.
            Text(
                model.contractNumber.orEmpty(),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_M_14_Regular
            )
            // The `when` expressions below have no null branch and rely on this check.
            if (model.paymentBadge != null) {
                Spacer(modifier = Modifier.height(16.dp))
                // Badge text and badge color are chosen by two separate `when` expressions, so a
                // new PaymentBadge value needs a branch in both. For example, PAST_DUE gives the
                // past-due label on colorOrange100.
                val text = stringResource(
                    when (model.paymentBadge) {
                        PaymentBadge.NEXT_PAYMENT -> R.string.credits_main_badge_next_payment
                        PaymentBadge.PAST_DUE -> R.string.credits_main_badge_past_due
                    }
                )

                val backgroundColor = when (model.paymentBadge) {
                    PaymentBadge.NEXT_PAYMENT -> {
                        MaterialTheme.colors.depositPercentGreen
                    }

                    PaymentBadge.PAST_DUE -> {
                        MaterialTheme.colors.colorOrange100
                    }
                }

                // The background comes before the padding, so the 8dp and 2dp insets lie inside
                // the colored pill.
                Text(
                    text = text,
                    color = MaterialTheme.colors.colorNeutral800,
                    style = MaterialTheme.typography.text_M_14_Regular,
                    modifier = Modifier
                        .background(color = backgroundColor, shape = RoundedCornerShape(100))
                        .padding(horizontal = 8.dp, vertical = 2.dp)
                )
            }

            // The amount takes the remaining width, so the date sits at the right edge. A null
            // payDate leaves an empty slot rather than dropping the row.
            if (model.payAmount != null) {
                // The 12dp gap is added only with this row, so a card without payAmount has
                // nothing extra between the contract number or badge and whatever follows.
                Spacer(modifier = Modifier.height(12.dp))
                Row(Modifier.fillMaxWidth()) {
                    // The amount turns colorOrange100 only for PAST_DUE, matching the badge;
                    // NEXT_PAYMENT or no badge leaves it colorNeutral100.
                    Text(
                        text = model.payAmount,
                        modifier = Modifier.weight(1f),
                        color =
                            if (model.paymentBadge == PaymentBadge.PAST_DUE) {
                                MaterialTheme.colors.colorOrange100
                            } else {
                                MaterialTheme.colors.colorNeutral100
                            },
                        style = MaterialTheme.typography.text_L_17_Medium
                    )
                    Text(
                        model.payDate ?: emptyString(),
                        color = MaterialTheme.colors.colorNeutral300,
                        style = MaterialTheme.typography.text_M_14_Regular
                    )
                }
            }

            // The divider appears only when a balance is shown, and it separates the balance from
            // whatever precedes it.
            if (model.balance != null) {
                Divider(modifier = Modifier.padding(vertical = 12.dp))
                Row(Modifier.fillMaxWidth()) {
                    // The balance takes all the free width, which pushes its label to the right
                    // edge.
                    Text(
                        model.balance,
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colors.colorNeutral100,
                        style = MaterialTheme.typography.text_M_14_Medium
                    )
                    // balanceType picks the label shown to the right of the balance. This `when`
                    // is a value with no else branch, so every BalanceType must have a branch.
                    Text(
                        stringResource(
                            when (model.balanceType) {
                                BalanceType.REMAINING -> R.string.credits_main_balance_remaining
                                BalanceType.LIMIT -> R.string.credits_main_balance_limit
                            }
                        ),
                        color = MaterialTheme.colors.colorNeutral300,
                        style = MaterialTheme.typography.text_M_14_Regular
                    )
                }
            }
        }
    }
}

/**
 * Builds one inquiry card: a status badge with at most one action on the same row, then the
 * product type and amount, then a sign button when showSignButton is set. It reads only model
 * fields and hands each tap to the matching lambda, leaving it to the caller to decide what
 * cancel, hide and sign do.
 */
@Composable
private fun InquiryElement(
    model: InquiryListElementUiModel,
    onCancelClicked: () -> Unit,
    onSignClicked: () -> Unit,
    onHideClicked: () -> Unit
) {
    // The empty click handler takes taps on an inquiry card. Without it they would reach the outer
    // card and toggle the whole list.
    Surface(
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colors.colorNeutral600,
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable(enabled = true, onClick = { })
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
        ) {
            // SpaceBetween pushes the action to the right edge; with no action, the badge sits
            // alone on the left.
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // A corner value of 100 percent clamps to a full pill shape for any badge width.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(100))
                        .background(model.statusBadgeColor),
                    contentAlignment = Alignment.Center
                ) {
                    // SIGNING and SIGNING_PRE share a label, as do IN_WORK and SENT. This `when`
                    // is an exhaustive expression, so a new status needs a branch here.
                    val statusStringId = when (model.status) {
                        InquiryStatus.REJECTED -> R.string.credits_inquiry_badge_rejected
                        InquiryStatus.EXPIRED -> R.string.credits_inquiry_badge_out_date
                        InquiryStatus.SIGNING,
                        InquiryStatus.SIGNING_PRE -> R.string.credits_inquiry_badge_signing

                        InquiryStatus.IN_WORK,
                        InquiryStatus.SENT -> R.string.credits_inquiry_badge_in_work

                        InquiryStatus.IN_PROCESS -> R.string.credits_inquiry_badge_in_process
                        InquiryStatus.SIGNING_OFFICE -> R.string.credits_inquiry_badge_signing_office
                        InquiryStatus.PREPARATION -> R.string.credits_inquiry_badge_preparation
                    }

                    // The text is colorNeutral800 on model.statusBadgeColor. The badge color comes
                    // from the model, and only the label is picked here.
                    Text(
                        text = stringResource(id = statusStringId),
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp),
                        color = MaterialTheme.colors.colorNeutral800,
                        style = MaterialTheme.typography.text_S_12_Medium
                    )
                }
                // Cancel takes precedence. If both flags are true, only the cancel text is shown
                // and hide is not reachable.
                if (model.showCancelButton) {
                    // The cancel label comes from the framework module's resources, hence the
                    // fully qualified R.
                    Text(
                        text = stringResource(id = ru.calrerel.dbosme.framework.R.string.framework_action_cancel),
                        modifier = Modifier
                            .noRippleClickable(onClick = onCancelClicked),
                        color = MaterialTheme.colors.colorBlue100,
                        style = MaterialTheme.typography.text_M_14_Regular
                    )
                } else if (model.showHideButton) {
                    // The hide icon has a null content description, so screen readers give it no
                    // label.
                    Image(
                        painter = painterResource(id = R.drawable.ic_close_small_white_on_grey),
                        contentDescription = null,
                        modifier = Modifier
                            .noRippleClickable(onClick = onHideClicked)
                    )
                }
            }
            // The 16dp gap separates the badge row from the product row whether or not an action
            // is shown.
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // FullApprove types are matched with `is`, while PreApprove types and CommonCredit
                // are matched by equality. Unknown yields an empty label, and the amount keeps its
                // place on the right.
                val creditProductName = when (model.product) {
                    is OfferProduct.FullApproveOverdraft,
                    OfferProduct.PreApproveOverdraft -> stringResource(id = R.string.credits_overdraft)

                    is OfferProduct.FullApproveVkl,
                    OfferProduct.PreApproveVkl -> stringResource(id = R.string.credits_vkl)

                    is OfferProduct.FullApproveCredit,
                    OfferProduct.PreApproveCredit,
                    OfferProduct.CommonCredit -> stringResource(id = R.string.credits_credit)

                    is OfferProduct.Unknown -> emptyString()
                }

                // The end padding keeps at least 12dp between a long product name and the amount.
                Text(
                    text = creditProductName,
                    modifier = Modifier
                        .weight(TEXT_WEIGHT)
                        .padding(end = 12.dp),
                    color = MaterialTheme.colors.colorNeutral300,
                    style = MaterialTheme.typography.text_M_14_Regular
                )
                // The amount has no weight, so the row measures it first, and the weighted product
                // name gets only the width left over.
                Text(
                    model.amount,
                    color = MaterialTheme.colors.colorNeutral300,
                    style = MaterialTheme.typography.text_M_14_Medium
                )
            }
            // Divider and button appear together, only for inquiries flagged for signing.
            if (model.showSignButton) {
                // The divider's 12dp vertical padding is the only gap between the amount row and
                // the sign button.
                Divider(
                    modifier = Modifier
                        .padding(vertical = 12.dp)
                        .fillMaxWidth()
                )
                // Every elevation is zero, so the button stays flat when pressed, hovered or
                // focused, like the flat cards around it.
                Button(
                    onClick = onSignClicked,
                    modifier = Modifier.fillMaxWidth(),
                    elevation = ButtonDefaults.elevation(
                        defaultElevation = 0.dp,
                        pressedElevation = 0.dp,
                        disabledElevation = 0.dp,
                        hoveredElevation = 0.dp,
                        focusedElevation = 0.dp
                    ),
                    shape = RoundedCornerShape(8.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = MaterialTheme.colors.colorNeutral800,
                        contentColor = MaterialTheme.colors.colorNeutral100
                    ),
                    contentPadding = PaddingValues(horizontal = 0.dp, vertical = 8.dp)
                ) {
                    Text(
                        text = stringResource(id = R.string.credits_inquiry_sign),
                        style = MaterialTheme.typography.text_M_14_Medium
                    )
                }
            }
        }
    }
}

/**
 * Holds no state. Each tap on the card calls click once, and the label's 12dp padding alone sets
 * the card's height.
 */
@Composable
private fun ShowMoreButton(click: () -> Unit) {
    // Padding precedes clickable, so the 16dp gap above the button does not respond to taps. This
    // button uses the default ripple, unlike the no-ripple cards.
    Card(
        shape = RoundedCornerShape(12.dp),
        backgroundColor = MaterialTheme.colors.colorNeutral800,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp)
            .clickable { click() },
        elevation = 0.dp,
    ) {
        Text(
            text = stringResource(id = R.string.credits_main_show_more),
            modifier = Modifier.padding(12.dp),
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.text_M_14_Medium
        )
    }
}

/**
 * Previews five inquiries in different statuses and three credits. The first credit has a
 * next-payment badge and a full payment row, the second has only a balance, and the third is past
 * due with an empty date slot.
 */
@Preview
@Composable
private fun InvoicingScreenPreview() {
    val overdraft = OfferProduct.FullApproveOverdraft
    // The list is typed as the common CreditsListUiElement so that inquiries and credits can share
    // one list before indexes are added.
    val elements: List<CreditsListUiElement> = listOf(
        InquiryListElementUiModel("1", InquiryStatus.IN_PROCESS, overdraft, "10 000,00 ₽"),
        InquiryListElementUiModel("2", InquiryStatus.IN_WORK, OfferProduct.FullApproveVkl, "10 000,00 ₽"),
        InquiryListElementUiModel("3", InquiryStatus.PREPARATION, overdraft, "10 000,00 ₽"),
        InquiryListElementUiModel("4", InquiryStatus.SIGNING, overdraft, "10 000,00 ₽"),
        InquiryListElementUiModel("5", InquiryStatus.REJECTED, overdraft, "10 000,00 ₽"),
        CreditListElementUiModel(
            name = "Овердрафт МБ",
            contractNumber = "№ 11223/4511/18/2 ",
            paymentBadge = PaymentBadge.NEXT_PAYMENT,
            payDate = "24.01.2022",
            payAmount = "10 000,00 ₽",
            balance = "490 000,00 ₽",
            balanceType = BalanceType.LIMIT,
            contractClass = ContractClass.OVERDRAFT
        ),
        CreditListElementUiModel(
            name = "Овердрафт МБ",
            contractNumber = "№ 11223/4511/18/2 ",
            paymentBadge = null,
            payDate = null,
            payAmount = null,
            balance = "490 000,00 ₽",
            balanceType = BalanceType.LIMIT,
            contractClass = ContractClass.OVERDRAFT
        ),
        CreditListElementUiModel(
            name = "Овердрафт МБ",
            contractNumber = "№ 11223/4511/18/2 ",
            paymentBadge = PaymentBadge.PAST_DUE,
            payDate = null,
            payAmount = "10 000,00 ₽",
            balance = "490 000,00 ₽",
            balanceType = BalanceType.LIMIT,
            contractClass = ContractClass.OVERDRAFT
        ),
    )
    // isForceExpanded stays false here, so onForceExpandBlock never runs. Only the starting true
    // value and taps on the card open or close the list.
    Surface(modifier = Modifier.fillMaxSize(), color = Color.White) {
        // rememberSaveable keeps the preview's expanded state across recreation. The list starts
        // expanded.
        var isExpanded by rememberSaveable() { mutableStateOf(true) }
        // Indices are assigned from list position here, so preview callbacks see 0 to 7 in order.
        MainScreenCredit(
            elements = elements.mapIndexed { index, creditsListUiElement ->
                CreditsListIndexedUiElement(
                    index,
                    creditsListUiElement
                )
            },
            isShowMoreButtonVisible = false,
            isExpanded = isExpanded,
            onExpandClicked = { isExpanded = !isExpanded },
            onCreditElementSelected = {},
            onInquiryCancelClicked = { _, _, _ -> },
            onInquirySignClicked = {},
            onInquiryHideClicked = {},
            onShowMoreClicked = {},
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            isForceExpanded = false,
            onForceExpandBlock = {},
        )
    }
}
