/*
 * Builds the Compose cards on the credits screen: a plain message card, a commissions card and a
 * debt card, all in the same dark neutral palette. CommissionsCard and DebtCard hand three content
 * lambdas (title, always-visible part, expandable part) plus modifiers to ExpandableCard, and both
 * use DebtInfo to draw a row with an amount and an optional date. Each card reads only its UI
 * model (Credits.CommissionsDetailsUi or Credits.DebtDetailsUi) and string resources. No state is
 * kept here, so each card's layout follows from the flags and nullable fields in its model on
 * every recomposition.
 */
@file:JvmName("CreditsContentCards")

package ru.calrerel.dbosme.credit.credits

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.credit.credits.model.Credits
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral700
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.utils.exhaustive
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.ui.draw.clip
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral800
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_S_12_Medium
import ru.calrerel.dbosme.framework.compose.theme.text_S_12_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_S_20_Bold

private const val RETRY_CLICKABLE_TEXT_TAG = "RETRY"
private const val TOP_ROTATION_ANGLE = 180.0f

@Composable
private fun CardWithIconAndDescriptionPreview() {
    // Renders the message card with all three parts set (icon, title and description), which is
    // the case where the title switches to the medium weight.
    CardWithMessage(
        titleId = R.string.credit_vkl_tranche_cant_sign_title,
        iconId = ru.calrerel.dbosme.framework.R.drawable.ic_info_blue,
        descriptionId = R.string.credit_vkl_tranche_cant_sign_description
    )
}

/**
 * Shows a flat card (elevation 0, 12dp corners) with a title row and an optional description below
 * it. Only titleId is required; a null iconId drops the image and a null descriptionId drops the
 * second line.
 */
@Composable
internal fun CardWithMessage(
    @StringRes titleId: Int,
    @DrawableRes iconId: Int? = null,
    @StringRes descriptionId: Int? = null
) {
    // The outer padding has no top edge, so cards stacked one after another are spaced only by the
    // 20dp bottom padding of each card.
    Card(
        modifier = Modifier
            .padding(
                start = 20.dp,
                end = 20.dp,
                bottom = 20.dp
            )
            .fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        backgroundColor = MaterialTheme.colors.colorNeutral700,
        elevation = 0.dp
    ) {
        Column(
            modifier = Modifier.padding(
                horizontal = 16.dp,
                vertical = 12.dp
            )
        ) {
            Row {
                // With no icon the title starts at the card's inner 16dp padding; with an icon it
                // is pushed right by the image width plus the 8dp gap.
                if (iconId != null) {
                    Image(
                        painter = painterResource(iconId),
                        contentDescription = null,
                        modifier = Modifier.padding(end = 8.dp)
                    )
                }
                Text(
                    text = stringResource(id = titleId),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    style = when (descriptionId) {
                        null -> MaterialTheme.typography.text_M_14_Regular
                        else -> MaterialTheme.typography.text_M_14_Medium
                    }
                )
            }
            if (descriptionId != null) {
                Text(
                    text = stringResource(id = descriptionId),
                    modifier = Modifier
                        .padding(top = 4.dp),
                    color = MaterialTheme.colors.colorNeutral300,
                    style = MaterialTheme.typography.text_M_14_Regular
                )
            }
        }
    }
}

@Composable
internal fun CommissionsCard(details: Credits.CommissionsDetailsUi) {
    // Both modifiers are passed to ExpandableCard by position, not by name, so their roles depend
    // on the order of its parameters. DebtCard names the same two paddings explicitly.
    val modifier = Modifier.padding(
        start = 16.dp,
        top = 24.dp,
        end = 16.dp,
        bottom = 12.dp
    )
    val cardModifier = Modifier.padding(horizontal = 20.dp)

    ExpandableCard(
        {
            Text(text = stringResource(R.string.credits_commissions_title))
        },
        { expanded ->
            Row(
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 24.dp,
                    end = 16.dp,
                    bottom = if (expanded) 18.dp else 34.dp
                )
            ) {
                // Passes a null title, so DebtInfo shows just the amount and the formatted date
                // with no label above.
                DebtInfo(null, details.amount, details.date)
            }
        },
        {
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 28.dp)
            ) {
                val description = stringResource(
                    when (details.commissionType) {
                        Credits.CommissionType.OVERDRAFT -> R.string.credits_commissions_description_overdraft
                        Credits.CommissionType.VKL -> R.string.credits_commissions_description_vkl
                    }.exhaustive
                )
                Text(
                    text = description,
                    color = MaterialTheme.colors.colorNeutral100,
                    style = MaterialTheme.typography.text_L_17_Regular
                )

                // The breakdown heading and both amount rows are drawn only when showAmountDetails
                // is true. Each row then also needs its own amount to be non-null.
                if (details.showAmountDetails) {
                    Spacer(Modifier.height(28.dp))
                    Text(
                        text = stringResource(R.string.credits_commissions_details_title),
                        color = MaterialTheme.colors.colorNeutral100,
                        style = MaterialTheme.typography.text_L_17_Regular
                    )
                    // Each breakdown row brings its own spacer (16dp before the percent row, 20dp
                    // before the fee row), so a missing amount leaves no empty gap behind.
                    details.percentAmount?.let {
                        Spacer(Modifier.height(16.dp))
                        DebtInfo(stringResource(R.string.credits_commissions_percent_label), details.percentAmount, null)
                    }
                    if (details.feeAmount != null) {
                        Spacer(Modifier.height(20.dp))
                        DebtInfo(stringResource(R.string.credits_commissions_fee_label), details.feeAmount, null)
                    }
                }
            }
        },
        cardModifier,
        modifier
    )
}

