/*
 * List row for a single B2B payment. It resolves an operation type from the payment's operType and
 * state and uses it to sign the amount. It also builds a colored amount string with a prefix and
 * currency.
 */
package ru.calrerel.dbosme.sbpqr.b2b.presenation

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
import ru.calrerel.dbosme.sbpqr.api.b2b.domain.model.SbpB2BPayment

class B2BPaymentItem(
	val payment: SbpB2BPayment,
	override val headerTitle: AnnotatedString,
	override val icon: Drawable,
) : PaymentListItem {

	/**
	 * Resolved once per item and may be null when the pair matches no type.
	 */
	private val sbpOperType = SbpB2BOperType.getSbpOperType(payment.operType, payment.state)

	/**
	 * The sign is flipped for every resolved type except INCOME, while an unresolved type keeps
	 * the raw sign. The text below uses the raw amount, not this signed value.
	 */
	override val amount: BigDecimal
		get() = if (sbpOperType != null && sbpOperType != SbpB2BOperType.INCOME)
			payment.amount.negate() else payment.amount

	override val amountWithCurrency: AnnotatedString
		get() = getAmountWithPrefixAndCurrency(sbpOperType, payment.amount)

	override val bodyTitle: String
		get() = payment.rcvLegalName ?: emptyString()

	override val footerTitle: String
		get() = payment.payComment


	companion object {
		fun getAmountWithPrefixAndCurrency(
			sbpOperType: SbpB2BOperType?,
			amount: BigDecimal,
			currencyCode: CurrencyCode = CurrencyCode.RUBLE
		): AnnotatedString {
			// A known type supplies its prefix. Otherwise, or if that prefix is null, a positive
			// amount gets "+" and anything else falls back to emptyString().
			val prefix: String? = sbpOperType?.prefix ?: (if (amount > BigDecimal.ZERO) "+" else null) ?: emptyString()
			val amountWithCurrency = CurrencyUtils.combineWithCurrency(currencyCode.code, amount)
			// With no type, the color follows the sign of the amount: 100 gives the INCOME color,
			// -5 gives REFUND_ERROR and 0 gives REFUND_FINISHED.
			val color: Long = sbpOperType?.color ?: if (amount > BigDecimal.ZERO)
				SbpB2BOperType.INCOME.color
			else {
				if (amount < BigDecimal.ZERO) SbpB2BOperType.REFUND_ERROR.color else SbpB2BOperType.REFUND_FINISHED.color
			}
			return buildAnnotatedString {
				withStyle(SpanStyle(color = Color(color))) {
					append(prefix + amountWithCurrency)
				}
			}
		}
	}
}
