package ru.calrerel.dbosme.sbpqr.presentation

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import ru.calrerel.dbosme.sbpqr.R
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpPayment

private const val NUMBER_OF_LAST_ID_CHARS = 4

internal fun SbpPayment.toPaymentListItem(
    context: Context
): PaymentItem {
    // The state is passed along with operType, so the same operType can map to REFUND_ERROR or
    // not.
    val operType = SbpOperType.getSbpOperType(this.operType, this.state)
    val status = if (operType == SbpOperType.REFUND_ERROR) {
        buildAnnotatedString {
            withStyle(
                SpanStyle(
                    color = Color((SbpOperType.REFUND_ERROR.color))
                )
            ) { append(context.getString(R.string.sbp_qr_history_item_error_status)) }
        }
    } else {
        // Shows the last 4 characters of the id, e.g. "AB123456" gives "3456". A shorter id is
        // shown whole.
        AnnotatedString(
            context.getString(
                R.string.sbp_qr_history_item_trx_id,
                id.takeLast(NUMBER_OF_LAST_ID_CHARS)
            )
        )
    }
    val icon = AppCompatResources.getDrawable(context, R.drawable.ic_sbp_payment_icon)
    return PaymentItem(
        payment = this,
        title = status,
        icon = icon
    )
}
