/*
 * Declares account-cache queries for payment flows: whether a payment can be made, which accounts
 * may be the source or destination for an integer script type, accounts for invoice payment, and
 * the tax box account. The overloads that take a list judge the accounts passed in and do not
 * suspend. The suspend overloads take no list, so implementations must get the accounts
 * themselves.
 */
package ru.calrerel.dbosme.core.domain.account_cache

import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.domain.AccountTypeCode

interface AccountCacheHelper {
    fun isPaymentPossible(accounts: List<AccountEntity>): Boolean
    suspend fun isPaymentPossible(): Boolean

    suspend fun getOpenAccounts(): List<AccountEntity>
    suspend fun getAllAccounts(): List<AccountEntity>

    suspend fun getAccountsFromInPayment(scriptType: Int): List<AccountEntity>
    suspend fun getAccountsForOutPayment(scriptType: Int): List<AccountEntity>
    suspend fun getAccountsForInvoicePayment(): List<AccountEntity>

    suspend fun getTaxBoxAccount(): AccountEntity?
    suspend fun isTaxBoxAccount(acctNum: String): Boolean

    fun isPaymentPossible(accounts: List<AccountEntity>, scriptType: Int): Boolean
    fun isTaxOrCompanyPaymentPossible(accounts: List<AccountEntity>): Boolean

    suspend fun isPaymentPossible(scriptType: Int): Boolean

    suspend fun getOpenAccountsByType(types: List<AccountTypeCode>): List<AccountEntity>
}
