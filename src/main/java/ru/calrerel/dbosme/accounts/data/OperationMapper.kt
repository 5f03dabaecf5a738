/*
 * Turns news items and payment documents from history responses into NewsElement and
 * OperationElement objects for display. Each map method fills the constructor arguments from the
 * response fields. An apply block then sets the derived date, dateFull and timeFull fields, and
 * the mapOperation overloads also set the totals. The private helpers supply status text, colour,
 * style, the day label and the repeat and error-visibility rules. The Context resolves string
 * resources and image bindings. The account-aware mapOperation tells income from outgo, while the
 * other overload treats every document as spending.
 */
package ru.calrerel.dbosme.accounts.data

import java.math.BigDecimal

import android.content.Context
import android.view.View
import java.net.URI
import java.util.Locale
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.documents.api.data.documenthistory.DocumentsResponse
import ru.calrerel.dbosme.documents.api.data.documenthistory.OperationListResponse
import ru.calrerel.dbosme.framework.R
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.DateUtil.parseDate
import ru.calrerel.dbosme.framework.utils.ImageUrlBinding
import ru.calrerel.dbosme.news.api.data.NewsItem
import ru.calrerel.dbosme.news.api.data.NewsResponse

class OperationMapper(private val context: Context) {

    /**
     * The day label and dateFull come from the response's date, not the item. timeFull is parsed
     * from newsTime, so that value must have three colon-separated numeric parts or
     * mapTimeToSeconds throws.
     */
    fun mapNews(newsItem: NewsItem, newsResponse: NewsResponse) = NewsElement(
        newsId = newsItem.newsId.orEmpty(),
        title = newsItem.subject.orEmpty(),
        message = newsItem.description.orEmpty(),
        time = newsItem.newsTime.orEmpty(),
        url = newsItem.url,
        iconUrl = ImageUrlBinding(
            getUrl(newsItem.imageId.orEmpty()),
            ru.calrerel.dbosme.accounts.R.drawable.ic_icon_news_grey,
            ru.calrerel.dbosme.accounts.R.drawable.ic_icon_news_grey
        ),
    ).apply {
        date = mapDate(newsResponse.date.orEmpty())
        dateFull = parseDate(newsResponse.date.orEmpty()).time
        timeFull = mapTimeToSeconds(time)
    }

    /**
     * The closed-account check is computed once and reused for both style fields and
     * isOperationAfterClosed. The sum gets "-" only for operationType "outgo", so income or a null
     * type is shown with "+". repeat needs isNotTransfer as well as the isOperationRepeat rules,
     * while hasTemplate uses the rules alone.
     */
    fun mapOperation(
        document: DocumentsResponse,
        statement: OperationListResponse,
        payerAccount: String,
        isNotTransfer: Boolean = false,
        account: ClientAccount
    ): OperationElement {
        val isOperationAfterClosed = compareDates(statement.date.orEmpty(), account.closedDate, document)

        return OperationElement(
            documentId = document.documentId.orEmpty(),
            status = document.status.orEmpty(),
            numberOrStatus = mapStatus(document),
            statusColor = mapStatusColor(document),
            number = document.documentNumber.orEmpty(),
            title = (if (document.operationType == "income") document.payerName else document.payeeName).orEmpty(),
            subtitle = document.paymentDescription.orEmpty(),
            amount = (document.amount ?: BigDecimal.ZERO),
            sum = (if (document.operationType == "outgo") "-" else "+") +
                    CurrencyUtils.combineWithCurrency(document.currency.orEmpty(), (document.amount ?: BigDecimal.ZERO)),
            iconLink = ImageUrlBinding.createImageUrl(context, R.drawable.ic_placeholder, document.imageId.orEmpty()),
            dateForSheet = context.getString(R.string.framework_from_date, DateUtil.formatDateMonthLetter(statement.date.orEmpty())),
            time = document.documentTime.orEmpty(),
            totalSpendingSumOrigin = statement.outgoSum,
            currency = statement.currency.orEmpty(),
            styleMain = mapMainColorSum(document, isOperationAfterClosed),
            styleSecondary = mapMainColorSum(document, isOperationAfterClosed),
            payerAccount = payerAccount,
            account = document.payeeAccountNumber,
            repeat = isNotTransfer && isOperationRepeat(
                document.isRepeatAvailable,
                account.closedDate,
                account.isForeignAccount
            ),
            isShareAvailable = !account.isForeignAccount,
            isOperationAfterClosed = isOperationAfterClosed,
            hasTemplate = isOperationRepeat(
                document.isRepeatAvailable,
                account.closedDate,
                account.isForeignAccount
            ),
            hash = document.hash.orEmpty(),
            errorMsg = document.statusDescription,
            errorMsgVisibility = if (isErrorVisibilityForOperation(
                    document.statusDescription,
                    document.operationType,
                    account.typeCode
                )
            ) View.VISIBLE else View.GONE,
            isTransitAndIncome = account.typeCode == AccountTypeCode.RKO_CUR_LOCK &&
                    document.operationType == "income"

        ).apply {
            // date, dateFull and timeFull are body properties set after construction rather than
            // constructor arguments, so they are assigned here. timeFull reads the time already
            // stored from documentTime.
            date = mapDate(statement.date.orEmpty())
            dateFull = parseDate(statement.date.orEmpty()).time
            timeFull = mapTimeToSeconds(time)
            // toInt drops the fraction, so an incomeSum of 0.50 counts as zero and leaves
            // totalArrivalSum empty, while 12.30 gives "+" followed by the currency-formatted
            // 12.30.
            totalArrivalSum = if ((statement.incomeSum ?: BigDecimal.ZERO).toInt() != 0) {
                "+" + CurrencyUtils.combineWithCurrency(statement.currency.orEmpty(), (statement.incomeSum ?: BigDecimal.ZERO))
            } else {
                ""
            }
            // The same truncating zero check applies to outgoSum, so for example 0.99 yields an
            // empty totalSpendingSum.
            totalSpendingSum = if ((statement.outgoSum ?: BigDecimal.ZERO).toInt() != 0) {
                "-" + CurrencyUtils.combineWithCurrency(statement.currency.orEmpty(), (statement.outgoSum ?: BigDecimal.ZERO))
            } else {
                ""
            }
        }

    }

