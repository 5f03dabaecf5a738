/*
 * Adapts an SbpPayment to a PaymentListItem row. The sender phone becomes the body, the comment
 * becomes the footer, and an SbpOperType resolved from operType and state decides the amount's
 * sign, prefix and color.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import android.graphics.drawable.Drawable

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

import java.math.BigDecimal

import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.components.PaymentListItem
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.sbpqr.api.domain.model.SbpPayment

class PaymentItem(
    val payment: SbpPayment,
    override val headerTitle: AnnotatedString,
    override val icon: Drawable
) : PaymentListItem {
    override val bodyTitle: String
        get() = payment.sndPhone

    /**
     * Resolved once at construction from the payment's operType and state; null means no matching
     * type.
     */
    val sbpOperType: SbpOperType? = SbpOperType.getSbpOperType(payment.operType, payment.state)

    override val footerTitle: String?
        get() = payment.payComment

    /**
     * Only INCOME or an unresolved type keeps the stored amount; every other type negates it, so
     * 100 becomes -100 and lands in a group's expense sum.
     */
    override val amount: BigDecimal
        get() = when (sbpOperType) {
            SbpOperType.INCOME, null -> payment.amount
            else -> payment.amount.negate()
        }

    /**
     * Receives the raw payment.amount, not the negated amount, so the shown sign comes from the
     * type's prefix.
     */
    override val amountWithCurrency: AnnotatedString
        get() = getAmountWithPrefixAndCurrency(sbpOperType, payment.amount)

    companion object {
        fun getAmountWithPrefixAndCurrency(
            sbpOperType: SbpOperType?,
            amount: BigDecimal,
            currencyCode: CurrencyCode = CurrencyCode.RUBLE
        ): AnnotatedString {
            // The type's prefix wins. Without a type, 5 gets "+" and 0 or a negative amount gets
            // no prefix.
            val prefix = (sbpOperType?.prefix
                ?: if (amount > BigDecimal.ZERO) "+" else emptyString())
            val amountString =
                CurrencyUtils.combineWithCurrency(currencyCode.code, amount)

            // Without a type, the sign picks the color: 5 uses INCOME, -5 uses REFUND_ERROR, and 0
            // uses REFUND_FINISHED.
            val color = when {
                sbpOperType != null -> sbpOperType.color
                amount > BigDecimal.ZERO -> SbpOperType.INCOME.color
                amount < BigDecimal.ZERO -> SbpOperType.REFUND_ERROR.color
                else -> SbpOperType.REFUND_FINISHED.color
            }

            return buildAnnotatedString {
                withStyle(style = SpanStyle(color = Color(color))) { append("$prefix$amountString") }
            }
        }
    }
}
