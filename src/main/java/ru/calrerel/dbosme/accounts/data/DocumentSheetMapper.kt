/*
 * Converts an OperationElement into a DocumentSheetModel for an operation sheet and formats the
 * labels through the context's string resources. Status strings and the sign of the sum string
 * decide the text style, the account label and the rejected and prepared flags. The error message
 * and its visibility are wrapped in observable fields for data binding.
 */
package ru.calrerel.dbosme.accounts.data

import android.content.Context
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import ru.calrerel.dbosme.accounts.R
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.statement.api.model.DocumentSheetModel

internal class DocumentSheetMapper(private val context: Context) {

    fun mapToDocumentSheetModel(
        operationElement: OperationElement,
        isCancelAvailable: Boolean = false,
        isCancelEnabled: Boolean = true
    ): DocumentSheetModel {
        // styleMain and styleSecondary both receive the same mapMainColorSum result. A null
        // account becomes an empty label through orEmpty.
        return DocumentSheetModel(
            number = context.getString(R.string.payment_number, operationElement.number),
            documentId = operationElement.documentId,
            account = (mapAccount(operationElement.sum, operationElement.account)).orEmpty(),
            currency = operationElement.currency,
            payerAccount = operationElement.payerAccount,
            title = operationElement.title,
            subtitle = operationElement.subtitle,
            sum = operationElement.sum,
            hasRepeat = operationElement.repeat,
            iconLink = operationElement.iconLink,
            date = mapDateTime(operationElement.dateForSheet, operationElement.time),
            styleMain = mapMainColorSum(operationElement, operationElement.isOperationAfterClosed),
            styleSecondary = mapMainColorSum(operationElement, operationElement.isOperationAfterClosed),
            isRejected = mapIsRejectedStatus(operationElement),
            errorMessage = ObservableField(operationElement.errorMsg),
            showErrorMessage = ObservableInt(operationElement.errorMsgVisibility),
            isPrepared = mapPreparedStatus(operationElement),
            hasEdit = operationElement.hasEdit,
            isOperationAfterClosed = operationElement.isOperationAfterClosed,
            isTransitAndIncome = operationElement.isTransitAndIncome,
            isTemplate = operationElement.hasTemplate,
            isShareAvailable = operationElement.isShareAvailable,
            isCancelAvailable = isCancelAvailable,
            isCancelEnabled = isCancelEnabled
        )
    }

    private fun mapAccount(sum: String, account: String?): String? {
        if (account != null) {
            // A minus sign anywhere in the sum selects the to_account label, so "-500.00" gives
            // to_account and "500.00" gives from_account.
            val resourceId = if (sum.contains("-")) R.string.to_account else R.string.from_account
            return context.getString(resourceId, DigitsUtil.formatAccountNumber(account))
        }

        return null
    }

    private fun mapDateTime(date: String?, time: String): String {
        // Keeps the first five characters, so "14:32:05" becomes "14:32". A time shorter than five
        // characters throws StringIndexOutOfBoundsException.
        return context.getString(R.string.payment_date_time, date, time.substring(0, 5))
    }

    private fun mapMainColorSum(operationElement: OperationElement, closed: Boolean): Int {
        // The checks run in order, and && binds tighter than ||. Rejected, or prepared with an
        // error message, gives the denial style. Sent, prepared, error_send or a closed-account
        // operation gives the waiting style. Otherwise a sum without a minus is arrival and one
        // with a minus is spending. For example, prepared without an error is waiting, and an
        // unlisted status with sum "-10" is spending.
        val style = if (operationElement.status == "rejected" || operationElement.status == "prepared" && operationElement.hasErrorMessage()) {
            ru.calrerel.dbosme.framework.R.style.sheet_operation_denial_main
        } else if (operationElement.status == "sent" || operationElement.status == "prepared" || operationElement.status == "error_send" || closed) {
            ru.calrerel.dbosme.framework.R.style.sheet_operation_waiting_main
        } else if (!operationElement.sum.contains("-")) {
            ru.calrerel.dbosme.framework.R.style.sheet_operation_arrival_main
        } else {
            ru.calrerel.dbosme.framework.R.style.sheet_operation_spending_main
        }

        return style
    }

    private fun mapIsRejectedStatus(operationElement: OperationElement): Boolean {
        // Exact, case-sensitive comparison with the status string.
        return operationElement.status == "rejected"
    }

    private fun mapPreparedStatus(operationElement: OperationElement): Boolean {
        return operationElement.status == "prepared"
    }
}
