/*
 * Turns a OneSDocument into a DocumentSheetModel and uses the Context only to load formatted
 * strings. The public method fills the model's constructor by position. Private helpers read the
 * document's status string and the sign of its amount to pick flags, a text style, an account
 * label and a date-time line. The mapper keeps no state beyond the Context, so each call stands
 * alone.
 */
package ru.calrerel.dbosme.import_1s.data

import android.content.Context
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.ImageUrlBinding
import ru.calrerel.dbosme.import_1s.R
import ru.calrerel.dbosme.import_1s.data.model.OneSDocument
import ru.calrerel.dbosme.statement.api.model.DocumentSheetModel

class OneSDocMapper(private val context: Context) {

    fun mapToDocumentSheetModel(document: OneSDocument): DocumentSheetModel {
        // Arguments are positional, so their order must match DocumentSheetModel's constructor;
        // the same style from mapMainColorSum fills two slots, and the error message is wrapped in
        // an ObservableField.
        return DocumentSheetModel(
            context.getString(R.string.import_1s_number, document.documentNumber),
            document.documentId,
            mapAccount(document.amount.toString(), document.payeeAccountNumber).orEmpty(),
            document.currency,
            document.payerAccountNumber,
            document.payeeName,
            document.paymentDescription,
            CurrencyUtils.combineWithCurrency(document.currency ?: CurrencyCode.RUBLE.code, document.amount),
            document.isRepeatAvailable,
            ImageUrlBinding.createImageUrl(
                context,
                ru.calrerel.dbosme.framework.R.drawable.ic_placeholder,
                document.imageId
            ),
            mapDateTime(document.documentDate, document.documentTime),
            mapMainColorSum(document),
            mapMainColorSum(document),
            mapIsRejectedStatus(document),
            ObservableField(document.errorMessage),
            ObservableInt(0),
            mapPreparedStatus(document),
            document.isEditAvailable,
            false,
            false,
            false,
            true,
            false,
            false
        )
    }

    /**
     * True only for the exact status "prepared"; the comparison is case-sensitive.
     */
    private fun mapPreparedStatus(operation: OneSDocument): Boolean {
        return operation.status == "prepared"
    }

    private fun mapIsRejectedStatus(operation: OneSDocument): Boolean {
        return operation.status == "rejected"
    }

    private fun mapMainColorSum(operation: OneSDocument): Int {
        return when {
            // Rejection or any non-empty error is checked first, so a "sent" document that carries
            // an error message still gets the denial style.
            operation.status == "rejected" || !operation.errorMessage.isNullOrEmpty() -> {
                ru.calrerel.dbosme.framework.R.style.sheet_operation_denial_main
            }
            // Documents that are sent, prepared or failed to send get the waiting style whatever
            // the sign of their amount.
            operation.status == "sent" || operation.status == "prepared" ||
                    operation.status == "error_send" -> {
                ru.calrerel.dbosme.framework.R.style.sheet_operation_waiting_main
            }
            else -> {
                // The sign is read from the decimal string: -150.00 gives the spending style,
                // while 150.00 or 0 gives the arrival style.
                if (operation.amount.toString().contains("-")) {
                    ru.calrerel.dbosme.framework.R.style.sheet_operation_spending_main
                } else {
                    ru.calrerel.dbosme.framework.R.style.sheet_operation_arrival_main
                }
            }
        }
    }

    // A negative sum means the money goes to the account, otherwise it comes from it
    private fun mapAccount(sum: String, account: String?): String? {
        // A null account gives null, which mapToDocumentSheetModel turns into an empty string with
        // orEmpty.
        return if (account != null) {
            context.getString(
                if (sum.contains("-")) R.string.import_1s_to_account else R.string.import_1s_from_account,
                DigitsUtil.formatAccountNumber(account)
            )
        } else {
            null
        }
    }

    private fun mapDateTime(date: String, time: String): String {
        // Keeps the first five characters of the time, so "14:35:20" becomes "14:35"; a time
        // shorter than five characters throws StringIndexOutOfBoundsException.
        return context.getString(R.string.import_1s_import_date, date, time.substring(0, 5))
    }
}