    /**
     * Every document here is treated as spending: the sum is always prefixed with "-" and the
     * style is the denial style when rejected, otherwise the spending style. repeat depends only
     * on the document flag and hasOpenAccounts, with no closed-date or foreign-account check.
     */
    fun mapOperation(
        document: DocumentsResponse,
        documentHistory: OperationListResponse,
        hasOpenAccounts: Boolean
    ): OperationElement {
        return OperationElement(
            documentId = document.documentId.orEmpty(),
            status = document.status.orEmpty(),
            numberOrStatus = "№ ${document.documentNumber}",
            statusColor = R.color.color_gray6,
            number = document.documentNumber.orEmpty(),
            title = document.payeeName.orEmpty(),
            subtitle = document.paymentDescription.orEmpty(),
            amount = (document.amount ?: BigDecimal.ZERO),
            sum = "-" + CurrencyUtils.combineWithCurrency(document.currency.orEmpty(), (document.amount ?: BigDecimal.ZERO)),
            sumOrigin = document.amount,
            iconLink = ImageUrlBinding.createImageUrl(context, R.drawable.ic_placeholder, document.imageId.orEmpty()),
            dateForSheet = context.getString(R.string.framework_from_date, DateUtil.formatDateMonthLetter(documentHistory.date.orEmpty())),
            time = document.documentTime.orEmpty(),
            currency = document.currency.orEmpty(),
            styleMain = if (document.status == "rejected") R.style.operation_denial_main else R.style.operation_spending_main,
            styleSecondary = if (document.status == "rejected") R.style.operation_denial_main else R.style.operation_spending_main,
            payerAccount = document.payerAccountNumber.orEmpty(),
            account = document.payeeAccountNumber,
            repeat = document.isRepeatAvailable && hasOpenAccounts,
            hash = document.hash.orEmpty(),
            hasEdit = document.isEditAvailable
        ).apply {
            // Unlike the account-aware overload, the message is shown whenever statusDescription
            // is non-empty, whatever the operation type.
            errorMsg = document.statusDescription
            errorMsgVisibility = if (!document.statusDescription.isNullOrEmpty()) View.VISIBLE else View.GONE
            date = mapDate(documentHistory.date.orEmpty())
            dateFull = parseDate(documentHistory.date.orEmpty()).time
            // timeFull is not parsed from documentTime in this overload and stays 0.
            timeFull = 0
            // The spending total is always filled, even when outgoSum is zero, using the format
            // without kopecks and three leading spaces. The arrival total is always empty.
            totalSpendingSum = "   -" + CurrencyUtils.combineWithCurrencyWithoutPenny(documentHistory.currency.orEmpty(), (documentHistory.outgoSum ?: BigDecimal.ZERO))
            totalArrivalSum = ""
        }

    }

