/*
 * Converts a domain SbpB2BPayment into a B2BPaymentItem for the history list. The title depends on
 * the operation type derived from operType and state: a coloured error label for a failed refund,
 * otherwise a transaction label built from the end of the payment id.
 */
package ru.calrerel.dbosme.sbpqr.b2b.presenation

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import ru.calrerel.dbosme.sbpqr.R
import ru.calrerel.dbosme.sbpqr.api.b2b.domain.model.SbpB2BPayment

@Suppress("MagicNumber")
private const val NUMBER_OF_LAST_ID_CHARS = 4

fun SbpB2BPayment.toPaymentListItem(context: Context): B2BPaymentItem {
    val title = when (SbpB2BOperType.getSbpOperType(operType, state)) {
        SbpB2BOperType.REFUND_ERROR -> {
            val color = SbpB2BOperType.REFUND_ERROR.color
            buildAnnotatedString {
                // The whole error string goes inside one span, tinted with the colour stored on
                // REFUND_ERROR.
                withStyle(SpanStyle(color = Color(color))) {
                    append(context.getString(R.string.sbp_qr_history_item_error_status))
                }
            }
        }
        else -> AnnotatedString(
            context.getString(R.string.sbp_qr_history_item_trx_id, id.takeLast(NUMBER_OF_LAST_ID_CHARS))
        )
    }

    return B2BPaymentItem(
        payment = this,
        headerTitle = title,
        icon = AppCompatResources.getDrawable(context, R.drawable.ic_sbp_payment_icon)!!,
    )
}
