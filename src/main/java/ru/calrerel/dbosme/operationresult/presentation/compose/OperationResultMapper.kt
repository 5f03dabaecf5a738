/*
 * Turns document-sending statuses and operation data into the text and icons shown on an operation
 * result screen. Functions marked Composable read string and plural resources from the current
 * context, so they can only run during composition. The amount and icon mappers are plain
 * functions. Single and multiple statuses share DocumentSentStatus subtypes, and only the multiple
 * status has PartlySuccess, which gets its own text and icon.
 */
package ru.calrerel.dbosme.operationresult.presentation.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.utils.DateUtil
import ru.calrerel.dbosme.framework.utils.DigitsUtil
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.operationresult.R
import ru.calrerel.dbosme.operationresult.api.model.DocumentSentStatus
import ru.calrerel.dbosme.operationresult.api.model.MultipleDocumentsSentStatus
import ru.calrerel.dbosme.operationresult.api.model.OperationInfo
import ru.calrerel.dbosme.operationresult.api.model.OperationResultModel
import ru.calrerel.dbosme.operationresult.api.model.SingleDocumentSentStatus
import java.math.BigDecimal

object OperationResultMapper {

    @JvmStatic
    fun formatAccountNumberWithDots(account: String): String {
        // Keeps only the last 14 characters of the formatted account, prefixed by two middle dots;
        // a shorter formatted string is kept whole by takeLast.
        return "·· ${DigitsUtil.formatAccountNumber(account).takeLast(14)}"
    }

    @JvmStatic
    fun SingleDocumentSentStatus.mapAmountToTitle(amount: BigDecimal): String {
        // Only Success gets a leading minus; Fail and InProgress show the amount unsigned. For
        // example, Success with 1500 yields "-", then the formatted 1500, then a space and the
        // ruble symbol.
        val isWithdraw = this == DocumentSentStatus.Success
        return buildString {
            if (isWithdraw) append("-")
            append(DigitsUtil.formatMoney(amount))
            append(" ${CurrencyCode.RUBLE.symbol}")
        }
    }

    @JvmStatic
    fun MultipleDocumentsSentStatus.mapAmountToTitle(
        operationResult: OperationResultModel.MultipleOperationResult
    ): String {
        val isFail = this is DocumentSentStatus.Fail
        // The amount depends on the status: Fail shows failAmount, Success and PartlySuccess show
        // successAmount, and InProgress shows totalAmount.
        val amount = when (this) {
            is DocumentSentStatus.Fail -> operationResult.failAmount
            DocumentSentStatus.PartlySuccess, DocumentSentStatus.Success -> operationResult.successAmount
            is DocumentSentStatus.InProgress -> operationResult.totalAmount
        }
        return buildString {
            // Unlike the single-document mapper, every status except Fail gets the minus,
            // InProgress included.
            if (!isFail) append("-")
            append(DigitsUtil.formatMoney(amount))
            append(" ${CurrencyCode.RUBLE.symbol}")
        }
    }

    @JvmStatic
    @Composable
    fun mapDateToBottomDescription(status: SingleDocumentSentStatus, transfer: OperationInfo.SingleOperationInfo.Transfer): String {
        val operationResultFormat = when (status) {
            is DocumentSentStatus.Fail -> R.string.operation_result_transfer_not_sent
            DocumentSentStatus.Success -> R.string.operation_result_transfer_sent
            is DocumentSentStatus.InProgress -> R.string.operation_result_transfer_in_progress
        }.exhaustive

        // The chosen template takes one argument, the document date formatted with month and time.
        return stringResource(
            operationResultFormat,
            DateUtil.formatDateMonthLetterWithTime(transfer.documentDateMillis)
        )
    }

    @JvmStatic
    @Composable
    fun mapDateToBottomDescription(status: SingleDocumentSentStatus, company: OperationInfo.SingleOperationInfo.BudgetOrCompany): String {
        val operationResultFormat = when (status) {
            is DocumentSentStatus.Fail -> R.string.operation_result_budget_not_sent
            DocumentSentStatus.Success -> R.string.operation_result_budget_sent
            is DocumentSentStatus.InProgress -> R.string.operation_result_budget_in_progress
        }.exhaustive

        return stringResource(
            operationResultFormat,
            DateUtil.formatDateMonthLetterWithTime(company.documentDateMillis)
        )
    }