    /**
     * "sent" and "error_send" share the same label, and any other or null status falls back to the
     * document number.
     */
    private fun mapStatus(operation: DocumentsResponse): String {
        return when (operation.status) {
            "sent", "error_send" -> context.getString(ru.calrerel.dbosme.accounts.R.string.account_status_sent)
            "rejected" -> context.getString(R.string.framework_account_status_rejected)
            else -> "№ ${operation.documentNumber}"
        }
    }

    /**
     * Only "rejected" is red; every other status, including null, gets gray.
     */
    private fun mapStatusColor(operation: DocumentsResponse): Int {
        return when (operation.status) {
            "rejected" -> R.color.color_red
            else -> R.color.color_gray6
        }
    }

    /**
     * Branch order matters. An income document on a closed account gets the waiting style even
     * when its status is "rejected", because the pending check runs before the rejected check.
     */
    private fun mapMainColorSum(operation: DocumentsResponse, isOperationAfterClosed: Boolean): Int {
        return when {
            operation.status == "sent" ||
                    operation.status == "prepared" ||
                    operation.status == "error_send" ||
                    isOperationAfterClosed -> R.style.operation_waiting_main

            operation.status == "rejected" -> R.style.operation_denial_main

            operation.operationType == "income" -> R.style.operation_arrival_main

            else -> R.style.operation_spending_main
        }
    }

    /**
     * The current time and the given date are both formatted as day and month without the year,
     * and the today label is returned when the two strings match.
     */
    private fun mapDate(date: String): String {
        val currentDate = DateUtil.formatDateMonthLetterWithoutYear(System.currentTimeMillis())
        val formatedDate = DateUtil.formatDateMonthLetterWithoutYear(date)

        return when (currentDate) {
            formatedDate -> context.getString(R.string.framework_date_today)
            else -> DateUtil.formatDateMonthLetterWithoutYear(date)
        }
    }

    /**
     * Expects "H:M:S" with three numeric parts, for example "14:05:30" gives 14*3600 + 5*60 + 30 =
     * 50730. Fewer parts or non-numeric text throws.
     */
    private fun mapTimeToSeconds(time: String): Int {
        return time.split(":").let {
            it[0].toInt() * 3600 + it[1].toInt() * 60 + it[2].toInt()
        }
    }

    /**
     * The image id is lowercased with the default locale and ".png" is appended, so "Logo" becomes
     * a path ending in "logo.png".
     */
    private fun getUrl(name: String) = URI(
        "https://api.bank.example/entity-static/public/geticon/${arrayOf(name.lowercase(Locale.getDefault()), "png").joinToString(
            separator = "."
        )}"
    ).toString()

    /**
     * Repeat is allowed only when the document permits it, the account has no closedDate and the
     * account is not foreign.
     */
    private fun isOperationRepeat(isRepeat: Boolean, closeDate: String?, isForeignAccount: Boolean): Boolean {
        return isRepeat && closeDate == null && !isForeignAccount
    }

    // For RKO_CUR_LOCK accounts the error message is shown only for income operations.
    private fun isErrorVisibilityForOperation(
        errorMsg: String?,
        opType: String?,
        accountTypeCode: AccountTypeCode?
    ): Boolean {
        // A null or empty message hides the error for every account type before the type check
        // runs.
        return when {
            errorMsg.isNullOrEmpty() -> false
            accountTypeCode == AccountTypeCode.RKO_CUR_LOCK -> opType == "income"
            else -> true
        }
    }

    /**
     * A null closeDate means the account is open, so the result is false. after is strict, so an
     * operation dated the same as the closing date does not count.
     */
    private fun compareDates(dateString: String, closeDate: String?, operation: DocumentsResponse): Boolean {
        closeDate ?: return false

        return (parseDate(dateString).after(parseDate(closeDate)) &&
                operation.operationType == "income")
    }

}
