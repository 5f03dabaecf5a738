/*
 * Renders the scrollable body of a sheet that shows one SBP payment from an SbpDetailsModel.
 * ScrollableContentScreen stacks, top to bottom, the sender phone, an account line for incoming
 * payments, the signed amount, a status message, the action buttons, an optional comment, and date
 * and identifier cells. Helpers that must centre themselves receive the caller's ColumnScope,
 * because align(CenterHorizontally) exists only inside a column. Callers supply canUserSignAction
 * and two click callbacks. A refund button appears only for INCOME payments and calls its callback
 * only when signing is allowed.
 */
package ru.calrerel.dbosme.sbpqr.presentation.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import java.math.BigDecimal

import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.compose.extensions.noRippleClickable
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral300
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral400
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral600
import ru.calrerel.dbosme.framework.compose.theme.text_L_17_Regular
import ru.calrerel.dbosme.framework.compose.theme.text_M_14_Regular
import ru.calrerel.dbosme.framework.compose.theme.title_M_24_Medium
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.sbpqr.presentation.PaymentItem
import ru.calrerel.dbosme.sbpqr.presentation.SbpOperType

/**
 * Draws a row of evenly spaced icon buttons. The details button is always present; the refund
 * button is added only when sbpOperType is INCOME, so any other type, including null, leaves a
 * single button. The ColumnScope parameter is what lets the row call align(CenterHorizontally).
 */
@Composable
private fun Actions(columnScope: ColumnScope, sbpOperType: SbpOperType?, canUserSignAction: Boolean, onDetailsClick: () -> Unit, onRefundClick: () -> Unit) = with(columnScope) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .align(Alignment.CenterHorizontally),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        Box(
            modifier = Modifier
                .noRippleClickable(onClick = onDetailsClick),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                Image(painterResource(R.drawable.detail), null)
                Spacer(Modifier.height(6.dp))
            }
            // Box overlays its children, so the label is pinned to the bottom centre of the box
            // rather than placed after the icon column; the 6dp spacer under the icon leaves room
            // for it.
            Text(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .align(Alignment.BottomCenter),
                text = stringResource(id = ru.calrerel.dbosme.sbpqr.R.string.sbp_qr_details_action_details),
                color = MaterialTheme.colors.colorNeutral100,
                style = MaterialTheme.typography.text_M_14_Regular)
        }

        if (sbpOperType == SbpOperType.INCOME) {
            Box(
                modifier = Modifier
                    .noRippleClickable { if (canUserSignAction) onRefundClick() },
                contentAlignment = Alignment.Center,
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    // Both the icon and the label colour switch to their disabled variants
                    // together, driven by the same canUserSignAction flag.
                    Image(painterResource(if (canUserSignAction) R.drawable.ic_refund else R.drawable.ic_refund_disable), null)
                    Spacer(Modifier.height(6.dp))
                }
                Text(
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .align(Alignment.BottomCenter),
                    text = stringResource(id = ru.calrerel.dbosme.sbpqr.R.string.sbp_qr_sheet_action_refund),
                    color = if(canUserSignAction) MaterialTheme.colors.colorNeutral100 else MaterialTheme.colors.colorNeutral400,
                    style = MaterialTheme.typography.text_M_14_Regular
                )
            }
        }
    }

}

/**
 * Shows a label-and-value pair. The title is cut to one line and the value to two, both ending
 * with an ellipsis when too long.
 */
@Composable
private fun ItemSheetCell(title: String, value: String) {
    Column(modifier = Modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.spacedBy(4.dp),
    horizontalAlignment = Alignment.Start
    ) {
        Text(title,
            color = MaterialTheme.colors.colorNeutral300,
            style = MaterialTheme.typography.text_M_14_Regular,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1)
        Text(value,
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.text_L_17_Regular,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2)
    }
}

/**
 * Picks a status line to show under the amount. REFUND_ERROR shows infoMsg as given, REFUND_SENT
 * shows a fixed string, and every other type shows nothing. If infoMsg is null for REFUND_ERROR,
 * nothing is drawn, not even the spacer.
 */
