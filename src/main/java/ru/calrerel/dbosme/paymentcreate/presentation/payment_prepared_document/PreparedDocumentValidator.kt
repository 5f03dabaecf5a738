package ru.calrerel.dbosme.paymentcreate.presentation.payment_prepared_document

import java.util.concurrent.TimeUnit
import kotlin.math.abs

import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.framework.utils.DateUtil

internal class PreparedDocumentValidator : IPreparedDocumentValidator {

    companion object {
        /**
         * Limit is inclusive: a gap of exactly 10 days keeps the date, 11 replaces it.
         */
        private const val PREPARED_DOCUMENT_MAX_DAYS = 10
    }

    /**
     * These fields are never reset, so results accumulate across calls on one instance.
     */
    private var newDocumentDate: String? = null

    private var payeeAccountChanged = false

    private var payerAccountChanged = false

    private val documentDateChanged: Boolean
        get() = newDocumentDate != null

    // ===========================================
    // Interface
    // ===========================================

    override fun validateDate(documentDate: String): String? {
        val newDate = getNewDateIfNeeded(documentDate)
        // The caller gets the server-format date, while the stored result keeps the month-letter
        // form.
        newDate?.let { newDocumentDate = DateUtil.formatDateMonthLetter(it) }
        return newDate
    }

    override fun validatePayerAccount(
        payerAccountNumber: String,
        payeeAccountNumber: String,
        accountList: List<AccountEntity>
    ): AccountEntity? {
        // Returns a replacement account only when the payer account is missing from the list
        var account: AccountEntity? = null
        if (accountList.firstOrNull { it.number == payerAccountNumber } == null) {
            // Yields null when every account matches the payee number, including
            // an empty list.
            account = accountList.firstOrNull { it.number != payeeAccountNumber }
            if (account != null) payerAccountChanged = true
        }
        return account
    }

    override fun validatePayeeAccount(
        payeeAccountNumber: String,
        payerAccountNumber: String,
        scriptType: ScriptType,
        accountList: List<AccountEntity>
    ): AccountEntity? {
        var account: AccountEntity? = null
        // Only TRANSFER checks the payee; other script types return null and leave
        // payeeAccountChanged false.
        if (scriptType == ScriptType.TRANSFER) {
            // Returns a replacement account only when the payee account is missing from the list
            if (accountList.firstOrNull { it.number == payeeAccountNumber } == null) {
                account = accountList.firstOrNull { it.number != payerAccountNumber }
                if (account != null) payeeAccountChanged = true
            }
            return account
        }
        return account
    }

    override fun documentNumberNeedsUpdate(): Boolean {
        // A replaced payee account alone does not call for a new document number.
        return documentDateChanged || payerAccountChanged
    }

    override fun getResult() = PreparedDocumentValidationResult(newDocumentDate, payerAccountChanged, payeeAccountChanged)

    // ===========================================
    // Helpers
    // ===========================================

    /**
     * Если дата подготовки создания документа отличается от текущей больше чем на 10 календарных дней,
     * необходимо заменить ей текущую. Если нет, тогда подставляем null и выходим.
     */
    private fun getNewDateIfNeeded(date: String): String? {
        // Whole days since the epoch, truncated; e.g. day 100 against today's day 111 gives a gap
        // of 11, so the date is replaced.
        val documentTS = DateUtil.parseDate(date).time.let {
            TimeUnit.DAYS.convert(it, TimeUnit.MILLISECONDS)
        }
        // Today goes through the server format so it is compared the same way as the parsed
        // document date.
        val currentTime = DateUtil.parseDate(DateUtil.formatDateServerEasy(System.currentTimeMillis())).time
        val currentTS = TimeUnit.DAYS.convert(currentTime, TimeUnit.MILLISECONDS)

        return if (abs(documentTS - currentTS) > PREPARED_DOCUMENT_MAX_DAYS) {
            DateUtil.formatDateServerEasy(currentTime)
        } else {
            null
        }
    }
}
