/*
 * Contract for checking a prepared payment document: replace a stale date, substitute payer or
 * payee accounts missing from the account list, and report what changed.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_prepared_document

import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.domain.ScriptType

interface IPreparedDocumentValidator {
    fun getResult(): PreparedDocumentValidationResult
    /**
     * Null means the date is kept unchanged.
     */
    fun validateDate(documentDate: String): String?
    fun validatePayerAccount(payerAccountNumber: String, payeeAccountNumber: String, accountList: List<AccountEntity>): AccountEntity?
    fun validatePayeeAccount(payeeAccountNumber: String, payerAccountNumber: String, scriptType: ScriptType, accountList: List<AccountEntity>): AccountEntity?
    fun documentNumberNeedsUpdate(): Boolean
}
