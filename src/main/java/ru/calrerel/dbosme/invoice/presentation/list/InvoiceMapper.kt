/*
 * Converts a list of invoice details into the row states the invoice list displays. Each invoice's
 * status string drives its status colour, status text, deadline visibility and which buttons
 * appear. Amounts are formatted with the currency code "810", and dates are shown without the
 * year. The output keeps the input order, and a row's position only affects its bottom padding.
 */
package ru.calrerel.dbosme.invoice.presentation.list

import android.content.Context
import androidx.core.content.ContextCompat
import java.math.BigDecimal
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.ImageUrlBinding
import ru.calrerel.dbosme.invoice.api.model.InvoiceDetails

class InvoiceMapper(val context: Context) {

    /**
     * Any status other than the three listed, including "unpaid", falls back to the gray colour.
     */
    private fun getColorStatusPlace(statusValue: String): Int {
        return when (statusValue) {
            "rejected" ->
                ContextCompat.getColor(context, R.color.color_red)

            "finished" ->
                ContextCompat.getColor(context, R.color.green_1)

            "inprogress" ->
                ContextCompat.getColor(context, R.color.color_blue_1)

            else ->
                ContextCompat.getColor(context, R.color.color_gray4)
        }
    }

    /**
     * Uses the same three statuses as the colour mapping, but an unknown status yields null text
     * instead of a default.
     */
    private fun getTextStatusPlace(statusValue: String): String? {
        return when (statusValue) {
            "rejected" ->
                context.getString(ru.calrerel.dbosme.invoice.R.string.invoice_status_reject)

            "finished" ->
                context.getString(ru.calrerel.dbosme.invoice.R.string.invoice_status_finish)

            "inprogress" ->
                context.getString(ru.calrerel.dbosme.invoice.R.string.invoice_status_inprogress)

            else -> null
        }
    }

    /**
     * Prefers the discounted amount when present. For example, an amount of 1000 with a discount
     * of 900 is shown as 900.
     */
    private fun setCurrentSum(sum: BigDecimal, discountSum: BigDecimal?): String {
        return if (discountSum == null) CurrencyUtils.combineWithCurrency("810", sum)
        else {
            CurrencyUtils.combineWithCurrency("810", discountSum)
        }
    }

    private fun setDeadline(
        discountValue: String?,
        discountDate: String?,
        date: String?,
        context: Context
    ): String? {
        // The discount wording needs both the discount value and its date. If either is missing,
        // the deadline falls back to the plain validUntil date, and with no date at all it is
        // null.
        return if (discountValue != null && discountDate != null) {
            context.getString(
                ru.calrerel.dbosme.invoice.R.string.deadline_with_discount,
                discountValue,
                DateUtil.formatDateMonthLetterWithoutYear(discountDate)
            )
        } else if (date != null) {
            context.getString(
                ru.calrerel.dbosme.invoice.R.string.deadline_to_date,
                DateUtil.formatDateMonthLetterWithoutYear(date)
            )
        } else null
    }

    /**
     * Each invoice maps to exactly one row, and an empty input gives an empty list.
     */
    fun mapToUiState(model: List<InvoiceDetails>): List<InvoiceItemViewState> {
        return model.mapIndexed { index, invoice ->
            val iconId = ImageUrlBinding.createImageUrl(context, R.drawable.ic_placeholder, invoice.imageId)
            val provider = invoice.payeeName
            val date = DateUtil.formatDateMonthLetterWithoutYear(invoice.chargeDate)
            val typeName = invoice.chargeTypeName
            val description = invoice.chargeReason
            val deadline = setDeadline(
                invoice.discountSize, invoice.discountDate, invoice.validUntil, context
            )
            val originSum = CurrencyUtils.combineWithCurrency("810", invoice.amount)
            // The original sum is always formatted but only shown when a discounted amount exists,
            // because only then does it differ from currentSum.
            val originSumVisible = invoice.discountedAmount != null
            val currentSum = setCurrentSum(invoice.amount, invoice.discountedAmount)
            // The deadline line is shown only for unpaid invoices, even though the text is built
            // for every status.
            val deadlineVisible = invoice.chargeStatus == "unpaid"
            val statusColor = getColorStatusPlace(invoice.chargeStatus)
            val statusText = getTextStatusPlace(invoice.chargeStatus)
            val rejectBtnVisible = invoice.chargeStatus == "rejected"
            // The details button appears for unpaid or rejected invoices, while the reject button
            // appears only for rejected ones.
            val detailsBtsVisible = invoice.chargeStatus == "unpaid"
                    || invoice.chargeStatus == "rejected"
            // Only the final row gets padding. In a list of three invoices, only index 2 is true.
            val hasBottomPadding = (index == model.size - 1)

            InvoiceItemViewState(
                iconId = iconId,
                provider = provider,
                date = date,
                typeName = typeName,
                description = description,
                deadline = deadline,
                currentSum = currentSum,
                originSum = originSum,
                originSumVisible = originSumVisible,
                deadlineVisible = deadlineVisible,
                statusColor = statusColor,
                statusText = statusText,
                rejectBtnVisible = rejectBtnVisible,
                detailsBtsVisible = detailsBtsVisible,
                hasBottomPadding = hasBottomPadding
            )
        }
    }
}
