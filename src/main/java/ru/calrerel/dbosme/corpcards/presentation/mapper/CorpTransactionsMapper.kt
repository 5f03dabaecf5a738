/*
 * Builds one display transaction row from a single transaction and the date group it belongs to.
 * operType "income" decides the amount sign and every style resource. The group supplies the date
 * header, the income and outgo totals, and a millisecond timestamp. Date labels compare the date
 * against the current system time, so they depend on when mapping runs.
 */
package ru.calrerel.dbosme.corpcards.presentation.mapper

import android.content.Context
import ru.calrerel.dbosme.core.utils.CardSystemType
import ru.calrerel.dbosme.corpcards.api.CardMapper
import ru.calrerel.dbosme.corpcards.api.model.CorpDateTransaction
import ru.calrerel.dbosme.corpcards.api.model.CorpTransaction
import ru.calrerel.dbosme.corpcards.presentation.model.TransactionElement
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.ImageUrlBinding

class CorpTransactionsMapper(
    private val context: Context
) : ICorpTransactionsMapper {

    override fun mapToUiModel(
        payerName: String?,
        cardsLastNumbers: String?,
        cardSystem: CardSystemType,
        transaction: CorpTransaction,
        item: CorpDateTransaction
    ): TransactionElement {
        // Builds the icon reference from the transaction's image id, with the category placeholder
        // drawable passed alongside it.
        val billingItem = ImageUrlBinding.createImageUrl(
            context,
            ru.calrerel.dbosme.corpcards.R.drawable.ic_background_corp_category_placeholder,
            transaction.imageId
        )

        // Any operType other than "income" is treated as spending, so it gets a "-" sign and the
        // spending styles.
        return TransactionElement(
            statusSheet = mapStatus(transaction.isHolded, transaction.postedDate),
            isHolded = transaction.isHolded,
            dateForSheet = mapDateForSheet(item.date, transaction.tranTime),
            placeName = transaction.tranPlace,
            tranAddress = transaction.tranAddress,
            payerSheetName = payerName.orEmpty(),
            tranId = "№" + transaction.tranId,
            mccName = transaction.mccName,
            mccFullName = mapMccSheetName(transaction.mccName, transaction.mccCode),
            tranTypeName = transaction.tranTypeName,
            isNFC = transaction.isNFC,
            iconLink = billingItem,
            cardTranAmount = "${if (transaction.operType == "income") "+" else "-"}" +
                    "${CurrencyUtils.combineWithCurrency(
                        transaction.cardTranCur,
                        transaction.cardTranAmount
                    )}",
            actTranAmount = transaction.actTranAmount?.let {
                // actTranAmount stays null unless both the amount and its currency are present.
                transaction.actTranCur?.let { currency ->
                    CurrencyUtils.combineWithCurrency(
                        currency,
                        it
                    )
                }
            },
            styleMain = if (transaction.operType == "income") R.style.operation_arrival_main else R.style.operation_spending_main,
            styleSecondary = if (transaction.operType == "income") R.style.operation_arrival_main else R.style.operation_spending_main,
            styleDetailsMain = if (transaction.operType == "income") ru.calrerel.dbosme.corpcards.R.style.sheet_corp_transaction_arrival_main else ru.calrerel.dbosme.corpcards.R.style.sheet_corp_transaction_spending_main,
            styleDetailsSecondary = if (transaction.operType == "income") ru.calrerel.dbosme.corpcards.R.style.sheet_corp_transaction_arrival_main else ru.calrerel.dbosme.corpcards.R.style.sheet_corp_transaction_spending_main,
            cardsLastNumbers = cardsLastNumbers.orEmpty(),
            cardSheetType = CardMapper.getSmallImageFromCardValue(cardSystem)
        ).apply {
            // These group-level fields are set after construction. Because toInt truncates, a sum
            // such as 0.5 counts as zero and yields an empty string instead of "+0".
            this.totalArrivalSum =
                if (item.incomeSum.toInt() != 0) "+" + CurrencyUtils.combineWithCurrencyWithoutPenny(
                    item.currency,
                    item.incomeSum
                ) else ""
            this.totalSpendingSum =
                if (item.outgoSum.toInt() != 0) "-" + CurrencyUtils.combineWithCurrencyWithoutPenny(
                    item.currency,
                    item.outgoSum
                ) else ""
            // date and dateFull come from the group's date, not from the transaction's own time.
            this.date = mapDate(item.date)
            this.dateFull = DateUtil.parseDate(item.date).time
        }
    }

    /**
     * For a transaction that is not held, postedDate must be non-null; otherwise the !! throws
     * NullPointerException.
     */
    private fun mapStatus(isHolded: Boolean, postedDate: String?): String {
        return if (isHolded) {
            context.getString(ru.calrerel.dbosme.corpcards.R.string.corp_cards_transaction_sheet_status_wait)
        } else {
            context.getString(ru.calrerel.dbosme.corpcards.R.string.corp_cards_transaction_sheet_status_success) + " ${
                DateUtil
                    .formatDateMonthLetter(postedDate!!)
            }"
        }
    }

    /**
     * Produces "name — MCC code" only when both parts exist; if either is missing, the result is
     * null.
     */
    private fun mapMccSheetName(mccName: String?, mccCode: String?): String? {
        return if (mccName != null && mccCode != null) {
            "$mccName — MCC $mccCode"
        } else {
            null
        }
    }

    /**
     * Keeps only the first five characters of the time, so "14:35:10" becomes "14:35". A time
     * shorter than five characters throws StringIndexOutOfBoundsException.
     */
    private fun mapDateForSheet(date: String, time: String?): String {
        var result = mapSheetDate(date)
        time?.let {
            val timeSplit = it.substring(0, 5)
            result += ", $timeSplit"
        }
        return result
    }

    /**
     * Counts as today only when both the day-month text and the year match the current time. It
     * then prints the today label followed by the current year; otherwise it prints the full
     * day-month-year format.
     */
    private fun mapSheetDate(date: String): String {
        return if (DateUtil.formatDateMonthLetterWithoutYear(System.currentTimeMillis()) ==
            DateUtil.formatDateMonthLetterWithoutYear(date) &&
            DateUtil.formatDateOnlyYear(System.currentTimeMillis()) ==
            DateUtil.formatDateOnlyYear(DateUtil.parseDate(date).time)
        ) {
            context.getString(R.string.framework_date_today) + " " + DateUtil.formatDateOnlyYear(
                System.currentTimeMillis()
            )
        } else {
            DateUtil.formatDateMonthLetter(date)
        }
    }

    /**
     * Uses the same today test as mapSheetDate, but returns the bare today label or the day-month
     * text without the year.
     */
    private fun mapDate(date: String): String {
        return if (DateUtil.formatDateMonthLetterWithoutYear(System.currentTimeMillis()) ==
            DateUtil.formatDateMonthLetterWithoutYear(date) &&
            DateUtil.formatDateOnlyYear(System.currentTimeMillis()) ==
            DateUtil.formatDateOnlyYear(DateUtil.parseDate(date).time)
        ) {
            context.getString(R.string.framework_date_today)
        } else {
            DateUtil.formatDateMonthLetterWithoutYear(date)
        }
    }
}