/**
 * Draws the debt card. The title has an optional payment-count badge, the always-visible part
 * shows the next payment and, when allowed, the total, and the expandable part lists every
 * payment. Whether the card can be expanded at all comes from ui.showExpandButton.
 */
@Composable
internal fun DebtCard(
    ui: Credits.DebtDetailsUi
) {
    ExpandableCard(
        isExpandable = ui.showExpandButton,
        modifier = Modifier
            .padding(
                start = 16.dp,
                top = 24.dp,
                end = 16.dp,
                bottom = 12.dp,
            ),
        titleModifier = Modifier.padding(horizontal = 20.dp),
        titleContent = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.credits_debt_title),
                    style = MaterialTheme.typography.title_S_20_Bold,
                    color = MaterialTheme.colors.colorNeutral100,
                )
                // The badge is drawn only when the model asks for it. The count itself is
                // ui.paymentCount, which is shown as-is and is not checked against paymentList.
                if (ui.showPaymentsBadge) {
                    Spacer(Modifier.width(4.dp))
                    // payment count badge
                    Box(
                        modifier = Modifier
                            .height(18.dp)
                            .defaultMinSize(minWidth = 18.dp)
                            .clip(RoundedCornerShape(9.dp))
                            .background(MaterialTheme.colors.colorNeutral400)
                            .padding(
                                horizontal = 4.dp,
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = ui.paymentCount.toString(),
                            style = MaterialTheme.typography.text_S_12_Medium,
                            color = MaterialTheme.colors.colorNeutral800,
                        )
                    }
                }
            }
        },
        alwaysVisibleContent = {
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(
                        top = 14.dp,
                        bottom = 24.dp,
                    ),
            ) {
                DebtInfo(
                    title = stringResource(
                        if (ui.hasSeveralPayments) {
                            R.string.credits_debt_next_payment_multiple_label
                        } else {
                            R.string.credits_debt_next_payment_single_label
                        }
                    ),
                    amount = ui.nextPayment.amount,
                    date = ui.nextPayment.date,
                )
                // Copied into a local val so that the null check below smart-casts it to a
                // non-null String for DebtInfo's amount parameter.
                val totalDebt = ui.totalDebt
                // The total appears only when both conditions hold. A non-null total with
                // showPaymentsSum false stays hidden, and so does the divider above it.
                if (totalDebt != null && ui.showPaymentsSum) {
                    Spacer(Modifier.height(12.dp))
                    Divider(
                        color = MaterialTheme.colors.colorNeutral600,
                    )
                    Spacer(Modifier.height(12.dp))
                    DebtInfo(
                        title = stringResource(R.string.credits_debt_total_label),
                        amount = totalDebt,
                        date = null,
                    )
                }
            }
        },
        expandableContent = {
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(
                        top = 12.dp,
                        bottom = 26.dp,
                    ),
            ) {
                Text(
                    text = stringResource(R.string.credits_debt_payments_title),
                    style = MaterialTheme.typography.text_L_17_Medium,
                    color = MaterialTheme.colors.colorNeutral100,
                )

                Spacer(Modifier.height(24.dp))

                // A divider goes before every item except the first, so n payments get n - 1
                // dividers between them. An empty list leaves only the heading and the 24dp
                // spacer.
                ui.paymentList.forEachIndexed { index, paymentInfo ->
                    if (index != 0) {
                        Divider(
                            modifier = Modifier.padding(
                                top = 9.dp,
                                bottom = 10.dp,
                            ),
                            color = MaterialTheme.colors.colorNeutral600,
                        )
                    }
                    CreditPayment(
                        amount = paymentInfo.amount,
                        date = paymentInfo.date,
                    )
                }
            }
        },
    )
}

/**
 * Draws an optional grey label, then the amount in large white text, and the date in small text to
 * its right. CommissionsCard calls it with a null title or a null date, and DebtCard calls it with
 * both set or with a null date for the total.
 */
@Composable
internal fun DebtInfo(
    title: String?,
    amount: String,
    date: String?,
) {
    Column(
        modifier = Modifier,
    ) {
        if (title != null) {
            Text(
                text = title,
                style = MaterialTheme.typography.text_M_14_Regular,
                color = MaterialTheme.colors.colorNeutral300,
            )
            // The 2dp gap sits inside the title branch, so a null title leaves no space above the
            // amount.
            Spacer(Modifier.height(2.dp))
        }
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = amount,
                style = MaterialTheme.typography.text_L_17_Regular,
                color = MaterialTheme.colors.colorNeutral100,
            )
            // This 8dp spacer is added even when date is null, so the row still ends 8dp past the
            // amount.
            Spacer(Modifier.width(8.dp))
            if (date != null) {
                // The date goes into a format-string resource as its argument, so the words around
                // it come from the resource, not from the caller.
                Text(
                    text = stringResource(R.string.credits_debt_next_payment_date_template, date),
                    style = MaterialTheme.typography.text_S_12_Regular,
                    color = MaterialTheme.colors.colorNeutral100,
                )
            }
        }
    }
}