    @JvmStatic
    @Composable
    fun mapDateToBottomDescription(status: MultipleDocumentsSentStatus, count: Int): String {
        // Plural strings are resolved through the context resources, where count picks the
        // grammatical form.
        val resources = LocalContext.current.resources

        val operationResultFormat = when (status) {
            is DocumentSentStatus.Fail -> R.plurals.operation_result_not_sent_prefix
            DocumentSentStatus.Success -> R.plurals.operation_result_sent_prefix
            // PartlySuccess has no template, so the elvis branch below returns the bare formatted
            // time.
            DocumentSentStatus.PartlySuccess -> null
            is DocumentSentStatus.InProgress -> R.plurals.operation_result_in_progress_prefix
        }

        // The date is the current clock time rather than a document date, so it is re-read on each
        // recomposition. Count only picks the plural form; the time string is the sole format
        // argument.
        return operationResultFormat?.let { resources.getQuantityString(it, count, DateUtil.formatDateMonthLetterWithTime(System.currentTimeMillis())) }
            ?: DateUtil.formatDateMonthLetterWithTime(System.currentTimeMillis())
    }

    @JvmStatic
    @Composable
    fun mapDateToBottomDescription(status: SingleDocumentSentStatus, invoice: OperationInfo.SingleOperationInfo.Invoice): String {
        val operationResultFormat = when (status) {
            is DocumentSentStatus.Fail -> R.string.operation_result_invoice_fail
            DocumentSentStatus.Success -> R.string.operation_result_invoice_success
            is DocumentSentStatus.InProgress -> R.string.operation_result_invoice_in_progress
        }.exhaustive

        return stringResource(
            operationResultFormat,
            DateUtil.formatDateMonthLetterWithTime(invoice.documentDateMillis)
        )
    }

    @JvmStatic
    @Composable
    fun mapCountToTopDescription(status: MultipleDocumentsSentStatus, count: Int): String {
        // For Success, InProgress and Fail, count is passed twice, once to choose the form and
        // once as the value. For example, 3 picks the form for 3 and substitutes 3.
        return when (status) {
            DocumentSentStatus.Success,
            is DocumentSentStatus.InProgress,
            is DocumentSentStatus.Fail -> LocalContext.current.resources.getQuantityString(
                R.plurals.operation_result_multiple_docs,
                count,
                count
            )
            // Partial success shows a fixed phrase with no count.
            DocumentSentStatus.PartlySuccess -> stringResource(R.string.operation_result_partly_sent)
        }
    }

    @JvmStatic
    @Composable
    fun mapToGeneralErrorMessage(status: SingleDocumentSentStatus): Pair<String, (() -> Unit)?>? {
        // Non-Fail statuses return null. Fail returns the status message, or the generic error
        // text when it is null, and never an action.
        return if (status is DocumentSentStatus.Fail) {
            (status.message ?: stringResource(R.string.operation_result_general_error)) to null
        } else 
            null
    }

    @JvmStatic
    @Composable
    fun mapToInvoiceErrorMessage(
        status: SingleDocumentSentStatus,
        handleEvent: (OperationResultEvent) -> Unit
    ): Pair<String, (() -> Unit)?>? {
        // An action that sends OnCallBankClicked to handleEvent is attached only when the default
        // invoice error text is used. A message carried by the status comes with a null action.
        return if (status is DocumentSentStatus.Fail) {
            (status.message ?: stringResource(R.string.operation_result_invoice_general_error)
                    ) to if (status.message == null) {
                { handleEvent(OperationResultEvent.OnCallBankClicked) }
            } else
                null
        } else 
            null
    }

    @JvmStatic
    fun SingleDocumentSentStatus.mapToIconResId(): Int {
        return when (this) {
            // The InProgress icon comes from the framework module's resources, while the success
            // and fail icons come from this module.
            DocumentSentStatus.Success -> R.drawable.ic_success_round
            is DocumentSentStatus.Fail -> R.drawable.ic_fail_round
            is DocumentSentStatus.InProgress -> ru.calrerel.dbosme.framework.R.drawable.ic_clock_wait
        }
    }

    @JvmStatic
    fun MultipleDocumentsSentStatus.mapToIconResId(): Int {
        return when (this) {
            DocumentSentStatus.Success -> R.drawable.ic_success_round
            is DocumentSentStatus.Fail -> R.drawable.ic_fail_round
            // The warning icon appears only for multiple documents, since PartlySuccess has no
            // single-document counterpart.
            DocumentSentStatus.PartlySuccess -> R.drawable.ic_warning
            is DocumentSentStatus.InProgress -> ru.calrerel.dbosme.framework.R.drawable.ic_clock_wait
        }
    }
}