@Composable
private fun MessageUnderAmount(columnScope: ColumnScope, sbpOperType: SbpOperType?, infoMsg: String?) = with(columnScope) {
    val msg: String? = when (sbpOperType) {
        SbpOperType.REFUND_ERROR -> infoMsg
        SbpOperType.REFUND_SENT -> stringResource(id = ru.calrerel.dbosme.sbpqr.R.string.sbp_qr_sheet_sent_msg)
        else -> null
    }
    if (msg != null) {
        Spacer(Modifier.height(8.dp))
        // sbpOperType cannot be null here, because msg is non-null only in the two branches that
        // matched a concrete type. The text takes its colour from that type's color value.
        Text(msg,
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
            style = MaterialTheme.typography.text_M_14_Regular,
            textAlign = TextAlign.Center,
            color = Color(sbpOperType!!.color))
    }
}

/**
 * A null comment emits nothing. Any non-null string, even an empty one, still draws the rounded
 * grey box.
 */
@Composable
private fun PayComment(payComment: String?) {
    if (payComment != null) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(MaterialTheme.colors.colorNeutral600)
            .padding(16.dp)
        ){
            Text(
                text = payComment,
                color = MaterialTheme.colors.colorNeutral400,
                style = MaterialTheme.typography.text_M_14_Regular,
            )
        }
    }
}

/**
 * Lays out the payment details in a fixed vertical order with hard-coded spacers. It passes its
 * own ColumnScope (this) to the helpers that need horizontal centring.
 */
@Composable
fun ScrollableContentScreen(model: SbpDetailsModel, canUserSignAction: Boolean, onDetailsClick: () -> Unit, onRefundClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(14.dp))
        Text(model.sndPhone,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = MaterialTheme.colors.colorNeutral100,
            style = MaterialTheme.typography.text_L_17_Regular)
        // The receiving account line is shown only for INCOME. The resource title is joined
        // directly to the formatted rcvAccountNumber, so any separator must come from the string
        // resource itself.
        if (model.sbpOperType == SbpOperType.INCOME) {
           Spacer(Modifier.height(2.dp))
            Text(
                text = stringResource(id = ru.calrerel.dbosme.sbpqr.R.string.sbp_qr_details_account_number_sheet_title) +
                        DigitsUtil.formatAccountNumber(model.rcvAccountNumber),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = MaterialTheme.colors.colorNeutral300
            )
        }
        Spacer(Modifier.height(16.dp))
        // PaymentItem builds the amount text from both the type and the amount, so the displayed
        // prefix depends on sbpOperType as well as the number.
        Text(PaymentItem.getAmountWithPrefixAndCurrency(model.sbpOperType, model.amount),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = MaterialTheme.typography.title_M_24_Medium)
        MessageUnderAmount(this, model.sbpOperType, model.infoMsg)
        Spacer(Modifier.height(36.dp))
        Actions(this, model.sbpOperType, canUserSignAction, onDetailsClick, onRefundClick)
        Spacer(Modifier.height(20.dp))
        PayComment(model.payComment)
        Spacer(Modifier.height(26.dp))
        // The date cell fills one string resource with two values taken from the same payDate: the
        // date with the month in letters, then the time.
        ItemSheetCell(
            title = stringResource(id = ru.calrerel.dbosme.sbpqr.R.string.sbp_qr_details_payment_title),
            value = stringResource(id = ru.calrerel.dbosme.sbpqr.R.string.sbp_qr_details_date,
                    DateUtil.formatDateMonthLetter(model.payDate), DateUtil.formatTime(model.payDate))
        )
        Spacer(Modifier.height(16.dp))
        // The identifier is shown exactly as stored in the model, with no formatting.
        ItemSheetCell(
            title = stringResource(id = ru.calrerel.dbosme.sbpqr.R.string.sbp_qr_details_identifier_title),
            value = model.id
        )
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * Renders the screen with a sample REFUND_SENT model. With that type, neither the account line nor
 * the refund button appears, while the fixed sent message is shown under the amount. Signing is
 * allowed and both callbacks do nothing.
 */
@Composable
fun ScrollableContentScreenPreview() {
    ScrollableContentScreen(
        model = SbpDetailsModel(
            "1111",
            "12345 678 9 0987 1234567",
            BigDecimal(2360.00),
            "sdfjdsf",
            "Перевод в СБП",
            "От 7 февраля 2019 в 19:31",
            null,
            "+7 *** ***-45-67",
            "A11611026114250B00000657A12F979Z",
            SbpOperType.REFUND_SENT,
            "SENT",
            null,
            null
        ),
        true, {}, {}
    )
}
