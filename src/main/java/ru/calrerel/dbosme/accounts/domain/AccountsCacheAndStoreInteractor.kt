/*
 * Returns the cached accounts and fills the cache from the accounts interactor when it is empty.
 */
package ru.calrerel.dbosme.accounts.domain

import ru.calrerel.dbosme.accounts.api.domain.IAccountsCacheAndStoreInteractor
import ru.calrerel.dbosme.accounts.api.domain.IAccountsInteractor
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheDao
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheInteractor

class AccountsCacheAndStoreInteractor(
    accountCacheDao: AccountCacheDao,
    private val accountsStoreInteractor: IAccountsInteractor
): AccountCacheInteractor(accountCacheDao), IAccountsCacheAndStoreInteractor {

    override suspend fun getAccountsList(): List<AccountEntity> {

        val accounts = getAccount()

        // When the cache is empty, the result of getAccounts() is thrown away and the cache is
        // read again, so the method relies on that call to store the accounts; if nothing is
        // stored, an empty list comes back.
        return if (accounts.isNotEmpty()) accounts
        else {
            accountsStoreInteractor.getAccounts()
            getAccount()
        }

    }

}
