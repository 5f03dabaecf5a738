/*
 * Answers account queries for payment screens by fetching the whole account list from
 * AccountCacheDao on each call and filtering it in memory. The filters read each account's
 * optional transfers list, whose entries carry a script type as text, an availability flag and,
 * for transfers, direction flags. The private in and out predicates feed both the yes/no
 * possibility checks and the account pickers, which sort their results by amount, largest first.
 * Suspend overloads fetch the list themselves, while the non-suspend ones work on a list the
 * caller already holds.
 */
package ru.calrerel.dbosme.core.domain.account_cache

import java.math.BigDecimal
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.domain.ScriptType

internal class AccountCacheHelperImpl(
    private val accountCacheDao: AccountCacheDao,
) : AccountCacheHelper {

    override suspend fun getAllAccounts(): List<AccountEntity> {
        return accountCacheDao.getAllAccount()
    }

    override suspend fun getOpenAccounts(): List<AccountEntity> {
        return accountCacheDao.getAllAccount().filter { it.status == "open" }
    }

    override suspend fun getOpenAccountsByType(types: List<AccountTypeCode>): List<AccountEntity> {
        // Status must equal "open" exactly, and the type code goes through
        // AccountTypeCode.fromValue before it is checked against the given types.
        return accountCacheDao.getAllAccount().filter { it.status == "open" && AccountTypeCode.fromValue(it.typeCode) in types }
    }

    override suspend fun getTaxBoxAccount(): AccountEntity? {
        return accountCacheDao.getAllAccount().firstOrNull { it.typeCode == AccountTypeCode.NALOG_RKO.value }
    }

    override suspend fun isTaxBoxAccount(acctNum: String): Boolean {
        // Throws NoSuchElementException when no account has this number, rather than returning
        // false.
        return accountCacheDao.getAllAccount().first { it.number == acctNum }.typeCode == AccountTypeCode.NALOG_RKO.value
    }

    override fun isTaxOrCompanyPaymentPossible(accounts: List<AccountEntity>): Boolean {
        return isPaymentPossible(accounts, ScriptType.PAYMENT.type) || isPaymentPossible(
            accounts,
            ScriptType.TAX_PAYMENT.type
        )
    }

    override suspend fun isPaymentPossible(scriptType: Int): Boolean {
        return isPaymentPossible(accountCacheDao.getAllAccount(), scriptType)
    }

    override fun isPaymentPossible(accounts: List<AccountEntity>): Boolean {

        return isPaymentPossible(accounts, ScriptType.PAYMENT.type) || isPaymentPossible(
            accounts,
            ScriptType.TAX_PAYMENT.type
        ) || isPaymentPossible(accounts, ScriptType.TRANSFER.type)
    }

    override fun isPaymentPossible(accounts: List<AccountEntity>, scriptType: Int): Boolean {
        if (scriptType == ScriptType.TRANSFER.type) {
            // A transfer needs a source and a destination that are not the same single account
            val inCan = accounts.filter { isInPaymentPossible(it, scriptType) }.map { it.id }
            val outCan= accounts.filter { isOutPaymentPossible(it, scriptType) }.map { it.id }
            // Worked cases: in [A] and out [A] total 1+1 with equal first ids, so false; in [A]
            // and out [B] differ, so true; in [A, B] and out [A] total 3, so true.
            if (inCan.isNotEmpty() && outCan.isNotEmpty() && ((inCan.size + outCan.size > 2) || outCan.first() != inCan.first())) {
                return true
            }
        } else {
            // Outside transfers the direction flags are ignored, so one account with an available
            // entry of that script type is enough.
            return accounts.any { isOutPaymentPossible(it, scriptType) }
        }
        return false
    }

    private fun isInPaymentPossible(entity: AccountEntity, scriptType: Int): Boolean{
        return entity.transfers?.list?.any {
            // The script type is compared as the text form of the number, and a null isIn counts
            // as false; an account with no transfers list never qualifies.
            if (scriptType == ScriptType.TRANSFER.type) (it.scriptType == scriptType.toString() && it.isAvailable && it.isIn ?: false)
            else (it.scriptType == scriptType.toString() && it.isAvailable)
        } ?: false
    }

    private fun isOutPaymentPossible(entity: AccountEntity, scriptType: Int): Boolean{
        return entity.transfers?.list?.any {
            if (scriptType == ScriptType.TRANSFER.type) (it.scriptType == scriptType.toString() && it.isAvailable && it.isOut ?: false)
            else (it.scriptType == scriptType.toString() && it.isAvailable)
        } ?: false
    }

    override suspend fun getAccountsFromInPayment(scriptType: Int): List<AccountEntity> {
        return accountCacheDao.getAllAccount()
            .filter { acc ->
                isInPaymentPossible(acc, scriptType)
            }
            .sortedByDescending { BigDecimal(it.amount) }
    }

    override suspend fun getAccountsForOutPayment(scriptType: Int): List<AccountEntity> {
        return accountCacheDao.getAllAccount()
            .filter { acc ->
                isOutPaymentPossible(acc, scriptType)
            }
            .sortedByDescending { BigDecimal(it.amount) }
    }

    override suspend fun getAccountsForInvoicePayment(): List<AccountEntity> {
        return accountCacheDao.getAllAccount()
            .filter { acc ->
                isOutPaymentPossible(acc, ScriptType.TAX_PAYMENT.type) && isOutPaymentPossible(
                    acc,
                    ScriptType.PAYMENT.type
                )
            }
            .sortedByDescending { BigDecimal(it.amount) }
    }

    override suspend fun isPaymentPossible(): Boolean {
        // Each overload fetches the list again, so this makes up to three fetches and stops at the
        // first true.
        return isPaymentPossible(ScriptType.PAYMENT.type) || isPaymentPossible(ScriptType.TAX_PAYMENT.type) || isPaymentPossible(ScriptType.TRANSFER.type)
    }
}
